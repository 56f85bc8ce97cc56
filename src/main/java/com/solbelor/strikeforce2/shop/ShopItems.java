/*
 * Builds and animates a two-row shop panel. Each row is a ShopItem offering two upgrades whose
 * counts and gold prices come from GameData.upgradeCosts. attachTo must run first, because it
 * creates the root and both rows that show and hide then animate through ActionPool. Touching a
 * row's button swaps its texture and shifts its price label, and a tap plays a click sound and
 * opens the shared purchase dialog for the chosen upgradeCosts row. show and hide attach their
 * completion work to the second row's action listener.
 */
package com.solbelor.strikeforce2.shop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.TextureLoader;
import com.solbelor.strikeforce2.sound.SoundManager;

public class ShopItems {
	public Component root;
	
	/**
	 * Index 0 is the upper row (type 1) and index 1 the lower row (type 0), so this order decides
	 * which upgrades appear on top.
	 */
	private ShopItem[] items = new ShopItem[2];


	public void attachTo(Component parent) {
		root = new Component();
		parent.addChild(root);
		root.setPosition(0,0);
		
		items[0] = new ShopItem();
		items[1] = new ShopItem();
		
		
		items[0].setup(root,1);
		items[1].setup(root,0);
		

		root.addChild(items[0].root);
		root.addChild(items[1].root);
		
		// These y values are the resting positions that show animates back to, so changing them
		// means changing the end points in show as well.
		items[0].root.setPosition(0, 288);
		items[1].root.setPosition(0, 124);
		
	}
	

	public void show() {
		root.setVisible(true);
		items[0].root.setColor(1,1,1,1);
		items[1].root.setColor(1,1,1,1);
		// The first row slides in one leg from (0,-50) to (0,288). The second row's path has an
		// extra point, so it holds at (0,-50) for its first leg before moving to (0,124).
		ActionPool.getInstance().playMove(items[0].root, new int[] {6}, new float[] {0,-50,0,288});
		ActionPool.getInstance().playMove(items[1].root, new int[] {4,5}, new float[] {0,-50,0,-50,0,124});
		// The listener sits only on the second row, so the free-gold flag and map activation are
		// set when that row's action recycles.
		items[1].root.setActionListener(new Recyclable() {
			@Override
			public void recycle() {
				ShopScreen.freeGoldPending = true;
				GameState.mapActive = true;
			}
		});
	}
	
	public void hide(){
		// Both rows head toward y 550 while playColor fades their alpha from 1 to 0.
		ActionPool.getInstance().playMove(items[0].root, new int[] {6}, new float[] {0,124,0,550});
		ActionPool.getInstance().playMove(items[1].root, new int[] {3,5}, new float[] {0,124,0,124,0,550});
		ActionPool.getInstance().playColor(items[0].root, new int[] {6}, new float[][] {{1,1,1,1},{1,1,1,0}});
		ActionPool.getInstance().playColor(items[1].root, new int[] {3,5}, new float[][] {{1,1,1,1},{1,1,1,1},{1,1,1,0}});
		// Replaces the listener set by show. Once the exit finishes, the panel is hidden and both
		// rows are reset to opaque, so the next show starts fully visible.
		items[1].root.setActionListener(new Recyclable() {
			@Override
			public void recycle() {
				root.setVisible(false);
				items[0].root.setColor(1,1,1,1);
				items[1].root.setColor(1,1,1,1);
			}
		});
	}
	
	
	
	// each item's layout
	class ShopItem {

		public Component root;
		
		private SingleFrameSprite itemBg;
		private SingleFrameSprite itemIcon;
		
		private SingleFrameSprite btnUpLeft;
		private SingleFrameSprite btnUpRight;
		private SingleFrameSprite btnBgLeft;
		private SingleFrameSprite btnBgRight;

		private TextLabel countA;
		private TextLabel countB;
		private TextLabel priceA;
		private TextLabel priceB;
		
		/**
		 * 0 selects the bag icon and upgradeCosts rows 2 and 4; 1 selects the other icon and rows
		 * 3 and 5.
		 */
		private int type;

		public void setup(Component parent, int type) {
			root = new Component();
			parent.addChild(root);
			
			this.type = type;

			

			itemBg = root.addSprite(TextureLoader.getTexture("t_shopItemBg"));
			btnBgLeft = root.addSprite(TextureLoader.getTexture("t_shopBtnBg"));
			btnBgRight = root.addSprite(TextureLoader.getTexture("t_shopBtnBg"));
			btnUpLeft = root.addSprite(TextureLoader.getTexture("t_shopBtnUp"));
			btnUpRight = root.addSprite(TextureLoader.getTexture("t_shopBtnUp"));
			
			// type must be 0 or 1; any other value leaves itemIcon unset, and layout then
			// dereferences it at setCorner.
			switch(type){
			case 0:{
				itemIcon = root.addSprite(TextureLoader.getTexture("t_shopBag"));
				break;
			}
			case 1:{
				itemIcon = root.addSprite(TextureLoader.getTexture("t_shopPlain"));
				break;
			}
			}
			
			// Count labels draw from a 12-frame strip mapped to the characters "0123456789x+", so
			// only those characters can be rendered; price labels use "0123456789cg" instead.
			countA = new TextLabel(TextureLoader.getFrames("t_shopNum",12),"0123456789x+");
			countB = new TextLabel(TextureLoader.getFrames("t_shopNum",12),"0123456789x+");
			priceA = new TextLabel(TextureLoader.getFrames("t_shopBtnNum",12),"0123456789cg");
			priceB = new TextLabel(TextureLoader.getFrames("t_shopBtnNum",12),"0123456789cg");
		
			addLabels();
			layout();
			
			bindTouch();
			bindClick(type);
		}
		
		
		private void addLabels() {
			
			root.addChild(countA);
			root.addChild(countB);
			root.addChild(priceA);
			root.addChild(priceB);
			
		}
		
		
		private void layout() {
			root.setPosition(0,0);
			itemBg.setTopLeft(0,0);
			itemIcon.setCorner(136, -80);
			btnBgLeft.setCenter(480, -23);
			btnBgRight.setCenter(700, -23);
			btnUpLeft.setCenter(480, -23);
			btnUpRight.setCenter(700, -23);
			
			
			// Count labels read column 0 for type 0 and column 1 for type 1, while prices always
			// read column 2. For example, a type 0 row shows "x" + upgradeCosts[2][0] for the left
			// button and upgradeCosts[2][2] + "g" as its price.
			switch(type){
			case 0:{
				countA.setText("x"+GameData.upgradeCosts[2][0]);
				countB.setText("x"+GameData.upgradeCosts[4][0]);
				priceA.setText(GameData.upgradeCosts[2][2]+"g");
				priceB.setText(GameData.upgradeCosts[4][2]+"g");
				break;
			}
			case 1:{
				countA.setText("x"+GameData.upgradeCosts[3][1]);
				countB.setText("x"+GameData.upgradeCosts[5][1]);
				priceA.setText(GameData.upgradeCosts[3][2]+"g");
				priceB.setText(GameData.upgradeCosts[5][2]+"g");
				break;
			}
			}
			
			
			countA.setPosition(410, -50);
			countB.setPosition(630, -50);
			priceA.setPosition(510, -48);
			priceB.setPosition(720, -48);
			
		}
		
		private void bindTouch() {


			// A drag shows the down texture and moves the price label by -5 in y. The press
			// callback restores the up texture and moves it back by 5, so the two must fire in
			// pairs to keep the label in place.
			btnUpLeft.setTouchDragListener(new TouchDragListener() {
				
				@Override
				public void onDrag(float x, float y) {
					btnUpLeft.setTexture(TextureLoader.getTexture("t_shopBtnDown"));
					priceA.translate(0, -5);
				}
			});
			
			btnUpLeft.setTouchPressListener(new TouchPressListener() {
				
				@Override
				public void onPress(float x, float y) {
					btnUpLeft.setTexture(TextureLoader.getTexture("t_shopBtnUp"));
					priceA.translate(0, 5);
				}
			});
			
			btnUpRight.setTouchDragListener(new TouchDragListener() {
				
				@Override
				public void onDrag(float x, float y) {
					btnUpRight.setTexture(TextureLoader.getTexture("t_shopBtnDown"));
					priceB.translate(0, -5);
				}
			});
			
			btnUpRight.setTouchPressListener(new TouchPressListener() {
				
				@Override
				public void onPress(float x, float y) {
					btnUpRight.setTexture(TextureLoader.getTexture("t_shopBtnUp"));
					priceB.translate(0, 5);
				}
			});


		}
		
		/**
		 * index is the row type, so the left button buys row type+2 and the right row type+4. Type
		 * 0 gives rows 2 and 4 and type 1 gives rows 3 and 5, matching the labels set in layout.
		 */
		private void bindClick(final int index){
			
			btnUpLeft.setTouchListener(new TouchListener() {
				
				@Override
				public void onTouch(float x, float y) {
					SoundManager.playSound(SoundManager.tBtnClick6);
					purchase(index+2);
				}
			});
			
			btnUpRight.setTouchListener(new TouchListener() {
				
				@Override
				public void onTouch(float x, float y) {
					SoundManager.playSound(SoundManager.tBtnClick6);
					purchase(index+4);
					
				}
			});
		}
		
		/**
		 * Hands the row's column-2 gold price and the row index itself to the shared purchase
		 * dialog, along with the fixed arguments 3 and 101.
		 */
		private void purchase(int i){
			GameManager.dialogs.purchaseDialog.show(
3, 101, GameData.upgradeCosts[i][2], i);
		}

	}
}
