package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbelor.adserver.AdServer;
import com.solbelor.strikeforce2.collection.CollectionConfig;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.equipment.Equipment;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.util.prefs.PreferenceUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts from the first static values with its own ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	private AdServer server;
	/**
	 * Replaced by relaunch, so tests use the field rather than a local.
	 */
	private Device device = new Device();

	@Before
	public void startServer() throws Exception {
		Device.restoreFirstValues(); // each test starts as a new process would
		server = AdServer.start(System.getProperty("solbelor.adserver"));
	}

	@After
	public void stopServer() {
		// The device is destroyed before the server it may still call is stopped.
		device.destroy();
		server.stop();
	}

	// J2: the day's reward is paid once; the next day pays the next day's reward
	@Test
	public void theDailyRewardPaysOnceADay() throws Exception {
		launch();
		assertTrue(device.shows("t_dailyRewardBg"));
		device.tap("t_dailyRewardBtnUp");
		// The first day's reward: 10000 cash becomes 11000, and one box is added to ammoCount.
		assertEquals(11000, PlayerProfile.cash);
		assertEquals(1, PlayerProfile.ammoCount);
		assertFalse(device.shows("t_dailyRewardBg"));

		relaunch();
		assertFalse(device.shows("t_dailyRewardBg"));
		assertEquals(11000, PlayerProfile.cash);

		// The stored reward date is set to yesterday in Date's own terms (year minus 1900, month
		// from 0), so the next launch finds a reward due.
		Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
		PlayerProfile.rankScore = yesterday.getYear();
		PlayerProfile.comboCount = yesterday.getMonth();
		PlayerProfile.stageIndex = yesterday.getDate();
		GameDatabase.saveProfile();
		relaunch();
		device.tap("t_dailyRewardBtnUp");
		// The second day pays 1500 cash: 11000 becomes 12500.
		assertEquals(12500, PlayerProfile.cash);
		assertEquals(2, PlayerProfile.roundIndex);
	}

	// J3: mission, briefing, accept, loadout (blood bag, airstrike, change gun), PLAY to the loading tips
	@Test
	public void aMissionIsPickedLoadedOutAndPlayed() throws Exception {
		returningPlayer();
		PlayerProfile.gold = 17;
		buyGun("M92F", 0);
		buyGun("MP5", -1);
		until("change_equip");
		device.tap("t_shopPopMenuOkUp");
		device.tap("top_btn_main");
		until("mission_hint");
		device.tap("mission_hint");
		until("missionmenu_accept_up");
		device.tap("missionmenu_accept_up");
		until("confirm_play_up");

		// The first add button is the blood bag, the second the airstrike, each confirmed.
		tap(nth("confirm_add", 0));
		device.press("OK");
		tap(nth("confirm_add", 1));
		device.press("OK");
		assertEquals(3, PlayerProfile.bloodBoxNum);
		assertEquals(3, PlayerProfile.callNum);
		// 17 gold less the MP5's 10 and the two items' 3 and 4.
		assertEquals(17 - 10 - 3 - 4, PlayerProfile.gold);

		// the change-gun list, opened again, shows each gun once, and the gun tapped is the one equipped
		for (String gun : new String[] { "mp5", "m92f", "mp5" }) {
			device.tap("confirm_change");
			device.frames(30);
			// the equipped gun's name on the loadout, the other gun's in the list
			assertEquals(2, device.screen().stream().filter(line -> line.startsWith("gun_name_")).count());
			// The last node with the name is the one in the list, not the one on the loadout.
			tap(nth("gun_name_" + gun, -1));
			assertEquals(gun, GunManager.findGunById(PlayerProfile.savedSlot0).name.toLowerCase());
		}

		device.tap("confirm_play_up");
		assertTrue(device.shows("t_loadingBarBg"));
		assertTrue(GameManager.sceneHolder.scene.isVisible());
		assertFalse(GameManager.menuScene.root.isVisible());
		// the battle's HUD counts the blood bags and airstrikes bought
		until("t_loadTouchText");
		// The centre of the 854x480 screen taps past the loading tips.
		device.tap(427, 240).frames(30);
		// Two "3" texts, one for the blood bags and one for the airstrikes.
		assertEquals(2, device.screen().stream().filter(line -> line.startsWith("text \"3\"")).count());
	}

	// J4: a gun bought with cash or gold, bullets; too little gold opens the dialog and changes nothing
	@Test
	public void gunsAreBoughtWithCashOrGold() throws Exception {
		returningPlayer();
		GunData m92f = buyGun("M92F", 0);
		assertTrue(m92f.unlocked);
		// The gun's cash price is its hp field; gold is untouched.
		assertEquals(11000 - m92f.hp, PlayerProfile.cash);
		assertEquals(10, PlayerProfile.gold);
		assertEquals(0, PlayerProfile.savedSlot0);
		assertTrue(device.screen().toString(), showsMoney());

		int bullets = m92f.magazine;
		device.tap("t_gun_shop_buy_bullet");
		// Bullets add three times the damage field to the magazine and cost the fireRate field in
		// cash.
		assertEquals(bullets + m92f.damage * 3, m92f.magazine);
		assertEquals(11000 - m92f.hp - m92f.fireRate, PlayerProfile.cash);

		// With only 10 gold, the DE's unlock ends in the not-enough-gold dialog.
		device.tap("DE");
		GunData de = GunManager.findGunById(2);
		int cash = PlayerProfile.cash;
		tap(nth("t_gun_shop_unlock", 0));
		device.press("OK");
		assertTrue(device.screen().toString(), device.screen().toString().contains("Not enough gold"));
		assertFalse(de.unlocked);
		assertEquals(10, PlayerProfile.gold);
		assertEquals(cash, PlayerProfile.cash);
		device.press("Cancel");

		GunData mp5 = buyGun("MP5", -1);
		assertTrue(mp5.unlocked);
		// The gold price is the armor field; cash is untouched.
		assertEquals(10 - mp5.armor, PlayerProfile.gold);
		assertEquals(cash, PlayerProfile.cash);
		assertTrue(device.screen().toString(), showsMoney());
	}

	// J5: a part bought raises the gun's stats; the change-gun popup unlocks the second slot (the top bar shows the gold
	// left) and fills both slots
	@Test
	public void partsAreUpgradedAndGunsEquipped() throws Exception {
		returningPlayer();
		GunData gun = buyGun("M92F", 0);
		device.tap("top_bar_upgrade");
		until("t_gun_shop_unlock");
		// the part rings turn about their category buttons' centre (y 44 up), over the bottom strip
		int[] ring = device.drawn("t_gun_shop_upgrade_circle_out");
		assertEquals(480 - 44, ring[1] + ring[3] / 2, 1);
		assertTrue(BattlePlayer.inside(device.drawn("mission_bottom"), 0, 0, 854, 480));
		// The sum of the four stats before the part is bought must rise after it.
		int stats = gun.totalHp + gun.totalArmor + gun.totalDamage + gun.totalSpeed;
		int cash = PlayerProfile.cash;
		device.tap("t_gun_shop_unlock");
		device.press("OK");
		Equipment part = null;
		// The last unlocked part with a price is the one just bought; its minValue is the cash it
		// cost.
		for (Equipment e : gun.equipment) {
			part = e.unlocked && e.minValue > 0 ? e : part;
		}
		assertNotNull(part);
		assertEquals(cash - part.minValue, PlayerProfile.cash);
		assertTrue(gun.totalHp + gun.totalArmor + gun.totalDamage + gun.totalSpeed > stats);
		assertTrue(device.screen().toString(), showsMoney());

		device.tap("top_bar_weapon");
		until("MP5");
		// 60 gold pays 10 for the MP5 and 50 for the second slot, leaving 0.
		PlayerProfile.gold = 60;
		buyGun("MP5", -1);
		until("confirm_unlock");
		device.tap("confirm_unlock");
		device.press("OK");
		assertEquals(60 - 10 - 50, PlayerProfile.gold);
		assertTrue(device.screen().toString(), showsMoney());
		// The second change button puts the MP5, id 1, in slot 1 and keeps the M92F, id 0, in slot
		// 0.
		tap(nth("confirm_change", 1));
		assertEquals(0, PlayerProfile.savedSlot0);
		assertEquals(1, PlayerProfile.savedSlot1);
		device.tap("t_shopPopMenuOkUp");
		assertFalse(device.shows("change_equip"));
		assertTrue(device.shows("t_remove_upgrade"));
	}

	// J6: items are bought with game money; the bank goes to billing, which answers unpaid; the shop's Main leads to
	// the map, from which the weapon menu opens whole
	@Test
	public void theShopSellsItemsAndTheBankAddsNothingUnpaid() throws Exception {
		returningPlayer();
		device.tap("top_bar_weapon");
		until("M92F");
		device.tap("top_btn_main");
		until("missionmenu_map");
		device.tap("top_bar_shop");
		until("t_shopPopMenuOkUp");
		device.tap("t_shopPopMenuOkUp");
		assertTrue(BattlePlayer.inside(device.drawn("t_shopItemBg"), 0, 0, 854, 480));
		assertTrue(BattlePlayer.inside(device.drawn("mission_bottom"), 0, 0, 854, 480));
		// The bank's first button goes to billing; unpaid, gold and cash stay as they were.
		tap(nth("t_shopDBtnUp", 0));
		assertEquals(10, PlayerProfile.gold);
		assertEquals(11000, PlayerProfile.cash);

		device.tap("t_shopItemsBtnUp");
		until("t_shopBag");
		until("t_shopBag");
		tap(nth("t_shopBtnUp", 2));
		device.press("OK");
		// The two blood bags held plus three from the third item button, bought for 8 gold.
		assertEquals(2 + 3, PlayerProfile.bloodBoxNum);
		assertEquals(10 - 8, PlayerProfile.gold);

		device.tap("top_btn_main");
		until("missionmenu_map");
		device.tap("top_bar_weapon");
		until("M92F");
		assertTrue(device.screen().toString(), showsMoney());
	}

	// J7: a treasure box opens and its reward lands in the profile or the collection; back from the boxes the map's
	// badge opens the boxes again and, back on the map, its top bar opens the profile
	@Test
	public void aTreasureBoxGivesItsReward() throws Exception {
		returningPlayer();
		relaunchAfterDailyReward();
		// Any reward raises this sum, whether it lands in the profile or the collection.
		int before = wealth();
		int boxes = PlayerProfile.ammoCount;
		// the left box's info button, beside its open button, shows what a box holds
		tap(nth("t_boxMenuCardUp", 2));
		until("treasure_info_title");
		device.tap("t_shopPopMenuOkUp");
		tap(nth("t_boxMenuOpenBtnUp", 2));
		assertEquals(boxes - 1, PlayerProfile.ammoCount);
		assertTrue(wealth() > before);
		until("t_boxMenuGotBg");
		// Up to 600 frames for the reward panel to close and the open buttons to take input again.
		assertTrue(device.framesUntil(600, new Callable<Boolean>() {
			public Boolean call() {
				return !device.shows("t_boxMenuGotBg") && !device.shows("t_boxMenuOpenBtnUnable");
			}
		}));
		device.tap("top_btn_main");
		until("missionmenu_map");
		assertTrue(device.screen().toString(), showsMoney());
		device.tap("mission_new_card");
		until("t_boxMenuOpenBtnUp");
		device.tap("top_btn_main");
		until("missionmenu_map");
		// The first transparent dot on the map's top bar opens the profile.
		tap(nth("transparent_dot", 0));
		until("t_profileEdit");
	}

	// J8: the name is edited (an empty one is refused), an achievement claimed, a collection item sold
	@Test
	public void theProfileEditsTheNameClaimsAndSells() throws Exception {
		returningPlayer();
		GunData gun = buyGun("M92F", 0);
		device.tap("top_btn_main");
		until("missionmenu_map");
		tap(nth("transparent_dot", 0));
		until("t_profileEdit");
		// the exp bar is drawn at the part of the level the player has
		float level = (PlayerProfile.experience - GameState.calcExpFormula()) / (float) (GameState.calcExpToNextLevel() - GameState.calcExpFormula());
		assertEquals(300 * level, device.drawn("t_profileBar")[2], 2);

		device.tap("t_profileEdit");
		device.type("rambo");
		device.press("OK");
		// The name is stored in upper case.
		assertEquals("RAMBO", PlayerProfile.prefix);
		device.tap("t_profileEdit");
		// An empty name keeps the old one and shows the "Cancel" toast.
		device.type("");
		device.press("OK");
		assertEquals("RAMBO", PlayerProfile.prefix);
		assertEquals("Cancel", ShadowToast.getTextOfLatestToast());

		device.tap("t_achievementBtnUp");
		until("t_achiM92F");
		// Scrolls the achievements up so the claim button comes into view, then lets the list
		// settle.
		device.drag(400, 330, 400, 80);
		device.frames(60);
		// the claim button is drawn on the screen, and the tap where it is drawn claims
		int[] claim = device.drawn("t_achiRewardBtn");
		assertTrue(claim[0] >= 0 && claim[1] >= 0 && claim[2] == 150 && claim[3] >= 0);
		int cash = PlayerProfile.cash;
		device.tap("t_achiRewardBtn");
		// The claim pays 500 cash and sets unlockedWeapons[8].
		assertEquals(cash + 500, PlayerProfile.cash);
		assertTrue(PlayerProfile.unlockedWeapons[8]);
		assertTrue(gun.unlocked);

		// two kinds sold one after the other; a kind sold out shows its check button
		GameDatabase.addCollection(62, 1);
		GameDatabase.addCollection(60, 1);
		device.tap("t_collectionBtUp");
		until("collection_stone_6");
		for (String kind : new String[] { "stone", "book" }) {
			int item = kind.equals("stone") ? 62 : 60;
			device.tap("collection_" + kind + "_6");
			device.tap("collection_sell_btn_up");
			cash = PlayerProfile.cash;
			device.press("OK");
			assertEquals(cash + CollectionConfig.getReward(item), PlayerProfile.cash);
			assertEquals(0, GameDatabase.getCollectionCount(item));
			assertTrue(device.shows("collection_check_btn_up"));
		}
	}

	// J9: the help pages page through
	@Test
	public void theHelpPagesPageThrough() throws Exception {
		returningPlayer();
		device.tap("mission_new_help_spin");
		until("t_helpTab");
		float[] tab = device.find("t_helpTab");
		// The first help page is at x 438; a 400 px swipe left brings the next page there and
		// moves the tab right.
		assertEquals(438, device.find("t_helpMenu_0")[0], 1);
		device.drag(600, 240, 200, 240);
		device.frames(30);
		assertEquals(438, device.find("t_helpMenu_1")[0], 1);
		assertTrue(device.find("t_helpTab")[0] > tab[0]);
		// The second main button is the help screen's own.
		tap(nth("top_btn_main", 1));
		assertTrue(device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				return !device.shows("t_helpTab");
			}
		}));
	}

	// J10: the exit dialog from the top bar and the back key; a gift code checked with the ad server
	@Test
	public void theTopBarExitsAndRedeemsGiftCodes() throws Exception {
		returningPlayer();
		// Holding the top bar at 685,17 for 110 frames opens the gift code input.
		device.hold(685, 17, 110);
		device.type("SF2GOLD");
		device.press("OK");
		// The ad server checks the code, so the 50 gold may take frames to land: 10 becomes 60.
		assertTrue(device.framesUntil(200, new Callable<Boolean>() {
			public Boolean call() {
				return PlayerProfile.gold == 60 && showsMoney();
			}
		}));
		assertFalse(device.shows("t_profileEdit"));
		device.hold(685, 17, 110);
		// A wrong code leaves the gold at 60.
		device.type("WRONG");
		device.press("OK");
		device.frames(50);
		assertEquals(60, PlayerProfile.gold);

		device.back();
		// Cancel closes the exit dialog and keeps the game running.
		device.press("Cancel");
		assertNull(device.dialog());
		device.tap("top_btn_main");
		device.press("Quit");
		assertTrue(device.activity.isFinishing());
	}

	// J11: the free-gold offer and the offer wall add no gold by themselves, an offer completed on the wall adds its points
	// (the rate dialog: J16, after a won mission)
	@Test
	public void freeGoldOffersAddNothingByThemselves() throws Exception {
		returningPlayer();
		device.tap("mission_new_spin_2");
		device.frames(10);
		assertEquals(10, PlayerProfile.gold);
		// Offer wall points are credited on resume: 10 gold becomes 35.
		com.fyber.Fyber.earnCoins(25);
		new android.app.Instrumentation().callActivityOnResume(device.activity);
		assertEquals(35, PlayerProfile.gold);

		device.tap("top_bar_shop");
		until("t_shopPopMenuOkUp");
		device.tap("t_shopPopMenuOkUp");
		device.frames(30);
		device.tap("t_shopFreeGold");
		assertTrue(device.screen().toString().contains("dialog button \"X\""));
		device.press("OK");
		// The free-gold offer only marks a reward pending; gold stays at 35.
		assertTrue(GoldAdManager.rewardPending);
		assertEquals(35, PlayerProfile.gold);
	}

	// J20: what the menu jobs change is still there after the game is launched again
	@Test
	public void progressIsKeptAcrossLaunches() throws Exception {
		returningPlayer();
		GunData gun = buyGun("M92F", 0);
		device.tap("top_bar_upgrade");
		until("t_gun_shop_unlock");
		device.tap("t_gun_shop_unlock");
		device.press("OK");
		int cash = PlayerProfile.cash;
		GameDatabase.addCollection(61, 1);
		PlayerProfile.unlockedWeapons[8] = true;
		// Saved settings hold the collection item and the weapon flag across the relaunch.
		GameDatabase.saveSettings();

		// The preference is cleared, yet the relaunched profile must still count the tutorial
		// done.
		PreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), "IS_FINISHED_TUTORIAL", false);
		relaunch();

		assertEquals(cash, PlayerProfile.cash);
		assertEquals(1, PlayerProfile.ammoCount);
		assertTrue(PlayerProfile.isTutorialShown);
		assertTrue(GunManager.findGunById(0).unlocked);
		assertEquals(0, PlayerProfile.savedSlot0);
		int unlockedParts = 0;
		for (Equipment e : GunManager.getModels(0)) {
			unlockedParts += e.unlocked && e.minValue > 0 ? 1 : 0;
		}
		// Exactly the one part bought is still unlocked.
		assertEquals(1, unlockedParts);
		assertEquals(1, GameDatabase.getCollectionCount(61));
		assertTrue(PlayerProfile.unlockedWeapons[8]);
	}

	// the map, and the day's reward when one is due
	private void launch() throws Exception {
		device.launch();
		// Up to 400 frames for the game to take this device's activity as its own.
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				return GameManager.activity == device.activity;
			}
		}));
		until("missionmenu_map");
		// Not asserted, since a reward is only due once a day.
		device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				return shows("t_dailyRewardBtnUp");
			}
		});
	}

	/**
	 * Static values go back to their first ones as in a new process, while saved data is kept.
	 */
	private void relaunch() throws Exception {
		device.destroy();
		Device.restoreFirstValues();
		device = new Device();
		launch();
		device.frames(30);
		// A dialog left open after the relaunch is closed with its X button.
		if (device.dialog() != null) {
			device.press("X");
		}
	}

	// a player who has done the tutorial, back on the map after the day's reward and the boxes it opens
	private void returningPlayer() throws Exception {
		// Set before launch so the game skips the tutorial.
		PreferenceUtil.setBoolean(RuntimeEnvironment.getApplication(), "IS_FINISHED_TUTORIAL", true);
		launch();
		device.tap("t_dailyRewardBtnUp");
		until("t_boxMenuOpenBtnUp");
		device.tap("top_btn_main");
		until("missionmenu_map");
	}

	private void relaunchAfterDailyReward() throws Exception {
		// Same date rewind as in the daily reward test, so a box comes with the reward.
		Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
		PlayerProfile.stageIndex = yesterday.getDate();
		PlayerProfile.comboCount = yesterday.getMonth();
		PlayerProfile.rankScore = yesterday.getYear();
		GameDatabase.saveProfile();
		relaunch();
		device.tap("t_dailyRewardBtnUp");
		until("t_boxMenuOpenBtnUp");
	}

	// opens the weapon menu if needed and buys the gun: 0 is the first unlock button (cash), -1 the last (gold)
	private GunData buyGun(String name, int button) throws Exception {
		if (!device.shows(name)) {
			device.tap("top_bar_weapon");
			until(name);
		}
		device.tap(name);
		tap(nth("t_gun_shop_unlock", button));
		device.press("OK");
		// Tapping the gun's name made it the current gun.
		return GunManager.currentGun;
	}

	// until the node shows and the menu takes input again (GameState.mapActive is set while the map takes input)
	private void until(final String what) throws Exception {
		assertTrue(what + " not shown: " + device.screen(), device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				return shows(what);
			}
		}));
		// Not asserted: the map may not set mapActive on every screen; five more frames follow
		// either way.
		device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				return GameState.mapActive;
			}
		});
		device.frames(5);
	}

	// the top bar shows the cash and gold the player has
	private boolean showsMoney() {
		List<String> lines = device.screen();
		// The top bar draws cash at 129,21 and gold at 129,38.
		return lines.contains("text \"" + PlayerProfile.cash + "\" at 129,21 0x0") && lines.contains("text \"" + PlayerProfile.gold + "\" at 129,38 0x0");
	}

	// the atlases may still be loading while the screen is read
	private boolean shows(String what) {
		try {
			return device.shows(what);
		} catch (ConcurrentModificationException e) {
			return false;
		}
	}

	// the centre of the n-th visible node with this region name (-1: the last)
	private float[] nth(String region, int n) {
		List<String> lines = device.screen();
		// For -1, adds the match count: with 3 matches n becomes 2, the last.
		if (n < 0) {
			for (String line : lines) {
				n += line.startsWith(region + " at ") ? 1 : 0;
			}
		}
		for (String line : lines) {
			if (line.startsWith(region + " at ") && n-- == 0) {
				// A line "region at 100,20 50x30" splits into x, y, w, h, giving the centre
				// 125,35.
				String[] p = line.substring(region.length() + 4).split("[ ,x]");
				return new float[] { Integer.parseInt(p[0]) + Integer.parseInt(p[2]) / 2f,
						Integer.parseInt(p[1]) + Integer.parseInt(p[3]) / 2f };
			}
		}
		throw new AssertionError(region + " is not on the screen: " + lines);
	}

	private void tap(float[] p) {
		device.tap(p[0], p[1]);
	}

	/**
	 * Only compared as greater or not, so units are mixed freely: money, items, collection counts
	 * for ids 0 to 69 and unlock flags.
	 */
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
}
