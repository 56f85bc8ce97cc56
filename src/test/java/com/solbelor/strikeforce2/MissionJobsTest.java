package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.solbelor.strikeforce2.battle.BattleController;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.battle.WaveData;
import com.solbelor.strikeforce2.bonus.BonusManager;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.GameMenu;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.scene.battle.WaveController;
import com.solbelor.strikeforce2.supply.SupplyManager;
import com.solbelor.strikeforce2.util.WeightedPicker;
import com.solbelor.strikeforce2.weapon.GunData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J12-J19: missions played from the start, PLAY on a mission, then taps and drags on what the screen shows
@RunWith(RobolectricTestRunner.class)
public class MissionJobsTest extends BattlePlayer {
	// J12: waves from the level file, enemies attack, drag aims, fire hits and kills, headshots, cash,
	// ammo bought and reloaded, gun switched, the grenade (air strike) thrown
	@Test
	public void aMissionIsFoughtWithAimFireReloadGunSwitchAndGrenade() throws Exception {
		veteranWith(6, 2);
		// the saved map holds missions won by kills (one to survive for a time may end before the headshot kill)
		changeSavedMap(stage -> stage.gameMode = 1);
		playMission();
		final BattleController battle = battle();
		// A veteran who chose guns 6 and 2 lands in battle with no tutorial, so the fire button
		// shows from the start.
		assertTrue(device.shows("t_gameMneu_fire1"));
		// the gun box holds the gun's icon and ammo; the blood-bag count lies on its button
		int[] box = device.drawn("t_gameMneu_gunBg");
		GunData held = GunManager.currentGun;
		// The ammo label reads "loaded*spare", the same form as "20*999" for a trial gun.
		for (String name : new String[] { held.uiKey, "text \"" + held.loadedMagazine + "*" + held.magazine + "\"" }) {
			assertTrue(name, inside(device.drawn(name), box[0], box[1], box[2], box[3]));
		}
		int[] bag = device.drawn("t_gameMneu_bloodbag");
		assertTrue(inside(device.drawn("text \"" + PlayerProfile.bloodBoxNum + "\""), bag[0], bag[1], bag[2], bag[3]));
		assertTrue(device.framesUntil(3000, new Callable<Boolean>() {
			public Boolean call() {
				// Enemies are on screen and maxArmor has already dropped below 100, so at least
				// one attack has landed.
				return !battle.wave.actors.isEmpty() && GameState.maxArmor < 100;
			}
		}));
		for (ActorBase enemy : battle.wave.actors) {
			assertTrue(enemy.typeId + "", inLevelFile(enemy.typeId));
		}

		GameMenu hud = UiManager.getInstance().mainPanel;
		float aimX = hud.getHudX();
		device.drag(300, 240, 340, 200);
		// The one-unit delta makes a 40 by 40 drag count only if it actually moves the HUD aim.
		assertNotEquals(aimX, hud.getHudX(), 1);

		GunData gun = GunManager.currentGun;
		int cash = PlayerProfile.cash;
		int spare = gun.magazine + gun.damage;
		// Tapping the gun box buys one ammo pack: cash drops by gun.fireRate and the spare rounds
		// grow by gun.damage.
		device.tap("t_gameMneu_gunBg");
		assertEquals(cash - gun.fireRate, PlayerProfile.cash);
		assertEquals(spare, gun.magazine);
		int loaded = gun.loadedMagazine;
		fire();
		assertEquals(loaded - 1, gun.loadedMagazine);
		device.tap("t_gameMneu_reload");
		// Up to 400 frames for the reload to finish and fill the magazine to magazineSize.
		assertTrue(device.framesUntil(400, () -> gun.loadedMagazine == gun.magazineSize));
		// Only one round leaves the spare, which holds only if the magazine was full before the
		// single shot.
		assertEquals(spare - 1, gun.magazine);

		int heads = PlayerProfile.headShots;
		// aimed at the head from the start
		fightUntil(new Callable<Boolean>() {
			public Boolean call() {
				return GameState.subStage > 0 && PlayerProfile.headShots > heads && device.shows("headshot+1");
			}
		}, true);
		assertTrue(PlayerProfile.headShots > heads);
		// The timer has been running since the kill that ended the loop.
		assertTrue(GameState.spawnTimer > 0);

		device.tap("t_gameMneu_changeMode");
		// The change button switches between the two guns of veteranWith(6, 2), so either one is
		// expected.
		assertEquals(gun.id == 2 ? 6 : 2, GunManager.currentGun.id);

		int grenades = PlayerProfile.callNum;
		device.tap("t_gameMenuGrender");
		assertEquals(grenades - 1, PlayerProfile.callNum);
		// The grenade needs some frames to land before any enemy counts as defeated.
		assertTrue(device.framesUntil(300, new Callable<Boolean>() {
			public Boolean call() {
				for (ActorBase enemy : battle.wave.actors) {
					if (enemy.isDefeated) {
						return true;
					}
				}
				return false;
			}
		}));
	}

	// J13: enemy attacks wear the player down; at zero the death panel and the revive offer show; a revive for 5 gold
	// plays on with full health, the player firing and the enemies attacking, until the player falls again; giving up fails the mission
	@Test
	public void aPlayerWhoFallsAndGivesUpFailsTheMission() throws Exception {
		veteranWith(2);
		// the saved map holds missions won by kills (one to survive for a time may end before the player falls)
		changeSavedMap(stage -> stage.gameMode = 1);
		playMission();
		// The error dialog is the death panel, shown once the attacks bring maxArmor to zero.
		assertTrue(device.framesUntil(3000, () -> GameManager.dialogs.errorDialog.isShowing()));
		assertTrue(GameState.maxArmor <= 0);
		assertTrue(device.shows("die_bg"));
		int gold = PlayerProfile.gold;
		device.press("Revive for 5 gold");
		assertEquals(gold - 5, PlayerProfile.gold);
		assertTrue(device.framesUntil(50, () -> device.shows("t_gameMneu_fire1") && !device.shows("die_bg")));
		// The revive restores maxArmor all the way to maxHp.
		assertEquals(GameState.maxHp, GameState.maxArmor);
		int loaded = GunManager.currentGun.loadedMagazine;
		fire();
		assertEquals(loaded - 1, GunManager.currentGun.loadedMagazine);
		assertTrue(device.framesUntil(3000, () -> GameManager.dialogs.errorDialog.isShowing()));
		gold = PlayerProfile.gold;
		// The death panel is an Android dialog rather than a drawn sprite, so its button is
		// clicked as a view.
		button(GameManager.dialogs.errorDialog.getWindow().getDecorView(), "Give up").performClick();
		assertTrue(device.framesUntil(200, new Callable<Boolean>() {
			public Boolean call() {
				return device.shows("mission_failed") && device.shows("t_loadTouchText");
			}
		}));
		// A tap at the centre of the 854 by 480 screen: 854 / 2 = 427, 480 / 2 = 240.
		device.tap(427, 240);
		assertTrue(device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				return device.shows("t_overMenuMissionFailed");
			}
		}));
		// Giving up costs no gold; only the revive took 5.
		assertEquals(gold, PlayerProfile.gold);
	}

	// J16: a won mission shows the result, pays exp, cash and gold into the saved profile, opens new missions, asks for a rating, back to the map
	@Test
	public void aWonMissionPaysItsRewardsAndLeadsBackToTheMap() throws Exception {
		veteranWith(2);
		int cash = PlayerProfile.cash;
		int gold = PlayerProfile.gold;
		final int exp0 = PlayerProfile.experience;
		playMission();
		LevelConfig mission = battle().stage;
		fightUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the end may pass while a shot is aimed: the result screen shows it then
				return battle().taskState == 28 || battle().taskState == 29 || device.shows("t_overMenuMissionComp");
			}
		}, false);
		takeDropCard();
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				return device.shows("t_overMenuMissionComp");
			}
		}));
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				return PlayerProfile.experience > exp0 && UiManager.getInstance().infoPanel.state == -1;
			}
		}));
		// the result's background lies over the screen as the map's does, its panel and labels on it
		int[] background = device.drawn("commom_bg");
		assertTrue(background[0] >= 0 && background[1] >= 0);
		assertTrue(inside(device.drawn("t_overMenuMissionComp"), 0, 0, 854, 480));
		assertTrue(inside(device.drawn("t_profileContentBg"), 0, 0, 854, 480));
		assertTrue(device.shows(mission.goldReward + "g"));
		// The check is greater than, not equal, because kills also pay cash on top of the
		// mission's cashReward.
		assertTrue(PlayerProfile.cash > cash + mission.cashReward);
		// Gold comes only from the reward, so it must match exactly.
		assertEquals(gold + mission.goldReward, PlayerProfile.gold);
		int exp = PlayerProfile.experience;
		int paid = PlayerProfile.cash;
		// Reloading from storage shows that exp and cash were saved, not only held in memory.
		GameDatabase.loadProfile();
		assertEquals(paid, PlayerProfile.cash);
		assertEquals(exp, PlayerProfile.experience);
		// The won mission leaves the map's list while other missions remain or open.
		assertFalse(GameManager.sceneHolder.hud.enemies.contains(mission));
		assertFalse(GameManager.sceneHolder.hud.enemies.isEmpty());

		// a won mission asks for a rating until the player has answered
		assertTrue(GameManager.dialogs.pauseDialog.isShowing());
		button(GameManager.dialogs.pauseDialog.getWindow().getDecorView(), "Cancel").performClick();
		device.idle();
		// Cancel also counts as an answer, so the rating is not asked again.
		assertTrue(PlayerProfile.isRated);
		// the rank reached offers the gun it opens, on boards that slide in over the screen; closed, the result is back
		assertEquals(2, PlayerProfile.weaponLevel);
		assertTrue(device.framesUntil(200, () -> device.shows("gun_buy_btn_up") && device.find("gun_recomment_text")[1] > 0));
		assertTrue(device.shows("gun_name_mp5"));
		// its close button, at the top left over the map's (a house ad over the result closed first)
		device.frames(30);
		closeDialogs();
		device.tap("top_btn_main");
		assertTrue(device.screen().toString(), device.framesUntil(200, () -> !device.shows("gun_recomment_text")));
		backToMap();
	}

	// J14: a wave of five or more drops an air-strike crate, shot it calls the air strike; on a starred mission every
	// third kill brings a timed bonus, which runs out; with the blood bags and air strikes used up, their buttons open
	// the quick shop, which sells them for gold
	@Test
	public void usedUpSuppliesAreBoughtInTheQuickShop() throws Exception {
		veteranWith(2);
		changeSavedMap(stage -> {
			stage.gameMode = 1;
			stage.isHigh = true;
			// level 20 opens with a wave of six
			stage.fileIndex = 20;
			stage.hasSecondLevel = false;
		});
		// a wave of five or more drops the crate by the chance of the player's rank: here a sure one
		int rank = PlayerProfile.weaponLevel;
		int[] chance = SupplyManager.spawnChances[rank];
		// The entry {1, 0} makes the crate certain for this rank. The original row is put back
		// once the crate has settled, so later waves use the real chances.
		SupplyManager.spawnChances[rank] = new int[] { 1, 0 };
		playMission();
		final SupplyManager supplies = SupplyManager.getInstance();
		assertTrue(device.framesUntil(3000, () -> supplies.airstrike.isSettled()));
		SupplyManager.spawnChances[rank] = chance;
		// shots scatter about the aim as the gun's accuracy allows
		for (int shot = 0; shot < 10 && !supplies.airstrike.collected; shot++) {
			aimAt(supplies.airstrike.icon.getCenterX(), supplies.airstrike.icon.getCenterY());
			fire();
		}
		assertTrue(supplies.airstrike.collected);
		assertTrue(WaveController.waveActive);
		// Collecting the crate calls the air strike, which ends the wave within 600 frames.
		assertTrue(device.framesUntil(600, () -> !WaveController.waveActive));

		Callable<Boolean> bonus = () -> BonusManager.accuracyActive || BonusManager.doubleCashActive
				|| BonusManager.doubleFirerateActive || BonusManager.fastReloadActive;
		fightUntil(bonus, false);
		assertTrue(device.shows("accuracy_ascension_small") || device.shows("double_cash_small")
				|| device.shows("double_firerate_small") || device.shows("fast_reload_small"));
		// The timed bonus runs out by itself within 600 frames.
		assertTrue(device.framesUntil(600, () -> !bonus.call()));

		assertTrue(device.framesUntil(3000, () -> {
			// A blood bag is used only when health is below maxHp, and air strikes are used
			// whenever any are left. The loop ends when both are zero.
			if (PlayerProfile.bloodBoxNum > 0 && GameState.maxArmor < GameState.maxHp) {
				device.tap("t_gameMneu_bloodbag");
			}
			if (PlayerProfile.callNum > 0) {
				device.tap("t_gameMenuGrender");
			}
			return PlayerProfile.bloodBoxNum == 0 && PlayerProfile.callNum == 0;
		}));
		int gold = PlayerProfile.gold;
		buyInQuickShop("t_gameMenuGrender");
		assertEquals(1, PlayerProfile.callNum);
		buyInQuickShop("t_gameMneu_bloodbag");
		assertEquals(1, PlayerProfile.bloodBoxNum);
		// An air strike costs 4 gold and a blood bag costs 3, so 7 in all.
		assertEquals(gold - 4 - 3, PlayerProfile.gold);
		// The purchases must survive a reload from the saved profile.
		GameDatabase.loadProfile();
		assertEquals(gold - 4 - 3, PlayerProfile.gold);
		assertEquals(1, PlayerProfile.callNum);
	}

	// a crate's chance, a timed bonus's kind and a spawn point are drawn by their weights, not always the first
	@Test
	public void weightedPicksFollowTheirWeights() {
		WeightedPicker picker = new WeightedPicker();
		// The picker uses the crate chances of rank 0.
		picker.setWeights(SupplyManager.spawnChances[0]);
		int first = 0;
		for (int i = 0; i < 1000; i++) {
			if (picker.pick() == 0) {
				first++;
			}
		}
		// The band from 400 to 600 around 500 expects the first of these weights to be about half
		// the total. A picker that always returned 0 would give 1000.
		assertTrue(first + " of 1000", first > 400 && first < 600);
	}

	// J15: the pause menu turns music and sound off, keeps them so when opened again, continues, and quits to the map
	@Test
	public void thePauseMenuTogglesSoundContinuesAndQuits() throws Exception {
		veteranWith(2);
		playMission();
		pause();
		device.tap("t_gameMenuMusic");
		device.tap("t_gameMenuSound");
		assertFalse(PlayerProfile.isBgMusicOn);
		assertFalse(PlayerProfile.isEffectMusicOn);
		device.tap("t_gameMenuContinue");
		assertTrue(device.framesUntil(200, () -> !device.shows("t_gameMenuQuit") && device.shows("t_gameMneu_fire1")));
		pause();
		assertFalse(PlayerProfile.isBgMusicOn);
		assertTrue(device.shows("t_gameMenuClose"));
		device.tap("t_gameMenuQuit");
		assertTrue(device.framesUntil(400, () -> device.shows("t_overMenuMissionFailed")));
		backToMap();
		GameDatabase.loadProfile();
		assertFalse(PlayerProfile.isBgMusicOn);
		assertFalse(PlayerProfile.isEffectMusicOn);
	}

	// the quick shop the button opens when its item is used up: buys the first offer where it shows, then continues the battle
	private void buyInQuickShop(String button) throws Exception {
		device.tap(button);
		assertTrue(device.framesUntil(200, () -> device.shows("t_gameMenuShopContinue")));
		// the first offer's button, on the screen under its labels
		float[] at = device.frames(60).find("t_gameMenuShopBtnBg");
		float[] label = device.find("text \"x1\"");
		// The first offer's button must lie within 75 across and 30 down of its "x1" label. The
		// screen dump on failure shows where it was.
		assertTrue(device.screen().toString(), Math.abs(at[0] - label[0]) < 75 && Math.abs(at[1] - label[1]) < 30);
		device.tap(at[0], at[1]);
		device.tap("t_gameMenuShopContinue");
		assertTrue(device.framesUntil(200, () -> !device.shows("t_gameMenuShopContinue")));
	}

	// a won mission may drop a card: it slides in, and its OK answers once it has stopped
	private void takeDropCard() throws Exception {
		// The card is waited for only in end state 28. In the other end state there is nothing to
		// take.
		if (battle().taskState == 28) {
			assertTrue(device.framesUntil(200, new Callable<Boolean>() {
				public Boolean call() {
					if (device.shows("try_gun_ok")) {
						device.tap("try_gun_ok");
					}
					// The OK is tapped on every frame it shows, until the card is gone.
					return !device.shows("drop_card_congr");
				}
			}));
		}
	}

	// the result screen's button, once its count is done and the house ad over it closed, leads to the map
	private void backToMap() throws Exception {
		// The result's button must be present before the waits for its count and any ad.
		assertTrue(device.framesUntil(400, () -> device.shows("t_overMenuTaskUp")));
		device.frames(30);
		assertTrue(device.framesUntil(400, () -> UiManager.getInstance().infoPanel.state == -1));
		device.frames(100);
		closeDialogs();
		// a lost mission's result offers a gun one time in five: its Main closes the offer
		if (device.shows("gun_recomment_text")) {
			device.tap("top_btn_main");
			assertTrue(device.framesUntil(200, () -> !device.shows("gun_recomment_text")));
		}
		device.tap("t_overMenuTaskUp");
		assertTrue(device.framesUntil(100, () -> device.shows("missionmenu_map") && device.shows("top_bar_weapon")));
	}

	private void pause() throws Exception {
		device.tap("t_gameMneu_pause");
		// Sixty frames after the menu shows, its buttons take taps.
		assertTrue(device.framesUntil(200, () -> device.shows("t_gameMenuQuit")));
		device.frames(60);
	}

	private static boolean inLevelFile(int typeId) {
		for (WaveData wave : battle().stage.waves) {
			for (int type : wave.types) {
				if (type == typeId) {
					return true;
				}
			}
		}
		return false;
	}
}
