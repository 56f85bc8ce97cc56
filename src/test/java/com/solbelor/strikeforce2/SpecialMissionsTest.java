package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.weapon.GunData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J17-J19: the tutorial, boss stages and the try-a-gun offer, played from the start
@RunWith(RobolectricTestRunner.class)
public class SpecialMissionsTest extends BattlePlayer {
	// J18: a new player follows each hint of the tutorial, in the menus and in the first battle; the next launch shows none
	@Test
	public void aNewPlayerFollowsTheTutorialHints() throws Exception {
		// 150 frames pass the launch, and the daily reward may show over the menu.
		device.launch().frames(150);
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		hint("Tap Weapon to open the ");
		device.tap("top_bar_weapon");
		hint("Tap the DE to buy your ");
		// the part of a button inside the highlighted frame
		device.tap(668, 325);
		device.press("OK");
		hint("Tap here to buy ammo for");
		device.tap(668, 325);
		hint("Tap Upgrade to improve ");
		device.tap("top_bar_upgrade");
		hint("Tap the scope to upgrade");
		// The scope slot, inside the highlighted frame.
		device.tap(373, 440);
		hint("Choose a better scope");
		// The better scope in the list, inside the highlighted frame.
		device.tap(137, 153);
		hint("Buy the scope to aim ");
		device.tap(668, 325);
		device.press("OK");
		hint("Tap Mission to go back ");
		device.tap("top_btn_main");
		hint("Choose a mission on the ");
		device.tap("mission_hint");
		hint("Accept the mission");
		device.tap("missionmenu_accept_up");
		hint("Tap Play to begin");
		device.tap("confirm_play_up");
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				// The battle can be entered only once its textures are loaded and the touch prompt
				// shows.
				return com.solbelor.strikeforce2.resource.SpriteManager.textureLoader.loadComplete && device.shows("t_loadTouchText");
			}
		}));
		// A tap at the screen's centre, 427 by 240, starts the battle.
		device.tap(427, 240);

		hint("Drag on the screen to ");
		device.drag(100, 240, 300, 300);
		hint("Tap Fire to shoot");
		device.tap("t_gameMneu_fire1");
		hint("Out of ammo! Tap here to");
		device.tap("t_gameMneu_gunBg");
		hint("Tap here to call an air ");
		device.tap("t_gameMenuGrender");
		hint("Tap Pause to open the ");
		device.tap("t_gameMneu_pause");
		hint("Change the aim ");
		// the battle's loading gear is gone and the slider under the frame takes the drag
		assertFalse(device.shows("small_gear"));
		// The slider under the frame sets GameState.screenInch, so a 100-unit drag must change it.
		float sensitivity = GameState.screenInch;
		float[] tab = device.find("t_gameMenuTab");
		device.drag(tab[0], tab[1], tab[0] + 100, tab[1]);
		assertTrue(GameState.screenInch != sensitivity);
		hint("Tap Resume to go on ");
		device.tap("t_gameMenuContinue");
		// the last hint ends the tutorial: the pause menu closes, the fight goes on and the flag is saved
		assertTrue(device.framesUntil(200, new Callable<Boolean>() {
			public Boolean call() {
				return !device.shows("t_gameMenuQuit") && device.shows("t_gameMneu_fire1");
			}
		}));
		assertTrue(PlayerProfile.isTutorialShown);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(device.activity).getBoolean("IS_FINISHED_TUTORIAL", false));
		assertFalse(device.shows("tuto"));

		// J19's result panel: the tutorial's battle, fought to its end, drops a card (a won mission does by chance);
		// it slides in, adds its skill point to the saved profile, and its OK leads to the result
		int skillPoints = PlayerProfile.skillPoints;
		// The tutorial's battle always ends with a card.
		fightUntil(() -> device.shows("drop_card_congr"), false);
		assertTrue(device.shows("c_card_silver"));
		// The OK is tapped only once the camera controller reaches state 2, because before that
		// the card panel ignores it.
		assertTrue(device.framesUntil(200, () -> GameManager.context.cameraController.state == 2));
		device.tap("try_gun_ok");
		// the mission-success banner slides to the screen's centre
		assertTrue(device.framesUntil(200, () -> {
			float[] banner = device.find("mission_success");
			// A tolerance of 2 is allowed around the centre, 427 by 240.
			return banner != null && Math.abs(banner[0] - 427) < 2 && Math.abs(banner[1] - 240) < 2;
		}));
		assertTrue(device.framesUntil(200, () -> device.shows("t_overMenuMissionComp") && !device.shows("drop_card_congr")));
		GameDatabase.loadProfile();
		// The card's single skill point must be in the saved profile.
		assertEquals(skillPoints + 1, PlayerProfile.skillPoints);

		// J3 after the tutorial: the rank it reached offers the MP5, whose BUY opens its weapon page, which sells it;
		// Main leads to the map, and the next mission loads and starts
		assertTrue(device.framesUntil(400, () -> device.shows("gun_buy_btn_up") && device.find("gun_recomment_text")[1] > 0));
		device.frames(30);
		closeDialogs();
		device.tap("gun_buy_btn_up");
		assertTrue(device.framesUntil(400, () -> device.shows("gun_name_mp5") && device.shows("t_gun_shop_unlock")));
		int cash = PlayerProfile.cash;
		device.frames(30).tap("t_gun_shop_unlock");
		device.press("OK");
		// The MP5 costs 3000 cash.
		assertEquals(cash - 3000, PlayerProfile.cash);
		assertTrue(device.framesUntil(200, () -> device.shows("t_shopPopMenuOkUp")));
		device.tap("t_shopPopMenuOkUp").frames(60).tap("top_btn_main");
		assertTrue(device.screen().toString(), device.framesUntil(400, () -> device.shows("missionmenu_map") && device.shows("top_bar_weapon")));
		playMission();
		// the gun fires at once in the battle after the won one, and kills
		final int kills = GameState.subStage;
		fightUntil(() -> GameState.subStage > kills, false);

		// the next launch shows no hint
		device.destroy();
		// A fresh Device stands for the next launch, and only saved state carries over to it.
		device = new Device();
		device.launch().frames(150);
		closeDialogs();
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		device.frames(60);
		// The tutorial flag survives the relaunch.
		assertTrue(PlayerProfile.isTutorialShown);
		assertFalse(device.shows("Tap Weapon to open the "));
		assertFalse(device.shows("tuto"));
	}

	private void hint(final String text) throws Exception {
		assertTrue(text + " not shown: " + device.screen(), device.framesUntil(600, new Callable<Boolean>() {
			public Boolean call() {
				return device.shows(text);
			}
		}));
		// Ten frames after each hint pass before the tap it asks for.
		device.frames(10);
	}

	// J19: a returning player of rank 3 is offered a better gun in battle and takes it for the battle
	// (the card panel a won mission drops by chance is seen after the tutorial's battle, which always drops one)
	@Test
	public void aBetterGunIsOfferedInBattleAndTried() throws Exception {
		veteranOfRank3With(2, 6);
		playMission();
		assertTrue(device.framesUntil(400, () -> device.shows("try_gun_ok") && device.shows("gun_name_aa1")));
		assertTrue(device.shows("try_gun_bg") && device.shows("try_gun_text") && device.shows("AA1"));
		// The OK lies inside the screen, so tapping it reaches the button.
		assertTrue(device.find("try_gun_ok")[0] < Device.WIDTH && device.find("try_gun_ok")[1] < Device.HEIGHT);
		device.tap("try_gun_ok");
		assertFalse(device.shows("try_gun_ok"));
		// The offered gun, id 13, replaces the held one for this battle as a trial.
		assertEquals(13, GunManager.currentGun.id);
		assertTrue(GunManager.currentGun.isTrial);
		assertTrue(device.shows("in_gameui_AA1"));
		// A trial gun shows 20 loaded and 999 spare.
		assertTrue(device.shows("20*999"));
		boolean owned = false;
		// The trial gun is also saved as unlocked.
		for (GunData gun : GameDatabase.loadGuns()) {
			owned |= gun.id == 13 && gun.unlocked;
		}
		assertTrue(owned);
	}

	// J17 (first part): a returning player whose saved map holds a boss stage plays it and the giant boss lands on the screen
	@Test
	public void aBossStageIsReachedAndItsBossLandsOnScreen() throws Exception {
		veteranOfRank3With(6, 2);
		// the saved map: the missions open there are boss stages, as five won missions open one
		changeSavedMap(stage -> {
			stage.gameMode = 2;
			stage.mapType = 5;
			stage.levelIndex = 1;
			stage.difficulty = 0;
		});
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		playMission("mission_hint_red");
		// The gameMode 2 set on the saved map carries into the battle.
		assertEquals(2, battle().stage.gameMode);
		// the giant boss comes down from above and lands inside the screen
		assertTrue(device.screen().toString(), device.framesUntil(400, () -> {
			float[] body = device.find("gameboss_body");
			return body != null && body[0] > 0 && body[0] < Device.WIDTH && body[1] > 0 && body[1] < Device.HEIGHT;
		}));
		// the boss is shot at its weak zone (open while it attacks), its power shots too, until the stage is won
		com.solbelor.strikeforce2.enemy.Boss boss = battle().bossBattle;
		float hp = boss.hp;
		// Up to 3000 rounds of shooting. The loop stops as soon as the result screen shows.
		for (int i = 0; i < 3000 && !device.shows("t_overMenuMissionComp"); i++) {
			// a won mission may drop a card first: its OK leads on to the result screen
			if (device.shows("drop_card_congr") && device.shows("try_gun_ok")) {
				device.tap("try_gun_ok");
				device.frames(5);
				continue;
			}
			GunData gun = GunManager.currentGun;
			// Ammo is bought when fewer than 5 rounds are left in all.
			if (gun.magazine + gun.loadedMagazine < 5 && device.shows("t_gameMneu_gunBg")) {
				device.tap("t_gameMneu_gunBg");
			}
			// A blood bag is used below 40, while any are left.
			if (GameState.maxArmor < 40 && PlayerProfile.bloodBoxNum > 0 && device.shows("t_gameMneu_bloodbag")) {
				device.tap("t_gameMneu_bloodbag");
			}
			// A power shot is shot down whenever the boss's attack is ready.
			if (boss.attack.isReady()) {
				aimAt(boss.attack.getHitPosition().x, boss.attack.getHitPosition().y);
				fire();
			}
			float[] at = device.find("gameboss_area");
			// The weak zone is shot at only in phase 4 and while it can be seen. Otherwise frames
			// just pass.
			if (boss.phase != 4 || at == null) {
				device.frames(5);
				continue;
			}
			// The y from find() runs the opposite way to aimAt's, so it is flipped against HEIGHT
			// and moved 10.
			aimAt(at[0], Device.HEIGHT - at[1] + 10);
			fire();
		}
		assertTrue(boss.hp < hp);
		assertTrue("boss hp " + boss.hp + ", player hp " + GameState.maxArmor + ": " + device.screen(), device.shows("t_overMenuMissionComp"));
	}

	// a returning player of rank 3, who has seen the battle hints (mode, blood bag, gun change) in earlier battles
	private void veteranOfRank3With(int... guns) throws Exception {
		veteranWith(guns);
		// Rank 3 is saved so the profile loaded at launch holds it.
		PlayerProfile.weaponLevel = 3;
		GameDatabase.saveProfile();
		// The battle hints count as already seen, so none of them stops the fight.
		GameState.chooseModeEnabled = GameState.addHpEnabled = GameState.changeGunEnabled = true;
		GameState.saveSettings();
	}
}
