/*
 * Builds the menu side of the UI on the scene root. This includes a rotated gear background, a
 * hidden weapon-menu node holding the gun panels, bottom bar and top bar, and other panels
 * attached directly to root, most of them hidden at creation. GameManager.start constructs it and
 * then calls handleStart, which either queues the daily reward screen or starts the tutorial
 * intro. setPanelState toggles the gun panels together, show and hide switch the whole root, and
 * updateAll reloads weapon data, texts and layout.
 */
package com.solbelor.strikeforce2.game;

import android.app.Activity;

import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.glengine3d.scene.node.sprite.textured.SingleFrameSprite;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.gunshop.BaseScene;
import com.solbelor.strikeforce2.gunshop.DailyRewardScreen;
import com.solbelor.strikeforce2.gunshop.GearMenuPanel;
import com.solbelor.strikeforce2.gunshop.GoodNewsPopup;
import com.solbelor.strikeforce2.gunshop.GunDisplay;
import com.solbelor.strikeforce2.gunshop.GunShop;
import com.solbelor.strikeforce2.gunshop.GunShopPanel2;
import com.solbelor.strikeforce2.gunshop.HelpMenu;
import com.solbelor.strikeforce2.gunshop.GunGalleryPanel;
import com.solbelor.strikeforce2.gunshop.MissionMenuPanel;
import com.solbelor.strikeforce2.gunshop.MissionScene;
import com.solbelor.strikeforce2.gunshop.TopBar;
import com.solbelor.strikeforce2.boxmenu.BoxMenu;
import com.solbelor.strikeforce2.confirm.ConfirmPanel;
import com.solbelor.strikeforce2.equip.EquipChangePopup;
import com.solbelor.strikeforce2.profilemenu.ProfileMenuScreen;
import com.solbelor.strikeforce2.shop.ShopPopup;
import com.solbelor.strikeforce2.shop.ShopScreen;
import com.solbelor.strikeforce2.ui.gunshop.GunShopPanel;
import com.solbelor.strikeforce2.ui.gunshop.TimedPriceCutPanel;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.Releasable;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.resource.TextureLoader;

import com.solbelor.strikeforce2.util.DebugLog;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;

public class MenuScene {

	public Component root;
	public BoxMenu settingsPanel;
	public SingleFrameSprite bottomBar;
	public BaseScene menuPanel;
	public Component menuNode;

	public DailyRewardScreen menuSelector;
	public com.solbelor.strikeforce2.ui.gunshop.GunShopPanel2 achievementPanel;
	public SingleFrameSprite gearImage;
	public EquipChangePopup statusBar;
	public MissionScene missionPanel;

	public MenuScene(GameScene gameScene, Activity act) {
		root = gameScene.getRoot();
		root.setName("menu");

		root.moveTo(427, 240);

		root.setVisible(true);

		gearImage = new SingleFrameSprite(
				TextureLoader.load("gear_bg"));

		root.addChild(gearImage);

		gearImage.setRotation(20);

		gearImage.setPivot(-10, 490);

		menuSelector = new DailyRewardScreen();

		menuNode = root.newChild();
		menuNode.setName("weaponMenuRootNode");
		// The weapon-menu node starts hidden, and setPanelState later toggles the panels inside
		// it.
		menuNode.setVisible(false);

		menuPanel = new BaseScene();

		menuPanel.centerView();
		menuNode.addChild(menuPanel);

		weaponPanel = new GunDisplay(menuNode, act);
		// weaponList must be built before leftPanel and rightPanel, because both take it in their
		// constructors.
		weaponList = new GunShopPanel2(menuNode);
		leftPanel = new GunGalleryPanel(menuNode, act, weaponList);

		rightPanel = new GunShop(menuNode, act, weaponList);

		bottomBar = menuNode.addSprite(TextureLoader.load("mission_bottom"));

		titleBar = new TopBar(menuNode);
		statusBar = new EquipChangePopup(menuNode);
		statusBar.build();

		// missionPanel is built on root rather than on menuNode. mainMenu, set at the end of the
		// constructor, refers to this same object.
		missionPanel = new MissionScene(root);

		// The bottom bar and three of the gun panels start hidden, while weaponList's node is not
		// hidden here.
		bottomBar.setVisible(false);

		leftPanel.node.setVisible(false);
		rightPanel.node.setVisible(false);
		weaponPanel.node.setVisible(false);

		shopPanel = new ProfileMenuScreen(root, act);

		shopPanel.initialize();
		shopPanel.scene.setVisible(false);

		settingsPanel = new BoxMenu(root);
		settingsPanel.scene.setVisible(false);

		rankingPanel = new ConfirmPanel(root);
		rankingPanel.init();

		scorePanel = new TimedPriceCutPanel(root);

		scorePanel.init();

		profilePanel = new ShopScreen(root);
		profilePanel.root.setVisible(false);

		friendsPanel = new ShopPopup(root);

		friendsPanel.buildLayout();
		friendsPanel.root.setVisible(false);

		// The name is fully qualified because the imported GunShopPanel2, used for weaponList, is
		// a different class from the gunshop package.
		achievementPanel = new com.solbelor.strikeforce2.ui.gunshop.GunShopPanel2(
				gameScene.getRoot());
		achievementPanel.buildLayout();


		statsPanel = new GunShopPanel(gameScene.getRoot());
		statsPanel.init();

		helpPanel = new GoodNewsPopup(root);
		helpPanel.create();

		exitPanel = new GearMenuPanel(root);

		tutorialPanel = new MissionMenuPanel(root);
		mainMenu = missionPanel;

	}

	public GunDisplay weaponPanel;

	public GunShopPanel2 weaponList;

	public GunGalleryPanel leftPanel;
	public GunShop rightPanel;
	public TopBar titleBar;

	public HelpMenu backgroundGroup;
	public ProfileMenuScreen shopPanel;

	public ConfirmPanel rankingPanel;

	public TimedPriceCutPanel scorePanel;
	public ShopScreen profilePanel;
	public ShopPopup friendsPanel;
	public GunShopPanel statsPanel;
	public GoodNewsPopup helpPanel;
	public GearMenuPanel exitPanel;
	public MissionMenuPanel tutorialPanel;
	public MissionScene mainMenu;

	public void handleStart() {
		// When claimReward returns true, the isInitialized flag is cleared and saved and the
		// reward texture is loaded. The reward screen is attached and shown only inside the
		// Releasable callback passed to setOnLoaded. debugMode is also switched on.
		if (menuSelector.claimReward()) {
			PlayerProfile.isInitialized = false;
			GameDatabase.saveProfile();
			TextureLoader.load(SpriteManager.instance.dailyReward);
			TextureLoader.setOnLoaded(new Releasable() {
				@Override
				public void release() {
					menuSelector.attachTo(root);
					menuSelector.show();
				}
			});

			GameState.debugMode = true;
		} else {
			DebugLog.logDefault("isFinish 4" + PlayerProfile.isTutorialShown);
			menuSelector.scene.setVisible(false);

			// This branch needs GameManager.context to be set, because it starts the intro through
			// context.fieldUpdater.
			GameManager.context.fieldUpdater.startIntro();
		}
	}

	/**
	 * State 1 hides the four gun panels and the bottom bar. States 2 and 3 show them in exactly
	 * the same way, and any other value changes nothing. For example, setPanelState(3) leaves the
	 * screen as setPanelState(2) would.
	 */
	public void setPanelState(int panelState) {
		switch (panelState) {
		case 1:
			weaponPanel.node.setVisible(false);
			weaponList.node.setVisible(false);
			leftPanel.node.setVisible(false);
			rightPanel.node.setVisible(false);

			bottomBar.setVisible(false);
			break;
		case 2:
			weaponPanel.node.setVisible(true);
			weaponList.node.setVisible(true);
			leftPanel.node.setVisible(true);
			rightPanel.node.setVisible(true);

			bottomBar.setVisible(true);
			break;
		case 3:
			weaponPanel.node.setVisible(true);
			weaponList.node.setVisible(true);
			leftPanel.node.setVisible(true);
			rightPanel.node.setVisible(true);

			bottomBar.setVisible(true);
			break;
		default:
			break;
		}

	}

	public void hide() {
		root.setVisible(false);
	}

	public void show() {
		root.setVisible(true);
		// The gear background goes to (427, 240), the same point the constructor gives root.
		gearImage.moveTo(427, 240);

		// This goes through GameManager.menuScene rather than this instance, so it hides this
		// scene's rankingPanel only when this object is the one stored there.
		GameManager.menuScene.rankingPanel.hide();
	}

	public void updateAll() {
		// Weapon part data is refreshed first. Texts are then loaded for all four gun panels,
		// their layouts are computed, and the panels are moved back to their starting positions.
		// The bottom bar's anchor is reset last.
		WeaponCatalog.updateAllParts();

		rightPanel.loadButtonTexts();
		leftPanel.loadResources();
		weaponList.setTexts();
		weaponPanel.setupTexts();

		weaponList.layoutPanel();
		leftPanel.layout();
		rightPanel.layoutButtons();
		weaponPanel.layoutNodes();

		weaponList.hideLeftPanel();
		leftPanel.resetPanelPosition();

		rightPanel.moveSectionsOffscreen();
		weaponPanel.resetPosition();

		bottomBar.setAnchor(0, 0);
	}
}
