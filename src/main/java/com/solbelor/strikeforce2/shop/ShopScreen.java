/*
 * Builds and runs the shop screen. build() creates the scene graph under one root node:
 * background, three tab panels, tab menu, currency counters, free-gold button and a scrolling
 * marquee. showShop() opens the shop on tab 3, loading the shop textures first if needed, and
 * selectTab, animateTab and stopTab route each index to its panel. The marquee is filled by
 * setMarquee and moved each tick by an updatable on its node. The other methods use nodes that
 * build() creates.
 */
package com.solbelor.strikeforce2.shop;

import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.textured.frame.FrameTiming;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.BaseScene;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.AnimatedSprite;
import com.solbelor.strikeforce2.util.AnimationSprite;
import com.solbelor.util.AppConfig;

import java.util.HashMap;

public class ShopScreen {
	public static boolean freeGoldPending=false;
	public Component root = new Component();
	public BaseScene page;
	public ShopMenu tabController;
	public ShopItems shopItems;
	public ShopPanels gemTab;
	public ShopPanel bonusTab;

	public TextLabel goldCount;
	public TextLabel gemCount;
	public TextLabel bonusCount;

	public Component marquee;
	public TextLabel marqueeA;
	public TextLabel marqueeB;
	public String marqueeText;
	/**
	 * Pixel width of one copy of marqueeText, summed from charWidths; also the gap kept between
	 * the two marquee labels.
	 */
	public int marqueeWidth;

	// glyph widths of the marquee font, used to measure its text
	private static final HashMap<String, Integer> charWidths = new HashMap<String, Integer>();
	static {
		charWidths.put("0", 11);
		charWidths.put("1", 10);
		charWidths.put("2", 11);
		charWidths.put("3", 10);
		charWidths.put("4", 11);
		charWidths.put("5", 10);
		charWidths.put("6", 11);
		charWidths.put("7", 11);
		charWidths.put("8", 10);
		charWidths.put("9", 10);
		charWidths.put("%", 21);
		charWidths.put(" ", 8);
		charWidths.put("$", 15);
		charWidths.put("a", 15);
		charWidths.put("b", 13);
		charWidths.put("c", 13);
		charWidths.put("d", 14);
		charWidths.put("e", 12);
		charWidths.put("f", 12);
		charWidths.put("g", 14);
		charWidths.put("h", 13);
		charWidths.put("i", 6);
		charWidths.put("j", 10);
		charWidths.put("k", 14);
		charWidths.put("l", 11);
		charWidths.put("m", 16);
		charWidths.put("n", 13);
		charWidths.put("o", 15);
		charWidths.put("p", 12);
		charWidths.put("q", 15);
		charWidths.put("r", 13);
		charWidths.put("s", 12);
		charWidths.put("t", 12);
		charWidths.put("u", 13);
		charWidths.put("v", 13);
		charWidths.put("w", 18);
		charWidths.put("x", 12);
		charWidths.put("y", 12);
		charWidths.put("z", 12);
	}
	/**
	 * The root is attached here once; build() only clears its children, so a rebuild keeps that
	 * attachment.
	 */
	public ShopScreen(Component parent) {
		parent.addChild(root);
	}

	private SingleFrameSprite gearBg;
	private SingleFrameSprite slideLeft;
	private SingleFrameSprite slideRight;
	private SingleFrameSprite bottomBar;
	private SingleFrameSprite freeGoldBtn;
	private AnimationSprite confirmGroup;
	
	/**
	 * Set by setMarquee; while false, the marquee update leaves both labels in place.
	 */
	public boolean scrolling = false;

	/**
	 * Clears the root and recreates every node, so calling it again replaces the panels, labels
	 * and public fields with new instances.
	 */
	public void build() {
		root.removeAllChildren();
		page = new BaseScene();

		root.addChild(page);
		page.centerView();

		gearBg = new SingleFrameSprite(TextureLoader.getTexture("gear_bg"));
		slideLeft = new SingleFrameSprite(TextureLoader.getTexture("t_shopSlide_"));
		slideRight = new SingleFrameSprite(TextureLoader.getTexture("t_shopSlide_"));
		bottomBar = new SingleFrameSprite(TextureLoader.getTexture("mission_bottom"));
		freeGoldBtn = new SingleFrameSprite(TextureLoader.getTexture("t_shopFreeGold"));
		AnimatedSprite m1 = new AnimatedSprite(TextureLoader.getFrames("confirm_gold",11), new FrameTiming(0, 1), new int[] { 2, 2, 2,2,2,2,2,2,2,2,2});
		confirmGroup = new AnimationSprite(new AnimatedSprite[] {m1});

		tabController = new ShopMenu();
		shopItems = new ShopItems();
		gemTab = new ShopPanels();
		bonusTab = new ShopPanel();

		root.addChild(gearBg);
		gearBg.setCenter(427, 240);
		gearBg.setRotation(20);
		root.addChild(slideLeft);
		
		shopItems.attachTo(root);
		gemTab.init(root);
		bonusTab.init(root);
		root.addChild(slideRight);
		root.addChild(bottomBar);

		tabController.init(root, this);
		
		slideRight.setCenter(0, 480);
		slideLeft.setCenter(7, 480);
		bottomBar.setCorner(0, 0);

		goldCount = new TextLabel(TextureLoader.getFrames("top_bar", 11),"0123456789-");
		gemCount = new TextLabel(TextureLoader.getFrames("top_bar", 11),"0123456789-");
		bonusCount = new TextLabel(TextureLoader.getFrames("top_bar", 11),"0123456789-");
		root.addChild(goldCount);
		root.addChild(gemCount);

		marquee = new Component();
		// Only the addChild depends on the flag. The braced block below always runs, so the
		// marquee labels exist for setMarquee even when the marquee is not attached.
		if (!AppConfig.freeGoldDisabled)
			root.addChild(marquee);
		{
			// its texts are placed in the screen's space, so it is a clip window only
			marquee.setClipRect(200, 368.5f, 654, 25);
			marqueeA = new TextLabel(TextureLoader.getFrames("t_shopword",39),"0123456789% $abcdefghijklmnopqrstuvwxyz");
			marquee.addChild(marqueeA);
			marqueeA.setPosition(0, 381);
			marqueeB = new TextLabel(TextureLoader.getFrames("t_shopword",39),"0123456789% $abcdefghijklmnopqrstuvwxyz");
			marquee.addChild(marqueeB);
		}

		if (!AppConfig.freeGoldDisabled) {
			root.addChild(confirmGroup);
			confirmGroup.setCenter(155, 405);
			root.addChild(freeGoldBtn);
		}
		freeGoldBtn.setCenter(47, 390);
		
		freeGoldBtn.setTouchListener(new TouchListener() {
			
			@Override
			public void onTouch(float x, float y) {
				SoundManager.playSound(SoundManager.tBtnClick3);
				GoldAdManager.showRewardIfReady();
			}
		});
		
		confirmGroup.setTouchListener( new TouchListener() {

			@Override
			public void onTouch(float x, float y) {

			}
		});
		
		// two copies of the text leapfrog each other to scroll endlessly
		marquee.setUpdatable(new Updatable() {
			
			@Override
			public void update() {
				if (scrolling) {
					// A label that has moved a full marqueeWidth past the clip's left edge at
					// x=200 jumps to just behind the other label, and only one label jumps per
					// tick. With marqueeWidth 778, once A passes x=-578 it is set to B's x plus
					// 778. The labels therefore stay 778 apart while both shift 2 px left each
					// tick.
					if (marqueeA.getX() < 200 - marqueeWidth) {
						marqueeA.setPosition(marqueeB.getX() + marqueeWidth, 381);
					} else if (marqueeB.getX() < 200 - marqueeWidth) {
						marqueeB.setPosition(marqueeA.getX() + marqueeWidth, 381);
					}
					marqueeA.translate(-2, 0);
					marqueeB.translate(-2, 0);
				}
				
				
			}
		});
		marquee.setClipping(true);
		
		
		goldCount.setPosition(129, 459);
		gemCount.setPosition(129, 442);
		bonusCount.setPosition(250, 408);
		goldCount.setText(String.valueOf(PlayerProfile.cash));
		gemCount.setText(String.valueOf(PlayerProfile.gold));
		bonusCount.setText(String.valueOf(PlayerProfile.missionProgress));
	}
	
	/**
	 * If the shop textures are loaded, it switches to tab 3 at once and releases releasable.
	 * Otherwise it shows the loading indicator and starts the texture load. The load callback then
	 * builds, selects the tab, releases releasable and hides the indicator, whether or not
	 * releasable is null.
	 */
	public void showShop(final Releasable releasable, final int index) {

		if (SpriteManager.instance.shopMenuLoaded) {
			selectTab(3, index);
			if (releasable != null) {
				releasable.release();
			}
		}else {
			GameManager.context.timerList.highlight(); // show loading while entering the shop
			TextureLoader.load(SpriteManager.instance.shopMenu);
			TextureLoader.setOnLoaded(new Releasable() {

				@Override
				public void release() {
					build();
					selectTab(3, index);
					if(releasable!=null){
						releasable.release();
						GameManager.context.timerList.hide(); // hide loading once the shop is built
					}else
						GameManager.context.timerList.hide(); // hide loading once the shop is built
				}
			});
		}
		GameState.difficulty=4;
		GameActivity.instance.hideVideoAd();
	}
	
	/**
	 * Last value other than 3 passed as selectTab's second argument; it is 0 until such a value is
	 * passed.
	 */
	public int returnTarget = 0;

	/**
	 * Resets the marquee text and the counters. It then shows the panel for tab i (1 items, 2
	 * gems, 3 bonus), hides the other two and updates the tab menu; any other i only does the
	 * reset. A q of 3 keeps the previous returnTarget.
	 */
	public void selectTab(int i,int q) {
		setMarquee("click free gold to get gift");
		refreshCounters();
		
		if(q!=3)
			returnTarget=q;
		switch (i) {
		case 1:
			shopItems.root.setVisible(true);
			bonusTab.root.setVisible(false);
			gemTab.panelNode.setVisible(false);
			tabController.showTab(1);
			shopItems.show();
			break;
		case 2:
			gemTab.panelNode.setVisible(true);
			bonusTab.root.setVisible(false);
			shopItems.root.setVisible(false);
			tabController.showTab(2);
			gemTab.show();
			break;
		case 3:
			bonusTab.root.setVisible(true);
			shopItems.root.setVisible(false);
			gemTab.panelNode.setVisible(false);
			tabController.showTab(3);
			bonusTab.show();
			break;
		}
		
	}

	/**
	 * Copies cash, gold and missionProgress from PlayerProfile into the three counters, then has
	 * the tab menu refresh its own counts.
	 */
	public void refreshCounters() {
		goldCount.setText(String.valueOf(PlayerProfile.cash));
		gemCount.setText(String.valueOf(PlayerProfile.gold));
		bonusCount.setText(String.valueOf(PlayerProfile.missionProgress));
		tabController.refreshCounts();
	}

	/**
	 * Replays a panel's show without changing visibility; an index outside 1 to 3 does nothing.
	 */
	public void animateTab(final int index) {
		switch (index) {
		case 1:
			shopItems.show();
			break;
		case 2:
			gemTab.show();
			break;
		case 3:
			bonusTab.show();
			break;
		}
	}

	/**
	 * Row i of GameData.upgradeCosts gives the amounts: column 1 is added to callNum and column 0
	 * to bloodBoxNum, then the profile is saved. i must be a valid row index.
	 */
	public void addReward(final int i) {
		PlayerProfile.callNum+=GameData.upgradeCosts[i][1];
		PlayerProfile.bloodBoxNum+=GameData.upgradeCosts[i][0];
		GameDatabase.saveProfile();
	}

	/**
	 * Hides the panel for index 1 to 3; any other value does nothing.
	 */
	public void stopTab(final int index) {
		switch (index) {
		case 1:
			shopItems.hide();
			break;
		case 2:
			gemTab.hide();
			break;
		case 3:
			bonusTab.hide();
			break;
		}
	}
	
	// repeats the text until it covers the 654 px wide marquee
	public void setMarquee(String text){
		marqueeWidth=0;
		marqueeText="";
		// The ten trailing spaces separate one repetition from the next. Every character of text
		// needs an entry in charWidths.
		text+="          ";
        int width=0;
        for (int i=0; i<text.length(); i++) {
            width+=charWidths.get(String.valueOf(text.charAt(i)));
        }
         
        // For "click free gold to get gift", the text plus spaces measures 309 + 80 = 389 px, so
        // repeatTimes = 654/389 + 1 = 2 and marqueeWidth is 778. The result is always wider than
        // the 654 px window.
        int repeatTimes = 654/width+1;
        for (int i=0;i<repeatTimes;i++){
        	marqueeText+=text;
        	marqueeWidth+=width;
        }
        
        marqueeA.setText(marqueeText);
        marqueeB.setText(marqueeText);
        
        // A starts at the clip's left edge and B directly after A's full width, so no gap shows
        // when scrolling starts.
        marqueeA.setPosition(200, 381);
        marqueeB.setPosition(marqueeWidth+200, 381);
        
        scrolling = true;
	}
}
