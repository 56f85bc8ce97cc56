/*
 * Builds the menu's top HUD bar on the parent's root component: navigation buttons, an experience
 * bar, labels for name, weapon level, cash and gold, two invisible touch areas and a bouncing
 * reward tip. The constructor creates, adds, positions and binds the widgets, then calls refresh,
 * which copies PlayerProfile and GameState values into them and is public for later calls.
 * Per-frame updaters drive two small state machines: a press-and-hold counter on the right touch
 * area and the periodic spring bounce of the reward tip. Button handlers set shared GameState and
 * PlayerProfile flags, then change which GameManager.menuScene panels are visible.
 */
package com.solbelor.strikeforce2.gunshop;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.Updatable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.GoldAdManager;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.widget.TwoStateButton;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.profilemenu.UnlockManager;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

public class HudTopBar
{
    public SingleFrameSprite  topBg;
    public TwoStateButton     mainButton;
    public TwoStateButton     weaponButton;
    public TwoStateButton     shopButton;

    public SingleFrameSprite  expBar;
    public TextLabel          profileNameLabel;
    public TextLabel          weaponCountLabel;
    
    public TextLabel          statLabelA;
    public TextLabel          statLabelB;

    public SingleFrameSprite  rightTouchArea;
    public SingleFrameSprite  leftTouchArea;

    public SingleFrameSprite  newRewardTip;
    /**
     * Read by animateNewRewardTip: stiffness pulls tipPosition toward scale 1, and damping scales
     * the previous velocity each frame.
     */
    public float              springStiffness  = 0.08f;
    public float              springDamping    = 0.5f;
    /**
     * tipPosition is the tip's current scale and tipVelocity its per-frame change while
     * tipAnimating; tipFrames counts idle frames between bounces.
     */
    public float              tipVelocity;
    public float              tipPosition;
    public boolean            tipAnimating;
    public int                tipFrames;
    
    /**
     * Hold state for rightTouchArea. Drag events set holdingTouch, holdFrames counts frames while
     * it is set, and holdTriggered records that the hold already fired so the following touch
     * event is ignored.
     */
    private boolean           holdingTouch     = false;
    private int               holdFrames       = 0;
    private boolean           holdTriggered    = false;

    public Component          scene;

    /**
     * Widgets must exist and be added before they are positioned, bound or filled by refresh.
     */
    public HudTopBar(Component parent)
    {
        // Widgets attach to the parent's root, not to the parent itself.
        scene = parent.getRoot();
        createWidgets();
        addWidgetsToScene();
        positionWidgets();
        bindButtons();
        refresh();
        bindTipTouch();
    }

    private void createWidgets()
    {
        topBg = new SingleFrameSprite(
                SpriteManager.TextureLoader.getTexture("top_bg"));
        
        mainButton = new TwoStateButton(SpriteManager.TextureLoader.getTexture("top_btn_main"),
                SpriteManager.TextureLoader.getTexture("top_btn_main_p"));
        
        weaponButton = new TwoStateButton(SpriteManager.TextureLoader.getTexture("top_bar_weapon"),
                SpriteManager.TextureLoader.getTexture("top_bar_weapon_pressed"));
        
        shopButton = new TwoStateButton(SpriteManager.TextureLoader.getTexture("top_bar_shop"),
                SpriteManager.TextureLoader.getTexture("top_bar_shop_pressed"));

        expBar = new SingleFrameSprite(SpriteManager.TextureLoader
                .getTexture("top_exp_bar"));

        // The name label has 27 glyph textures for the space and the 26 capital letters, so only
        // those characters can be drawn.
        profileNameLabel = new TextLabel(SpriteManager.TextureLoader.getTextures(
                "t_profileName", 27), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        
        weaponCountLabel = new TextLabel(SpriteManager.TextureLoader.getTextures(
                "wepon_left", 10), "0123456789");

	    // Both stat labels use the same 11 top_bar glyphs for the digits and the minus sign.
	    statLabelB = new TextLabel(SpriteManager.TextureLoader.getTextures("top_bar", 11),
	            "0123456789-");
	
	    statLabelA = new TextLabel(SpriteManager.TextureLoader.getTextures("top_bar", 11),
	            "0123456789-");

        // Invisible hit areas: a transparent texture stretched to 110x35 and 82x27 so each can
        // receive touches.
        rightTouchArea = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("transparent_dot"));
        rightTouchArea.setSize(110, 35);

        leftTouchArea = new SingleFrameSprite(
                SpriteManager.TextureLoader.getTexture("transparent_dot"));
        leftTouchArea.setSize(82, 27);

        newRewardTip = new SingleFrameSprite(
                SpriteManager.TextureLoader.getTexture("newRewardTip"));

        mainButton.setPressEffect(true);
        weaponButton.setPressEffect(true);
        shopButton.setPressEffect(true);
    }

    private void addWidgetsToScene()
    {
        scene.addChild(topBg);
        scene.addChild(weaponButton);
        scene.addChild(shopButton);
        scene.addChild(mainButton);
        scene.addChild(expBar);
        scene.addChild(rightTouchArea);
        scene.addChild(leftTouchArea);
        scene.addChild(profileNameLabel);
        scene.addChild(weaponCountLabel);
        scene.addChild(statLabelA);
        scene.addChild(statLabelB);
        // The tip is a child of topBg rather than of scene.
        topBg.addChild(newRewardTip);
        // Holding the right touch area for 100 frames opens the gift input
        scene.addUpdater(new Updatable() {
            @Override
            public void update() {
                if(holdingTouch) {
                    holdFrames++;
                    // The count restarts from zero and holdingTouch is cleared, so the gift input
                    // opens once per hold; holdTriggered makes the release touch skip the normal
                    // shop action.
                    if(holdFrames == 100) {
                        holdFrames = 0;
                        holdingTouch = false;
                        holdTriggered = true;
                        GameActivity.instance.showGiftInput();
                    }
                }
            }
        });
    }

    private void positionWidgets()
    {
        topBg.setTopLeft(0, 480);
        mainButton.setTopLeft(14, 480-7);
        weaponButton.setTopLeft(278, 480-12);
        shopButton.setTopLeft(459, 480-12);
        expBar.setTopLeft(649, 437);
        rightTouchArea.setTopLeft(630, 480);
        leftTouchArea.setTopLeft(99, 480);

        profileNameLabel.setTextScale(0.65f);
        profileNameLabel.setCenter(652, 455);
        // Set untruncated here; refresh later shortens long names.
        profileNameLabel.setText(PlayerProfile.prefix);
        
        weaponCountLabel.setAlignment(2);
        weaponCountLabel.setCenter(831, 414);

        statLabelA.setAlignment(1);
        statLabelA.setTopLeft(129, 459);

        statLabelB.setAlignment(1);
        statLabelB.setTopLeft(129, 442);

        newRewardTip.setTopLeft(753, 389);
    }

    private void bindTipTouch()
    {
        newRewardTip.addUpdater(new Updatable() {
            public void update() {
                animateNewRewardTip();
            }
        });
    }

    private void bindButtons()
    {
        mainButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float arg0, float arg1) {
                SoundManager.playSound(SoundManager.tMainMenuClick);
                onMainButtonClick();
            }
        });
        
        weaponButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float arg0, float arg1) {
                // Sets GameState.difficulty to 2, clears mapActive and hides the video ad before
                // the weapon handler runs.
                GameState.difficulty = 2;
                GameActivity.instance.hideVideoAd();
                GameState.mapActive = false;
                SoundManager.playSound(SoundManager.tMainMenuClick);
                onWeaponButtonClick();
            }
        });

        shopButton.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float arg0, float arg1) {
                // This button and leftTouchArea both open the shop through onShopButtonClick, with
                // startLevel 1 here and 2 there. This path also sets difficulty 4 after the
                // handler, hides the video ad and notifies GoldAdManager.
                PlayerProfile.startLevel = 1;
                SoundManager.playSound(SoundManager.tMainMenuClick);
                onShopButtonClick();
                GameState.difficulty = 4;
                GameActivity.instance.hideVideoAd();
                GoldAdManager.onAdDismissed();
            }
        });

        rightTouchArea.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                // Any touch ends the hold. If the hold already opened the gift input, this touch
                // only clears holdTriggered; otherwise it is a tap, and onRightAreaPressed opens
                // the shop tab.
                holdingTouch = false;
                holdFrames = 0;
                if(holdTriggered) {
                    holdTriggered = false;
                } else {
                    GameState.mapActive = false;
                    SoundManager.playSound(SoundManager.tMainMenuClick);
                    onRightAreaPressed();
                }
            }
        });
        // Drag events start or continue the hold count; press events stop it.
        rightTouchArea.setDragListener(new TouchDragListener() {
            @Override
            public void onDrag(float x, float y) {
                holdingTouch = true;
            }
        });
        rightTouchArea.setPressListener(new TouchPressListener() {
            @Override
            public void onPress(float x, float y) {
                holdingTouch = false;
            }
        });
        
        leftTouchArea.setTouchListener(new TouchListener() {
            @Override
            public void onTouch(float x, float y) {
                PlayerProfile.startLevel = 2;
                GameState.mapActive = false;
                SoundManager.playSound(SoundManager.tMainMenuClick);
                onShopButtonClick();
            }
        });
    }

    public void refresh()
    {
        int expForCurrentLevel = GameState
                .calcExpFormula();
        int expForNextLevel = GameState.calcExpToNextLevel();
        
        // Names longer than 8 characters show only their first 7, so a 9-character name shows 7
        // characters, while an 8-character name is shown whole.
        if (PlayerProfile.prefix.length() > 8) {
            profileNameLabel.setText(PlayerProfile.prefix.substring(0, 7));
        } else {
            profileNameLabel.setText(PlayerProfile.prefix);
        }
        
        // The fill fraction is progress within the current level. With experience 150, 100 needed
        // for this level and 300 for the next, the clip width is 50 / 200 = 0.25. The * 1.0f makes
        // the division floating-point, so a zero span gives a non-finite value rather than an
        // exception.
        expBar.setClip(0f, 0f, (PlayerProfile.experience - expForCurrentLevel)
                / ((expForNextLevel - expForCurrentLevel) * 1.0f), 1);

        weaponCountLabel.setText(PlayerProfile.weaponLevel+"");
        statLabelA.setText(PlayerProfile.cash+"");
        statLabelB.setText(PlayerProfile.gold+"");

        // Each link is checked so refresh can run before the menu scene, its mission panel or the
        // panel's tips exist.
        if (GameManager.menuScene != null
                && GameManager.menuScene.missionPanel != null
                && GameManager.menuScene.missionPanel.rewardTipTop != null
                && GameManager.menuScene.missionPanel.rewardTipBottom != null) {
            GameManager.menuScene.missionPanel.refreshButtons();
        }

        if(UnlockManager.hasClaimableUnlock()) {
            showNewRewardTip();
        } else {
            hideNewRewardTip();
        }

        if (GameManager.menuScene != null && GameManager.menuScene.titleBar != null) {
            GameManager.menuScene.titleBar.refreshHud();
        }
    }

    /**
     * Counters reset only when the tip goes from hidden to visible, so repeated refresh calls do
     * not restart its idle wait or a bounce in progress.
     */
    public void showNewRewardTip()
    {
        if (!newRewardTip.isVisible()) {
            newRewardTip.setVisible(true);
            tipFrames = 0;
            tipAnimating = false;
        }
    }

    public void hideNewRewardTip()
    {
        newRewardTip.setVisible(false);
    }

    // Every 200 frames the tip bounces with a damped spring back to scale 1
    public void animateNewRewardTip()
    {
        // Traced from the start values: frame 1 gives velocity 0.4 * 0.5 = 0.2 and scale 1.2;
        // frame 2 gives 0.1 + (1 - 1.2) * 0.08 = 0.084 and scale 1.284. The bounce ends once the
        // scale is within 0.1 of 1 and the speed is under 0.1, and the scale set on that frame can
        // still differ slightly from 1.
        if (tipAnimating) {
            tipVelocity = tipVelocity * springDamping
                    + (1 - tipPosition) * springStiffness;
            tipPosition += tipVelocity;
            if (Math.abs(tipPosition - 1f) < 0.1f
                    && Math.abs(tipVelocity) < 0.1f) {
                tipAnimating = false;
                tipFrames = 0;
            }

            newRewardTip.setScale(tipPosition);
        } else {
            tipFrames++;
            // The counter must exceed 200, so a bounce starts on the 201st idle frame, restarting
            // from scale 1 with an outward velocity of 0.4.
            if (tipFrames > 200) {
                tipFrames = 0;
                tipAnimating = true;
                tipVelocity = 0.4f;
                tipPosition = 1f;
            }
        }
    }

    /**
     * Exits only when the map flag is on and the tutorial has been seen; otherwise the tap only
     * plays the click sound.
     */
    public void onMainButtonClick() {
        if (GameState.mapActive && PlayerProfile.isTutorialShown) {
            GameActivity.instance.exitGame();
        }
    }

    public void onWeaponButtonClick() {

        GameManager.dialogs.noticeDialog.hide();
        GameState.mapActive = false;

        // Turns off touch on the whole menu root and clears the selected weapon with -1.
        GameManager.menuScene.root.setTouchable(false);
        GameManager.menuScene.titleBar.setSelectedWeapon(-1);
    }

    public void onShopButtonClick() {

        GameManager.dialogs.noticeDialog.hide();
        GameState.mapActive = false;

        // Hides the mission panel and opens the shop view inside the profile panel.
        GameManager.menuScene.missionPanel.root.setVisible(false);
        GameManager.menuScene.profilePanel.root.setVisible(true);
        GameManager.menuScene.profilePanel.showShop(null, 1);
    }

    public void onRightAreaPressed() {
        GameActivity.instance.hideVideoAd();
        GameManager.dialogs.noticeDialog.hide();

        // Shows the shop panel on tab 1 with touch off, then fades its colour from transparent to
        // opaque white through ActionPool.
        GameManager.menuScene.shopPanel.scene.setVisible(true);
        GameManager.menuScene.shopPanel.switchTab(1, 1);
        GameManager.menuScene.shopPanel.scene.setTouchable(false);

        GameManager.menuScene.missionPanel.root.setVisible(false);

        ActionPool.getInstance().playColor(
                GameManager.menuScene.shopPanel.scene,
                new int[] { 10 },
                new float[][] { { 1, 1, 1, 0 }, { 1, 1, 1, 1 } });
        // Touch returns, difficulty becomes 101 and mapActive turns on only when this callback
        // runs, so the shop ignores input until then.
        GameManager.menuScene.shopPanel.scene
                .setRecyclable(new Recyclable() {
                    @Override
                    public void recycle() {
                        GameManager.menuScene.shopPanel.scene.setTouchable(true);

                        GameState.difficulty = 101;
                        GameState.mapActive = true;
                    }
                });

    }
}
