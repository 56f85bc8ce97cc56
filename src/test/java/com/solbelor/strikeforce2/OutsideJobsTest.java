package com.solbelor.strikeforce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.adserver.AdServer;
import com.solbelor.ads.FelAdManager;
import com.solbelor.appstore.AppStore;
import com.solbelor.bannerad.AdManager;
import com.solbelor.bannerad.ExitDialog;
import com.solbelor.bannerad.ResourceIds;
import com.solbelor.billing.BillingHelper;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.profile.PlayerProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs Android starts outside the game screen: payment, alarms, push ads, sign-up, house ads.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideJobsTest {
	private static final String GAME = "com.solbelor.strikeforce2.";
	private static final Map<String, String> NO_EXTRAS = new HashMap<String, String>();
	private AdServer server;
	private final Device device = new Device();
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void startServer() throws Exception {
		server = AdServer.start(System.getProperty("solbelor.adserver"));
	}

	@After
	public void stopServer() {
		device.destroy();
		server.stop();
	}

	// J21: a paid product's broadcast adds its gold or cash to the saved profile, also when the game is not running;
	// a purchase the app store leaves unpaid adds nothing
	@Test
	public void paymentBroadcastsAddTheProductsGoldOrCash() throws Exception {
		toMap();
		int[] before = saved();
		BillingHelper.requestPurchase(1);
		device.idle();
		assertEquals(before[0], saved()[0]);

		AppStore.approve(app.getPackageName(), 1);
		BillingHelper.requestPurchase(1);
		device.frames(1);
		assertEquals(before[0] + 150, saved()[0]);
		assertTrue(device.screen().toString(), device.shows("" + (before[0] + 150)));

		// the game is closed and its process gone: the receiver loads the saved profile itself
		device.destroy();
		GameActivity.instance = null;
		before = saved();
		PlayerProfile.gold = 0;
		PlayerProfile.cash = 0;
		int[][] products = { { 25, 0 }, { 150, 0 }, { 350, 0 }, { 1000, 0 }, { 0, 50000 }, { 0, 250000 } };
		for (int i = 0; i < products.length; i++) {
			device.send(GAME + "payment.PaymentReceiver", Collections.singletonMap("productIndex", "" + i), false);
			before[0] += products[i][0];
			before[1] += products[i][1];
			int[] now = saved();
			assertEquals("product " + i, before[0], now[0]);
			assertEquals("product " + i, before[1], now[1]);
		}
	}

	// J22: the game going to the background arms both alarms a day ahead (also after a day played in front);
	// each posts its notification when due and arms itself again
	@Test
	public void theAlarmsPostTheirNotificationsWhenTheGameIsNotInFront() throws Exception {
		toMap();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager alarms = Shadows.shadowOf(alarmManager);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		device.later(24).home();
		assertEquals(2, alarms.getScheduledAlarms().size());
		device.later(23);
		assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
		device.later(1);
		List<String> titles = new ArrayList<String>();
		for (Notification n : Shadows.shadowOf(notifications).getAllNotifications()) {
			titles.add(n.extras.getString(Notification.EXTRA_TITLE));
		}
		Collections.sort(titles);
		assertEquals("[Strike Force 2, Weapon sale!]", titles.toString());
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	// the game in front: the alarms post nothing
	@Test
	public void theAlarmsPostNothingWhileTheGameIsInFront() throws Exception {
		toMap();
		device.send(GAME + "notification.DailyBonusNotificationReceiver", NO_EXTRAS, false);
		device.send(GAME + "notification.DiscountNotificationReceiver", NO_EXTRAS, false);
		assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
	}

	// J23: the phone unlocked, the push-ad service fetches the ads and posts the one that asks for a notification;
	// its click opens the ad's store page
	@Test
	public void unlockingThePhonePostsThePushAdWhoseClickOpensItsLink() throws Exception {
		atHour(12);
		List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Strike Force 3", posted.get(0).tickerText);
		posted.get(0).contentIntent.send();
		device.idle();
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("market://details?id=com.solbelor.strikeforce3", open.getDataString());
	}

	// no push ad with the app's notifications off, nor at night
	@Test
	public void noPushAdWithNotificationsOffOrAtNight() throws Exception {
		Shadows.shadowOf(notifications).setNotificationsEnabled(false);
		atHour(12);
		assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
		Shadows.shadowOf(notifications).setNotificationsEnabled(true);
		atHour(23);
		assertTrue(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
	}

	// J24: over the running game, a missing or bad e-mail brings the warning; a good sign-up is registered with the ad
	// server, then the same game comes back, whose Quit ends it
	@Test
	public void signUpChecksTheEmailRegistersAndOpensTheGame() throws Exception {
		toMap();
		Activity game = device.activity;
		device.send(GAME + "SignupActivity", NO_EXTRAS, true);
		// the e-mail field takes text, with the e-mail keyboard
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				((EditText) device.activity.findViewById(ResourceIds.id.signup_email)).getInputType());
		device.press("Sign up");
		assertTrue(device.views().toString(), shown("Invalid e-mail"));
		device.press("OK");
		device.type("E-mail", "player@mail").type("Password", "secret").type("Confirm password", "secret");
		device.press("Sign up");
		assertTrue(shown("Invalid e-mail"));
		device.press("OK");
		assertFalse(AdServer.registered.contains("player@mail/" + app.getPackageName()));

		device.type("E-mail", "player@example.com").press("Sign up");
		assertTrue(device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				device.idle();
				return shown("Thank you!");
			}
		}));
		assertTrue(AdServer.registered.contains("player@example.com/" + app.getPackageName()));
		device.press("OK");
		assertSame(game, device.activity);
		assertFalse(device.screen().toString().contains("region at"));
		device.back();
		device.press("Quit");
		assertTrue(device.news().contains("finished GameActivity"));
	}

	// unmatched passwords: the ad server refuses the sign-up, the player is told, and the game opens
	@Test
	public void signUpWithUnmatchedPasswordsFails() throws Exception {
		device.send(GAME + "SignupActivity", NO_EXTRAS, true);
		device.type("E-mail", "other@example.com").type("Password", "secret").type("Confirm password", "secrets");
		device.press("Sign up");
		assertTrue(device.framesUntil(100, new Callable<Boolean>() {
			public Boolean call() {
				device.idle();
				return device.activity instanceof GameActivity;
			}
		}));
		assertEquals("Sign-up failed. Please try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(AdServer.registered.contains("other@example.com/" + app.getPackageName()));
		toMap(false);
	}

	// J25: the back key shows the exit dialog with the ad server's ads, whose Quit ends the game; the offer-wall
	// and interstitial ratios come from the ad server
	@Test
	public void theExitDialogShowsTheServersAdsAndQuits() throws Exception {
		FelAdManager.adRatio = 0;
		FelAdManager.adRatioMax = 1;
		FelAdManager.randomThreshold = 0;
		toMap();
		assertEquals(0.4f, FelAdManager.adRatio, 0);
		assertEquals(0.3f, FelAdManager.adRatioMax, 0);
		assertEquals(0.5f, FelAdManager.randomThreshold, 0);

		device.back();
		assertTrue(shown("Strike Force 3"));
		assertTrue(shown("Sniper Hero"));
		// a row scrolled away and reused for the other ad shows that ad
		ListView list = (ListView) device.dialog().findViewById(R.id.ad_list_view);
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("Sniper Hero", ((TextView) row.findViewById(R.id.ad_item_name)).getText().toString());
		device.press("Quit");
		assertTrue(device.activity.isFinishing());
	}

	// J25: on the next start the game shows the ad it fetched on the last one as its interstitial, a new one on each start
	@Test
	public void theNextStartShowsTheFetchedAdAsInterstitial() throws Exception {
		toMap();
		assertFalse(shown("Get it"));
		for (int start = 2; start <= 3; start++) {
			device.destroy();
			toMap();
			assertSame(device.activity, ((ContextWrapper) device.dialog().getContext()).getBaseContext());
		}
		device.dialog().findViewById(R.id.promo_action_button).performClick();
		Intent open = Shadows.shadowOf(device.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.solbelor.strikeforce3", open.getDataString());
	}

	private void toMap() throws Exception {
		device.launch();
		toMap(true);
	}

	// the game has loaded and shows the map; its exit dialog has its ads (before that, the exit path quits at once)
	private void toMap(final boolean exitAds) throws Exception {
		assertTrue(device.framesUntil(400, new Callable<Boolean>() {
			public Boolean call() {
				return GameActivity.loadStep == 10 && device.shows("missionmenu_map")
						&& (!exitAds || Device.field(ExitDialog.class, "confirmButton", Device.field(AdManager.class, "adLoader", null)) != null);
			}
		}));
	}

	private boolean shown(String text) {
		for (String line : device.views()) {
			if (line.contains("\"" + text + "\" at ")) {
				return true;
			}
		}
		return false;
	}

	// gold and cash as saved
	private static int[] saved() {
		GameDatabase.loadProfile();
		return new int[] { PlayerProfile.gold, PlayerProfile.cash };
	}

	// the phone is unlocked at this hour of the day
	private void atHour(int hour) throws Exception {
		TimeZone zone = TimeZone.getDefault();
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", hour - utc)));
		try {
			device.send("com.solbelor.bannerad.pushAd.PushAdReceiver", NO_EXTRAS, false);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
