package com.solbelor.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.solbelor.adserver.AdServer;
import com.solbelor.bannerad.data.AdInfo;
import com.solbelor.bannerad.data.AdStore;
import com.solbelor.bannerad.pushAd.PushAdService;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	static final String SERVER = System.getProperty("solbelor.adserver");
	AdServer server;

	@Before
	public void startServer() throws Exception {
		server = AdServer.start(SERVER);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theFetchedAdIsCachedWithItsImageForTheNextStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AdManager.init(app, false);

		List<AdInfo> saved = null;
		for (int i = 0; i < 100 && (saved == null || saved.isEmpty()); i++) {
			Thread.sleep(100);
			saved = new AdStore(app, false).getAds();
		}
		assertEquals(1, saved.size());
		AdInfo ad = saved.get(0);
		assertEquals("com.solbelor.strikeforce3", ad.packageName);
		assertEquals("market://details?id=com.solbelor.strikeforce3", ad.marketLink);
		assertEquals(SERVER + "files/com.solbelor.strikeforce3_h.png", ad.imageLink);
		assertEquals(0, ad.showCount);
		File image = new File(Environment.getExternalStorageDirectory(), ".gameAd/com.solbelor.strikeforce3_LANDSCAPE.jpg");
		assertTrue(image.length() > 0);
	}

	@Test
	public void thePushAdServicePostsTheAdThatAsksForANotification() {
		// push ads are fetched between 8:00 and 22:00: run at noon of some time zone
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		try {
			Robolectric.buildService(PushAdService.class, new Intent(app, PushAdService.class)).create().startCommand(0, 1);
		} finally {
			TimeZone.setDefault(zone);
		}

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Strike Force 3", posted.get(0).tickerText);
		Intent click = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals("market://details?id=com.solbelor.strikeforce3", click.getStringExtra("data_marketlink"));
		assertNotNull(click.getComponent());
	}
}
