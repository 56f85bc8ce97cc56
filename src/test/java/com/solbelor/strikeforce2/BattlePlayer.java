package com.solbelor.strikeforce2;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbelor.adserver.AdServer;
import com.solbelor.strikeforce2.battle.BattleController;
import com.solbelor.strikeforce2.battle.ClickArea;
import com.solbelor.strikeforce2.battle.LevelConfig;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.enemy.ActorBase;
import com.solbelor.strikeforce2.enemy.BossActor;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.gunshop.GameMenu;
import com.solbelor.strikeforce2.gunshop.UiManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.util.WeaponStats;
import com.solbelor.strikeforce2.weapon.GunData;
import com.solbelor.util.prefs.PrefsUtil;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A player of the game with the ad server running: launched, on the map and in battle. */
public abstract class BattlePlayer {
	private AdServer server;
	protected Device device = new Device();

	@Before
	public void startServer() throws Exception {
		server = AdServer.start(System.getProperty("solbelor.adserver"));
	}

	@After
	public void stopServer() {
		device.destroy();
		server.stop();
	}

	// a player back on a later day, past the tutorial, owning these guns (slot 0, slot 1), on a new install: nothing
	// an earlier test's battles left (a won mission's rank, a changed map) carries over
	protected void veteranWith(int... guns) throws Exception {
		// First run from the first values: the daily reward a first day offers is taken, so it is
		// not shown over the later launch.
		Device.restoreFirstValues();
		device.launch().frames(150);
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		device.destroy();
		// Written between the two launches so the second one starts past the tutorial.
		PrefsUtil.putValue(RuntimeEnvironment.getApplication(), "IS_FINISHED_TUTORIAL", true);
		device = new Device();
		device.launch().frames(150);
		closeDialogs();
		for (int slot = 0; slot < guns.length; slot++) {
			GunData gun = GunManager.findGunById(guns[slot]);
			gun.unlocked = true;
			GameDatabase.updateGun(gun);
			GameDatabase.setRewardValue(slot, gun.id);
		}
		PlayerProfile.savedSlot0 = guns[0];
		// -1 when only one gun is given.
		PlayerProfile.savedSlot1 = guns.length > 1 ? guns[1] : -1;
	}

	// the game closed and started again, as after a change to its saved state
	protected void relaunch() {
		device.destroy();
		device = new Device();
		device.launch().frames(150);
		closeDialogs();
	}

	// the saved map's missions changed as a later map holds them, then the game started again on it
	protected void changeSavedMap(Consumer<LevelConfig> change) {
		for (LevelConfig stage : GameDatabase.readStages()) {
			change.accept(stage);
			GameDatabase.updateStage(stage);
		}
		relaunch();
	}

	// the dialogs over the game (house ads, the rate dialog) are closed as a player closes them
	protected void closeDialogs() {
		// Closing one dialog may show another, so this repeats until none shows; Back closes one
		// that has no "X" button.
		while (device.dialog() != null) {
			Button close = button(device.dialog().getWindow().getDecorView(), "X");
			if (close != null) {
				close.performClick();
			} else {
				device.dialog().onBackPressed();
			}
			device.idle();
		}
	}

	protected static Button button(View view, String text) {
		// Depth first: the first button with exactly this text.
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// the current mission, whatever its marker's kind
	protected void playMission() throws Exception {
		// a boss stage's red marker (no gun offer in battle) only when the map shows no other
		String marker = "mission_hint";
		// The last kind shown wins, so this order is the preference, lowest first: the plain
		// marker beats all, the red one is taken only alone.
		for (String kind : new String[] { "_red", "_easy", "_hard", "" }) {
			marker = device.shows("mission_hint" + kind) ? "mission_hint" + kind : marker;
		}
		playMission(marker);
	}

	// map marker, briefing, loadout, PLAY, the loading tips, then a touch to start
	protected void playMission(String marker) throws Exception {
		device.tap(marker).frames(30);
		device.tap("missionmenu_accept_up").frames(30);
		device.tap("confirm_play_up");
		// the level's textures load on a thread of their own
		assertTrue(device.screen().toString(),
				device.framesUntil(400, () -> SpriteManager.textureLoader.loadComplete && device.shows("t_loadTouchText")));
		device.tap(427, 240);
		assertTrue(device.framesUntil(100, () -> battle().phase == 2 && battle().taskState > 0));
	}

	protected static boolean inside(int[] node, int left, int top, int width, int height) {
		// The node as left, top, width, height; true only when it lies wholly inside the area.
		return node[0] >= left && node[1] >= top && node[0] + node[2] <= left + width && node[1] + node[3] <= top + height;
	}

	protected static BattleController battle() {
		return GameManager.sceneHolder.hud.enemyGroup;
	}

	// the aim moves with the drag, by a factor the sensitivity sets; drags until it is on the point
	protected void aimAt(float x, float y) {
		GameMenu hud = UiManager.getInstance().mainPanel;
		// The aim's move per drag pixel is learned, starting from a guess of 3: at most 6 drags,
		// until within 3 of the point. E.g. aim at 100, point at 160: dx = 20; if the aim moves
		// 40, the ratio becomes 2.
		float ratioX = 3, ratioY = 3;
		for (int i = 0; i < 6 && (Math.abs(hud.getHudX() - x) > 3 || Math.abs(hud.getHudY() - y) > 3); i++) {
			float dx = (x - hud.getHudX()) / ratioX, dy = (y - hud.getHudY()) / ratioY;
			float fromX = hud.getHudX(), fromY = hud.getHudY();
			// Every drag starts at (280, 240); its y goes the opposite way to the hud's.
			device.drag(280, 240, 280 + dx, 240 - dy);
			// A ratio is only remeasured after a drag over 1 pixel that moved the aim, so it never
			// becomes 0.
			ratioX = Math.abs(dx) > 1 && hud.getHudX() != fromX ? (hud.getHudX() - fromX) / dx : ratioX;
			ratioY = Math.abs(dy) > 1 && hud.getHudY() != fromY ? (hud.getHudY() - fromY) / dy : ratioY;
		}
	}

	protected void fire() throws Exception {
		// The gun's fire interval plus 20 ms passes before each shot, so no tap comes before the
		// gun can fire again.
		Thread.sleep(WeaponStats.fireInterval(GunManager.currentGun) + 20);
		if (device.shows("t_gameMneu_fire1")) { // the battle may have ended while aiming
			device.tap("t_gameMneu_fire1");
		}
	}

	// aims at an enemy's head or body by dragging and fires until the condition holds
	protected void fightUntil(Callable<Boolean> done, boolean head) throws Exception {
		// At most 300 shots; the assert below prints the battle's state when the condition still
		// fails.
		for (int shot = 0; shot < 300 && !done.call(); shot++) {
			GunData gun = GunManager.currentGun;
			// Reloads when the magazine and the loaded rounds hold fewer than 5 together.
			if (gun.magazine + gun.loadedMagazine < 5) {
				device.tap("t_gameMneu_gunBg");
			}
			if (GameState.maxArmor < 40 && PlayerProfile.bloodBoxNum > 0) {
				device.tap("t_gameMneu_bloodbag");
			}
			BossActor enemy = target();
			float[] at = enemy == null ? null : openSpot(enemy, head);
			if (at == null) {
				device.frames(10);
				continue;
			}
			aimAt(at[0], at[1]);
			// The spot is looked up again after the first aim: the enemy may have moved or gone
			// behind cover, and then this shot is skipped.
			at = openSpot(enemy, head);
			if (at == null) {
				continue;
			}
			aimAt(at[0], at[1]);
			fire();
		}
		assertTrue("hp " + GameState.maxArmor + " task " + battle().taskState + " kills " + GameState.subStage + " sec " + battle().elapsedSeconds, done.call());
	}

	private static BossActor target() {
		for (ActorBase enemy : battle().wave.actors) {
			// Only enemies in states 3 to 6 that show an open spot of the body are targets.
			if (enemy instanceof BossActor && !enemy.isDefeated && enemy.state > 2 && enemy.state < 7
					&& openSpot((BossActor) enemy, false) != null) {
				return (BossActor) enemy;
			}
		}
		return null;
	}

	// a point of the enemy's head (or body) that no cover in front of it hides, nearest the middle first
	private static float[] openSpot(BossActor enemy, boolean head) {
		if (enemy.spawnInfo == null) { // gone from the battle
			return null;
		}
		enemy.tryHit(-1000, -1000);
		com.solbelor.glengine3d.geometry.FloatRect box = head ? enemy.weakPointBox : enemy.armorBox;
		// Fractions of the box, from its middle outward, rows before columns.
		float[] steps = { 0.5f, 0.4f, 0.6f, 0.3f, 0.7f, 0.2f, 0.8f };
		for (float fy : steps) {
			for (float fx : steps) {
				float x = box.left + (box.right - box.left) * fx;
				float y = box.top + (box.bottom - box.top) * fy;
				ClickArea cover = battle().currentAttach.findZoneAt(x, y);
				// A point counts when it is outside the body hit box and either no zone covers it
				// or the zone covering it lists this enemy.
				if (!enemy.bodyHitBox.contains(x, y) && (cover == null || cover.children.contains(enemy.spawnInfo))) {
					return new float[] { x, y };
				}
			}
		}
		return null;
	}
}
