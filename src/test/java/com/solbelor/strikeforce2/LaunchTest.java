package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.bannerad.AdManager;
import com.solbelor.bannerad.ExitDialog;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends BattlePlayer {
	// J1: the launcher page starts the game, the loading bar fills, then the main screen shows
	@Test
	public void theLauncherLeadsThroughLoadingToTheMainScreen() throws Exception {
		// One frame is enough for the loading word to be drawn; asserting it before the wait
		// proves the loading screen came first.
		device.launch().frames(1);
		assertTrue(device.screen().toString(), device.shows("loading_word"));
		// Up to 400 frames for the map to show and for the exit dialog's confirm button to exist.
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				// the exit dialog has its ads too: until then the exit path quits at once
				return device.shows("missionmenu_map")
						&& Device.field(ExitDialog.class, "confirmButton", Device.field(AdManager.class, "adLoader", null)) != null;
			}
		}));
		assertFalse(device.shows("loading_word"));
		assertTrue(device.shows("top_bg"));
		assertTrue(device.shows("t_dailyRewardBg"));
		// A fresh profile starts with 10 gold, 10000 cash and no gun owned.
		assertEquals(10, PlayerProfile.gold);
		assertEquals(10000, PlayerProfile.cash);
		assertEquals(0, GunManager.getUnlockedGuns().size());

		// On the main screen the back key opens the exit dialog with its Quit button.
		device.back();
		assertTrue(device.screen().toString(), device.screen().toString().contains("dialog button \"Quit\""));
	}
}
