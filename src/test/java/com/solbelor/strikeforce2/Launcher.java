/*
 * Runs the game under Robolectric and drives it from standard input, one command per line,
 * printing results to standard output. main runs the play test through JUnitCore. play starts an
 * ad server from the solbelor.adserver system property, launches a Device and prints "ready". It
 * then hands each line's first word to a Device call and, after a handled command, prints the
 * device's news lines and "ok". state prints static profile and game-state fields.
 */
package com.solbelor.strikeforce2;

import com.solbelor.adserver.AdServer;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.weapon.GunData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric and reads commands from standard input.
 * tap X Y | drag X1 Y1 X2 Y2 | hold X Y FRAMES | type [HINT=]TEXT | back | frames N | screen | state | launch CLASS [key=value ...]
 * | home | resume | later HOURS | open N | restart | quit
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		// Exit status is 0 only when play finished without failure; any failure trace is printed
		// first.
		Result result = JUnitCore.runClasses(Launcher.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		AdServer server = AdServer.start(System.getProperty("solbelor.adserver"));
		Device device = new Device().launch().frames(1);
		System.out.println("ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// A blank line gives a single empty word, which matches no command and skips the help
			// text, so it still prints news and "ok".
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("tap")) {
					device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				} else if (w[0].equals("drag")) {
					device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				} else if (w[0].equals("hold")) {
					device.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Integer.parseInt(w[3]));
				} else if (w[0].equals("type")) {
					// Text is cut from the trimmed line rather than the split words, so inner
					// spaces survive: "type name=Joe Smith" types "Joe Smith" into the field
					// hinted "name".
					String text = line.trim().substring(4).trim();
					// The test is > 0, not >= 0, so a leading '=' is typed as text: "type =x"
					// types "=x".
					if (text.indexOf('=') > 0) {
						device.type(text.substring(0, text.indexOf('=')), text.substring(text.indexOf('=') + 1));
					} else {
						device.type(text);
					}
				} else if (w[0].equals("back")) {
					device.back();
				} else if (w[0].equals("frames")) {
					device.frames(Integer.parseInt(w[1]));
				} else if (w[0].equals("screen")) {
					for (String node : device.screen()) {
						System.out.println(node);
					}
					for (String notification : device.posted()) {
						System.out.println(notification);
					}
				} else if (w[0].equals("state")) {
					state();
				} else if (w[0].equals("launch")) {
					Map<String, String> extras = new HashMap<String, String>();
					for (int i = 2; i < w.length; i++) {
						// Splitting with limit 2 keeps later '=' in the value, so "a=b=c" maps a
						// to "b=c"; a word without '=' throws and is reported as an error.
						String[] kv = w[i].split("=", 2);
						extras.put(kv[0], kv[1]);
					}
					device.send(w[1], extras, true);
				} else if (w[0].equals("home")) {
					device.home();
				} else if (w[0].equals("resume")) {
					device.resume();
				} else if (w[0].equals("later")) {
					device.later(Integer.parseInt(w[1]));
				} else if (w[0].equals("open")) {
					device.open(Integer.parseInt(w[1]));
				} else if (w[0].equals("restart")) {
					device.restart().frames(1);
				} else if (w[0].equals("quit")) {
					// Leaving the loop, like end of input, runs the destroy and stop calls below.
					break;
				} else if (w[0].length() > 0) {
					System.out.println("commands: tap X Y, drag X1 Y1 X2 Y2, hold X Y FRAMES, type [HINT=]TEXT, back, frames N, screen, state,"
							+ " launch CLASS [key=value ...], home, resume, later HOURS, open N, restart, quit");
					// Skips the news and "ok" output for an unknown word.
					continue;
				}
				for (String news : device.news()) {
					System.out.println(news);
				}
				System.out.println("ok");
			} catch (Exception | AssertionError e) {
				System.out.println("error: " + e);
				e.printStackTrace();
			}
		}
		device.destroy();
		server.stop();
	}

	static void state() {
		System.out.println("gold " + PlayerProfile.gold + ", cash " + PlayerProfile.cash + ", level " + PlayerProfile.weaponLevel
				+ ", exp " + PlayerProfile.experience);
		System.out.println("blood bags " + PlayerProfile.bloodBoxNum + ", airstrikes " + PlayerProfile.callNum);
		StringBuilder guns = new StringBuilder("guns owned:");
		for (GunData gun : GunManager.getUnlockedGuns()) {
			guns.append(' ').append(gun.name);
		}
		System.out.println(guns);
		System.out.println("equipped: " + PlayerProfile.savedSlot0 + ", " + PlayerProfile.savedSlot1);
		System.out.println("missions won " + GameState.winNumber + ", current level file " + GameState.currentFileIndex);
		System.out.println("music " + PlayerProfile.isBgMusicOn + ", sound " + PlayerProfile.isEffectMusicOn
				+ ", tutorial done " + PlayerProfile.isTutorialShown);
	}
}
