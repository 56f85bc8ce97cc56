package com.solbelor.strikeforce2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbelor.adserver.AdServer;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// J17-J19: the tutorial, boss stages and the try-a-gun offer, played from the start
@RunWith(RobolectricTestRunner.class)
public class SpecialMissionsTest {
	private AdServer server;
	private Device device = new Device();

	@Before
	public void startServer() throws Exception {
		server = AdServer.start(System.getProperty("solbelor.adserver"));
	}

	@After
	public void stopServer() {
		device.destroy();
		server.stop();
	}

	// J18: a new player follows each hint of the tutorial, in the menus and in the first battle; the next launch shows none
	@Test
	public void aNewPlayerFollowsTheTutorialHints() throws Exception {
		device.launch().frames(150);
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		hint("Tap Weapon to open the ");
		device.tap("top_bar_weapon");
		hint("Tap the DE to buy your ");
		// the part of a button inside the highlighted frame
		device.tap(668, 325);
		press("OK");
		hint("Tap here to buy ammo for");
		device.tap(668, 325);
		hint("Tap Upgrade to improve ");
		device.tap("top_bar_upgrade");
		hint("Tap the scope to upgrade");
		device.tap(373, 440);
		hint("Choose a better scope");
		device.tap(137, 153);
		hint("Buy the scope to aim ");
		device.tap(668, 325);
		press("OK");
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
				return com.solbelor.strikeforce2.resource.SpriteManager.textureLoader.loadComplete && device.shows("t_loadTouchText");
			}
		}));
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

		// the next launch shows no hint
		device.destroy();
		device = new Device();
		device.launch().frames(150);
		closeDialogs();
		if (device.shows("t_dailyRewardBtnUp")) {
			device.tap("t_dailyRewardBtnUp");
		}
		device.frames(60);
		assertTrue(PlayerProfile.isTutorialShown);
		assertFalse(device.shows("Tap Weapon to open the "));
		assertFalse(device.shows("tuto"));
	}

	// ---- the player

	private void hint(final String text) throws Exception {
		assertTrue(text + " not shown: " + device.screen(), device.framesUntil(600, new Callable<Boolean>() {
			public Boolean call() {
				return device.shows(text);
			}
		}));
		device.frames(10);
	}

	private void press(String label) {
		List<String> lines = device.screen();
		String prefix = "dialog button \"" + label + "\" at ";
		for (String line : lines) {
			if (line.startsWith(prefix)) {
				String[] p = line.substring(prefix.length()).split("[ ,x]");
				device.tap(Integer.parseInt(p[0]) + Integer.parseInt(p[2]) / 2f, Integer.parseInt(p[1]) + Integer.parseInt(p[3]) / 2f);
				return;
			}
		}
		throw new AssertionError(label + " is not on the screen: " + lines);
	}

	// the house ad shown on a later start is closed as a player closes it
	private void closeDialogs() {
		while (device.dialog() != null) {
			Button close = button(device.dialog().getWindow().getDecorView(), "X");
			close.performClick();
			device.idle();
		}
	}

	private static Button button(View view, String text) {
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
}
