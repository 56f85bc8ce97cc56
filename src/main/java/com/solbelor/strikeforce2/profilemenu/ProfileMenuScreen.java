/*
 * Builds and drives a three-tab menu screen whose root node, scene, hangs under a parent Component
 * given at construction. initialize must run first: it creates the sprites, lays them out, binds
 * touch handlers, then creates the profile, achievement and collection panels that every later
 * method uses. Tab changes come from the tab buttons' drag handlers or from switchTab, and each
 * path swaps button textures, shows one panel and moves the highlight sprite onto the chosen
 * button. The collection tab may first load its textures asynchronously. Leaving the screen fades
 * it out toward one of two menu scenes picked by returnMode, writing shared flags in GameState
 * along the way.
 */
package com.solbelor.strikeforce2.profilemenu;

import android.app.Activity;

import com.solbelor.glengine3d.core.action.ActionPool;
import com.solbelor.glengine3d.core.action.Recyclable;
import com.solbelor.glengine3d.core.listener.touch.TouchDragListener;
import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.listener.touch.TouchPressListener;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.strikeforce2.GameActivity;
import com.solbelor.strikeforce2.collection.CollectionScreen;
import com.solbelor.strikeforce2.collection.CollectionSetup;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;

// the controller class in ProfileMenu
public class ProfileMenuScreen {
  /**
   * Root node of this screen. The constructor attaches it to the parent and createButtons clears
   * it before refilling, so every sprite and panel here lives under it.
   */
  public Component         scene       = new Component();
  private Activity         activity;

  private SingleFrameSprite commonBg;
  private SingleFrameSprite topMainButton;

  // 三个按钮以及一个高亮底色
  private SingleFrameSprite profileButtonBg;
  private SingleFrameSprite achievementButton;
  private SingleFrameSprite profileButton;
  private SingleFrameSprite collectionButton;
  // profile tab的背景
  private SingleFrameSprite profileContentBg;
  // 按钮的高亮背景
  private SingleFrameSprite profileButtonLight;

  private ProfilePanel      profilePanel;
  private AchievementLayer  achievementPanel;
  public CollectionScreen       rewardPanel;

  // 新奖励提示小标
  public SingleFrameSprite         newRewardTip;
  /**
   * Selected tab: 1 shows profilePanel, 2 achievementPanel, 3 rewardPanel. The drag handlers
   * compare against it, so repeating a selection does nothing beyond their unconditional lines.
   */
  private int   currentTab;

  /**
   * Chooses the exit path in playSceneTransition: 1 returns to the main menu, and any other value,
   * including the initial 0, returns to menuNode. switchTab overwrites it only with a nonzero
   * mode.
   */
  private int   returnMode;

  /**
   * Only attaches scene and keeps the activity. No sprite or panel exists until initialize runs,
   * so the other methods need initialize to have been called first.
   */
  public ProfileMenuScreen(Component father, Activity activity) {
    father.addChild(scene);
    this.activity = activity;
  }

  /**
   * The order matters: sprites must exist before they are added, positioned and given listeners.
   * The panels are created afterwards, so they are added to scene after the sprites. Tab 1 is
   * marked current and its panel shown, but the buttons keep their initial images until a tab
   * switch.
   */
  public void initialize() {

    createButtons();
    addButtonsToScene();
    positionButtons();
    bindTabListeners();
    bindExtraListeners();

    profilePanel = new ProfilePanel();
    achievementPanel = new AchievementLayer();
    // CollectionScreen receives scene in its constructor, while the other two panels attach
    // through init.
    rewardPanel = new CollectionScreen(scene);

    profilePanel.init(scene, activity);
    achievementPanel.init(scene);

    currentTab = 1;

    profilePanel.scene.setVisible(true);
    achievementPanel.scene.setVisible(false);
  	rewardPanel.scene.setVisible(false);

  }

  // when show ProfileMenu
  public void onShow() {
  	// Rebuilds the collection panel. startGame's load callback calls this after
  	// CollectionSetup.initAll, so the build follows collection setup.
  	rewardPanel.buildScene();
  }

  private void createButtons() {
    // Clearing first means a repeated initialize replaces, rather than duplicates, the sprites and
    // panels under scene.
    scene.removeAllChildren();

    commonBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("commom_bg"));
    topMainButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("top_btn_main"));

    profileButtonBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_profileBtnBg"));
    achievementButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_achievementBtnUp"));
    profileButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_profileBtnUp"));
    collectionButton = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));
    profileContentBg = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_profileContentBg"));
    profileButtonLight = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("t_profileBtnLight"));
    newRewardTip = new SingleFrameSprite(SpriteManager.TextureLoader.getTexture("newRewardTip2"));

  }

  private void addButtonsToScene() {
    scene.addChild(commonBg);
    scene.addChild(topMainButton);

    scene.addChild(profileButtonBg);
    scene.addChild(achievementButton);
    scene.addChild(profileButton);
    scene.addChild(collectionButton);
    scene.addChild(profileContentBg);
    scene.addChild(profileButtonLight);
    scene.addChild(newRewardTip);

  }

  private void positionButtons() {
    commonBg.setLeftTop(20, 461);
    topMainButton.setLeftTop(10, 85);

    profileButtonBg.setLeftTop(159, 87);
    achievementButton.setLeftTop(379, 87);
    profileButton.setLeftTop(602, 87);
    collectionButton.setLeftTop(160, 86);
    profileContentBg.setLeftTop(28, 453);
    // This spot is only a start; each tab change moves the highlight onto the selected button.
    profileButtonLight.setLeftTop(10, 10);
    newRewardTip.setPosition(664, 87);
  }

  /**
   * Note: 绑定切换标签的不同点击反应
   */
  private void bindTabListeners() {
    /**
     * Note: 拖动(含Down)回退按钮的处理
     */
    topMainButton.setTouchDragListener(new TouchDragListener() {
      @Override
      public void onDrag(float x, float y) {
        // Drag swaps in the pressed image; the press listener below puts the normal image back.
        topMainButton.setTexture(SpriteManager.TextureLoader.getTexture("top_btn_main_p"));
      }
    });

    topMainButton.setTouchPressListener(new TouchPressListener() {
      @Override
      public void onPress(float x, float y) {
        topMainButton.setTexture(SpriteManager.TextureLoader.getTexture("top_btn_main"));
      }
    });

    // Score Data页面 Achievement按钮拖动行为
    achievementButton.setTouchDragListener(new TouchDragListener() {
      @Override
      public void onDrag(float x, float y) {
      	// achievementButton selects tab 1 and shows profilePanel. The difficulty write and
      	// hideVideoAd run on every drag, even when tab 1 is already current; the rest runs only on
      	// a real change. Unlike switchTab(1, ...), it neither refreshes profilePanel nor touches
      	// rewardPanel.
      	GameState.difficulty = 101;
      	GameActivity.instance.hideVideoAd();
        if (currentTab != 1) {
        	GameManager.menuScene.titleBar.refreshHud();
          SoundManager.playSound(SoundManager.tBtnClick5);

          achievementButton.setTexture(SpriteManager.TextureLoader.getTexture("t_profileBtnDown"));
          profileButton.setTexture(SpriteManager.TextureLoader.getTexture("t_achievementBtnUp"));
          collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));

          currentTab = 1;
          profilePanel.scene.setVisible(true);
          achievementPanel.scene.setVisible(false);
          profileButtonLight.moveTo(achievementButton.getX(), achievementButton.getY());
        }
      }
    });

    // Note: Achievement 按钮拖动
    profileButton.setTouchDragListener(new TouchDragListener() {
      @Override
      public void onDrag(float x, float y) {
        // Hidden on any drag of this button, before the tab check, so the marker goes away even if
        // tab 2 was already showing.
        newRewardTip.setVisible(false);
      	GameState.difficulty = 102;
      	GameActivity.instance.hideVideoAd();
        if (currentTab != 2) {
          SoundManager.playSound(SoundManager.tBtnClick5);
          profileButton.setTexture(SpriteManager.TextureLoader.getTexture("t_achievementBtnDown"));
          achievementButton.setTexture(SpriteManager.TextureLoader.getTexture("t_profileBtnUp"));
          collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));
          currentTab = 2;
          profilePanel.scene.setVisible(false);
          achievementPanel.scene.setVisible(true);
          // The update runs right after the panel becomes visible, on each real switch to tab 2.
          achievementPanel.update();
          profileButtonLight.moveTo(profileButton.getX(), profileButton.getY());
        }
      }
    });

    // The collection button's drag and press only change its image. The tab switch itself happens
    // in the touch listener set in bindExtraListeners.
    collectionButton.setTouchDragListener(new TouchDragListener() {
      @Override
      public void onDrag(float x, float y) {
        collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtDown"));
      }
    });

    collectionButton.setTouchPressListener(new TouchPressListener() {
      @Override
      public void onPress(float x, float y) {
        collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));
      }
    });
  }

  private void bindExtraListeners() {
    /// Listerner on main button
    topMainButton.setTouchListener(new TouchListener() {
      @Override
      public void onTouch(float x, float y) {
        onExit();
      }
    });

    collectionButton.setTouchListener(new TouchListener() {
      @Override
      public void onTouch(float x, float y) {
        SoundManager.playSound(SoundManager.tBtnClick6);
        // mapActive is cleared here. It is set back to true only once the collection tab is
        // showing, either right away in startGame or in the texture-load callback.
        GameState.mapActive = false;
        GameState.difficulty = 103;

        GameActivity.instance.hideVideoAd();
        startGame();
      }
    });

  }

  public void startGame() {
    // If the collection textures are already loaded, the tab opens at once. Otherwise they are
    // loaded and the switch is deferred to the loaded callback, with timerList highlighted until
    // it runs.
    if (SpriteManager.instance.collectionLoaded) {
      switchTab(3, 0);
      GameState.mapActive = true;
    }
    else {
      GameManager.context.timerList.highlight();

      SpriteManager.TextureLoader.load(SpriteManager.instance.collection);
      SpriteManager.TextureLoader.setOnLoaded(new Releasable() {

        @Override
        public void release() {
          // Setup and buildScene run before switchTab, so the collection panel is prepared before
          // refreshCells is called on it.
          CollectionSetup.initAll();

          onShow();

          switchTab(3, 0);
          GameManager.context.timerList.hide();
          GameState.mapActive = true;
        }
      });
    }
  }

  /**
   * Passing false hides the exit button instead of just blocking it, and makes the three tab
   * buttons untouchable. switchTab(3) does this, so while the collection tab shows, this screen's
   * own buttons cannot leave it.
   */
  public void setButtonsEnabled(boolean enabled) {

    topMainButton.setVisible(enabled);
    achievementButton.setTouchable(enabled);
    profileButton.setTouchable(enabled);
    collectionButton.setTouchable(enabled);
  }

  public void onExit() {
    // mapActive stays false through the fade; both animation end listeners in playSceneTransition
    // set it true again.
    GameState.mapActive = false;
    SoundManager.playSound(SoundManager.tMainMenuClick);
    playSceneTransition();
  }

  /**
   * mode 0 leaves returnMode as it is, and any other value replaces it. Example: switchTab(1, 1)
   * followed by switchTab(3, 0) leaves returnMode at 1, so a later exit goes to the main menu. An
   * index outside 1 to 3 still becomes currentTab but changes nothing visible.
   */
  public void switchTab(int index, int mode) {
    currentTab = index;

    if (mode != 0) {
      returnMode = mode;
    }

    // Item 1: Profile Tab
    if (currentTab == 1) {
    	// 刷新new reward提示
    	updateNewRewardTip();

      setButtonsEnabled(true);
      achievementButton.setTexture(SpriteManager.TextureLoader.getTexture("t_profileBtnDown"));
      profileButton.setTexture(SpriteManager.TextureLoader.getTexture("t_achievementBtnUp"));
      collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));

      profilePanel.update();
      profilePanel.scene.setVisible(true);
      achievementPanel.scene.setVisible(false);
      rewardPanel.scene.setVisible(false);
      profileButtonLight.moveTo(achievementButton.getX(), achievementButton.getY());
    }
    else
    // Item 2: Achievement Tab
    if (currentTab == 2) {
      setButtonsEnabled(true);
      profileButton.setTexture(SpriteManager.TextureLoader.getTexture("t_achievementBtnDown"));
      achievementButton.setTexture(SpriteManager.TextureLoader.getTexture("t_profileBtnUp"));
      collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtUp"));

      profilePanel.scene.setVisible(false);
      achievementPanel.scene.setVisible(true);
      rewardPanel.scene.setVisible(false);
      achievementPanel.update();
      profileButtonLight.moveTo(profileButton.getX(), profileButton.getY());
    }
    else
    // Item 3: Collection Tab
    if (currentTab == 3) {
      setButtonsEnabled(false);
      profileButton.setTexture(SpriteManager.TextureLoader.getTexture("t_achievementBtnUp"));
      achievementButton.setTexture(SpriteManager.TextureLoader.getTexture("t_profileBtnUp"));
      collectionButton.setTexture(SpriteManager.TextureLoader.getTexture("t_collectionBtDown"));

      profilePanel.scene.setVisible(false);
      achievementPanel.scene.setVisible(false);
      rewardPanel.setMode(2);
      rewardPanel.scene.setVisible(true);
      rewardPanel.refreshCells();
      profileButtonLight.moveTo(collectionButton.getX(), collectionButton.getY());
    }
  }

  /**
   * 设定收藏页面的子标签
   * @param mode - 子标签
   */
  public void setSubTab(int mode) {
  	// switchTab(3, ...) forces mode 2, so call this after it to show another sub-tab.
  	rewardPanel.setMode(mode);
  }

  /**
   * 离开页面, 按进入方式淡出并返回对应的场景
   */
  public void playSceneTransition() {
    // Input on this screen is blocked for the whole fade. The end listener restores it and hides
    // the scene.
    scene.setTouchable(false);

    if (returnMode == 1) {
      GameState.difficulty = 1;

      GameManager.menuScene.mainMenu.scene.setVisible(true);
      GameManager.menuScene.mainMenu.scene.setTouchable(false);
      GameManager.menuScene.mainMenu.show();

      // Both branches cross-fade: this scene's alpha goes from 1 to 0 while the target's goes from
      // 0 to 1, with the same int array passed to both calls.
      ActionPool.getInstance().playColor(scene, new int[] {10}, new float[][] { {1f, 1f, 1f, 1f}, {1f, 1f, 1f, 0f}});

      ActionPool.getInstance().playColor(GameManager.menuScene.mainMenu.scene, new int[] { 10}, new float[][] { {1f, 1f, 1f, 0f}, {1f, 1f, 1f, 1f}});

      // The listener is set on scene, so the main menu becomes touchable only when this screen's
      // own fade finishes.
      scene.setAnimationEndListener(new Recyclable() {

        @Override
        public void recycle() {
          GameManager.menuScene.mainMenu.scene.setTouchable(true);
          scene.setTouchable(true);
          scene.setVisible(false);
          GameState.mapActive = true;
        }
      });

    }
    else {
      GameState.difficulty = 2;

      GameActivity.instance.hideVideoAd();

      // 显示动画
      GameManager.menuScene.menuNode.setVisible(true);
      GameManager.menuScene.menuNode.setTouchable(false);
      GameManager.menuScene.leftPanel.refreshButtons();
      GameManager.menuScene.titleBar.refreshHud();
      ActionPool.getInstance().playColor(scene, new int[] { 10 }, new float[][] { { 1f, 1f, 1f, 1f },
          { 1, 1f, 1f, 0f } });
      ActionPool.getInstance().playColor(GameManager.menuScene.menuNode, new int[] { 10 },
          new float[][] { { 1f, 1f, 1f, 0f }, { 1f, 1f, 1f, 1f } });

      // Depending on titleBar.currentState, the gallery or the gun list is parked at (-100, 234)
      // before the fade. The end listener brings it back with nudgeGallery or slideInGunList and
      // re-enables touch on that panel.
      if (GameManager.menuScene.titleBar.currentState == 2) {
        GameManager.menuScene.leftPanel.gallery.moveTo(-100, 234);
      } else if (GameManager.menuScene.titleBar.currentState == 3) {
        GameManager.menuScene.rightPanel.gunList.moveTo(-100, 234);
      }

      this.scene.setAnimationEndListener(new Recyclable() {
        @Override
        public void recycle() {
          GameManager.menuScene.menuNode.setTouchable(true);
          if (GameManager.menuScene.titleBar.currentState == 2) {
            GameManager.menuScene.leftPanel.nudgeGallery();
            GameManager.menuScene.leftPanel.rootNode.setTouchEnabled(true);
          }
          else if (GameManager.menuScene.titleBar.currentState == 3) {
            GameManager.menuScene.rightPanel.slideInGunList();
            GameManager.menuScene.rightPanel.screen.setTouchEnabled(true);

          }

          scene.setTouchable(true);
          scene.setVisible(false);
          GameState.mapActive = true;
        }
      });
    }
  }

  /**
   * 显示与否new reward tips
   */
  public void updateNewRewardTip(){
  	// Shows the marker exactly when UnlockManager reports a claimable unlock. switchTab calls this
  	// every time tab 1 is selected.
  	if(UnlockManager.hasClaimableUnlock()){
    	newRewardTip.setVisible(true);
    }
    else{
    	newRewardTip.setVisible(false);
    }
  }
}
