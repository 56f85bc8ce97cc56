/*
 * Checks AdApiClient against an AdServer started once for the class at the URL in the
 * solbelor.adserver system property and stopped after the last test: banner ads and gifts come
 * back as model objects, and a reply other than 200 reaches the caller as an AdApiException.
 */
package com.solbelor.rpc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solbelor.adserver.AdServer;
import com.solbelor.rpc.ads.model.AdResponse;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.rpc.config.AdsServerConfig;
import com.solbelor.rpc.exception.AdApiException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AdApiClientTest {
	static AdServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AdServer.start(System.getProperty("solbelor.adserver"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void bannerAdsAndGiftsComeBackAsModels() throws Exception {
		AdResponse ads = AdApiClient.instance.loadBannerAds("imei", "en", "US", 35, "com.solbelor.strikeforce2", "google", "");
		assertEquals(2, ads.ads.size());
		assertEquals("Strike Force 3", ads.ads.get(0).gameName);
		assertEquals("market://details?id=com.solbelor.strikeforce3", ads.ads.get(0).marketLink);
		assertEquals(50, ads.percentage);

		Gift gift = AdApiClient.instance.getGift("com.solbelor.strikeforce2", "imei", "SF2GOLD");
		assertEquals(50, gift.count);
		assertEquals(0, gift.type);
		// An unknown gift code is no error: the gift comes back with a count of 0.
		assertEquals(0, AdApiClient.instance.getGift("com.solbelor.strikeforce2", "imei", "WRONG").count);
	}

	@Test
	public void aReplyOtherThan200IsTheClientsError() {
		AdApiClient client = new AdApiClient(new AdsServerConfig() {
			{
				// The same server under a path it does not serve, so each request gets 404.
				baseUrl = System.getProperty("solbelor.adserver") + "missing/";
			}
		});
		try {
			client.getGift("com.solbelor.strikeforce2", "imei", "SF2GOLD");
			fail();
		} catch (AdApiException e) {
			assertEquals("Network Error:HTTP/1.1 404 Not Found,Error Code:404", e.getCause().getMessage());
		}
	}
}
