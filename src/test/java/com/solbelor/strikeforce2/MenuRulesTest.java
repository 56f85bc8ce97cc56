package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solbelor.glengine3d.core.listener.touch.TouchListener;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.device.ScreenMetrics;
import com.solbelor.glengine3d.scene.Sprite;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.game.GameContext;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.game.MenuScene;
import com.solbelor.strikeforce2.gunshop.DailyRewardScreen;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.weapon.GunData;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameActivity.instance = Robolectric.buildActivity(GameActivity.class).get();
		ScreenMetrics.updateSize(854, 480);
		GameDatabase.database = null;
		GameDatabase.open(activity);
		GameDatabase.initDefaults();
		PlayerProfile.initProfile();
		GunManager.initGuns();
		GunManager.restoreGunStats();
		GameState.load(activity);
		SoundManager.init(activity);
		SpriteManager.init(activity);
		GameManager.context = new GameContext(activity);
		SpriteManager.instance.loadAll();
		GameManager.setupDialogs(activity);
		GameManager.menuScene = new MenuScene(SceneManager.getInstance().createScene("menu"), activity);
		GameManager.menuScene.updateAll();
	}

	@Test
	public void buyingAGunTakesItsPriceInCashAndUnlocksIt() {
		GunData gun = lockedGun();
		PlayerProfile.cash = gun.cashPrice + 100;
		int gold = PlayerProfile.gold;

		confirm(1, 100, 0, -1);

		assertEquals(100, PlayerProfile.cash);
		assertEquals(gold, PlayerProfile.gold);
		assertTrue(GunManager.getUnlockedGuns().contains(gun));
	}

	@Test
	public void buyingWithoutEnoughGoldOpensTheNoMoneyDialogAndChangesNothing() {
		GunData gun = lockedGun();
		PlayerProfile.gold = gun.goldPrice - 1;
		int cash = PlayerProfile.cash;

		confirm(1, 101, 0, -1);

		assertTrue(GameManager.dialogs.resultDialog.isShowing());
		assertEquals(gun.goldPrice - 1, PlayerProfile.gold);
		assertEquals(cash, PlayerProfile.cash);
		assertFalse(GunManager.getUnlockedGuns().contains(gun));
	}

	@Test
	public void anUpgradeRaisesTheGunStatAndCostsItsPrice() {
		GunManager.currentGun = GunManager.getUnlockedGuns().get(0);
		GameManager.menuScene.rightPanel.reload();
		Equipment part = null;
		for (Equipment e : GunManager.getModels(GunManager.currentGun.gunId)) {
			if (part == null && !e.enabled && e.type == 1) {
				part = e;
			}
		}
		int stats = stats(GunManager.currentGun);
		PlayerProfile.cash = part.minValue + 10;

		confirm(2, 100, part.minValue, -1);

		assertEquals(10, PlayerProfile.cash);
		assertTrue(part.unlocked);
		assertTrue(GunManager.currentGun.equipped.contains(part));
		assertTrue(stats(GunManager.currentGun) > stats);
	}

	@Test
	public void aTreasureBoxRewardLandsInTheProfileOrTheCollection() {
		GameManager.menuScene.settingsPanel.init();
		PlayerProfile.skillPoints = 1;
		int before = wealth();

		GameManager.menuScene.settingsPanel.useSlot(2);

		assertEquals(0, PlayerProfile.skillPoints);
		assertTrue(wealth() > before);
	}

	@Test
	public void sellingACollectionItemPaysItsPrice() {
		int item = 12;
		GameDatabase.addCollection(item, 2);
		GameManager.menuScene.shopPanel.onShow();
		int cash = PlayerProfile.cash;

		confirm(10, 100, CollectionConfig.getCost(item), item);

		assertEquals(cash + CollectionConfig.getReward(item), PlayerProfile.cash);
		assertEquals(1, GameDatabase.getCollectionCount(item));
	}

	@Test
	public void theDailyRewardPaysTheDaysRewardOnceADay() throws Exception {
		Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
		PlayerProfile.rankScore = yesterday.getYear();
		PlayerProfile.comboCount = yesterday.getMonth();
		PlayerProfile.stageIndex = yesterday.getDate();
		PlayerProfile.roundIndex = 1;
		DailyRewardScreen daily = GameManager.menuScene.menuSelector;

		assertTrue(daily.claimReward());
		assertEquals(2, PlayerProfile.roundIndex);
		daily.attachTo(GameManager.menuScene.root);
		int cash = PlayerProfile.cash;
		tap((Sprite) field(DailyRewardScreen.class, daily, "rewardButtonUp"));
		assertEquals(cash + 1500, PlayerProfile.cash);

		assertFalse(daily.claimReward());
		assertEquals(2, PlayerProfile.roundIndex);
	}

	private static GunData lockedGun() {
		for (GunData gun : GunManager.guns.values()) {
			if (!gun.unlocked && gun.cashPrice > 0 && gun.goldPrice > 0 && !gun.isLevelLocked()) {
				GunManager.currentGun = gun;
				return gun;
			}
		}
		throw new AssertionError("no gun to buy");
	}

	private static void confirm(int type, int currency, int amount, int index) {
		GameManager.dialogs.purchaseDialog.show(type, currency, amount, index);
		GameManager.dialogs.purchaseDialog.findViewById(R.id.btnOk).performClick();
	}

	private static int stats(GunData gun) {
		int sum = 0;
		for (Equipment e : gun.equipped) {
			sum += e.bonusHp + e.bonusAttack + e.bonusDefense + e.bonusSpeed;
		}
		return sum;
	}

	private static int wealth() {
		int sum = PlayerProfile.cash + PlayerProfile.gold + PlayerProfile.callNum + PlayerProfile.bloodBoxNum;
		for (int i = 0; i < 70; i++) {
			sum += GameDatabase.getCollectionCount(i);
		}
		for (boolean flag : WeaponCatalog.unlockFlags) {
			sum += flag ? 1 : 0;
		}
		return sum;
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static void tap(Sprite sprite) throws Exception {
		((TouchListener) field(Sprite.class, sprite, "touchListener")).onTouch(0, 0);
	}
}
