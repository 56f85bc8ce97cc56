/*
 * Abstract launch activity that picks how to show the more-games content and then refreshes it in
 * the background. When external storage is mounted, it checks for an extracted index.html and
 * calls unzipAndOpen or openMoreGames based on the stored zip_tag flag, then starts downloadZip.
 * Otherwise it just opens the page. State is shared through the ZipState statics and preference
 * keys, and hasIndexHtml must run before downloadZip because it fills ZipState.sdcardPath, which
 * the download path is built from.
 */
package com.solbelor.bannerad.moregames;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.solbelor.bannerad.moregames.zip.ZipState;
import com.solbelor.rpc.ads.AdApiClient;
import com.solbelor.rpc.ads.model.ServeInfo;
import com.solbelor.rpc.exception.AdApiException;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.FileDownloader;
import com.solbelor.util.prefs.PreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public abstract class DefaultPage extends Activity {

	/**
	 * Stored zip version, read in onCreate and raised by the download thread after a successful
	 * download.
	 */
	private int versionCode = 0;
	private boolean sdCardMounted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceUtil.shouldOpenDirectly()) {
			openMoreGames();
		} else {
			sdCardMounted = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdCardMounted) {
				boolean zip_tag = PreferenceUtil.getBoolean(
						getApplicationContext(), "zip_tag", false);
				versionCode = PreferenceUtil.getInt(getApplicationContext(),
						"version_code", 0);
				// Set before hasIndexHtml runs, because that method reads it to decide whether a
				// missing index.html resets the stored state.
				ZipState.firstInstall = PreferenceUtil.getBoolean(
						getApplicationContext(), "first_install",
						true);
				System.err.println("[ZIP]default page->first: zip_tag = "
						+ zip_tag + " versionCode = " + versionCode
						+ " isFirstInstall = " + ZipState.firstInstall);
				if (hasIndexHtml()) {
					if (zip_tag) {
						unzipAndOpen();
					} else {
						openMoreGames();
					}
				} else {
					openMoreGames();
				}
				// Runs after a page has opened in the mounted case, so a newer zip can be ready
				// for a later launch.
				downloadZip();
			} else {
				openMoreGames();
				System.err.println("[ZIP]no sdcard");
			}
		}
	}

	public void downloadZip() {
		// Network and file work run off the main thread, and versionCode is written from this
		// thread.
		new Thread() {
			@Override
			public void run() {
				String deviceId = DeviceInfo.getDeviceInfo(DefaultPage.this);
				String language = Locale.getDefault().getDisplayLanguage();
				String country = Locale.getDefault().getCountry();
				int osVersion = Build.VERSION.SDK_INT;
				String packageName = getPackageName();
				ServeInfo serveInfo = null;
				try {
					serveInfo = AdApiClient.instance.fetchServeInfo(deviceId,
							language, country, osVersion, packageName);
					System.err
							.println("[ZIP]download serve info->vesionCode = "
									+ serveInfo.versionCode + " fileName = "
									+ serveInfo.fileName + " link = "
									+ serveInfo.link);
					// Downloads only when the server gives a positive version above the stored
					// one: a stored 3 against a server 5 downloads and stores 5, while a server 0,
					// or 3 against a stored 3, does nothing.
					if (serveInfo.versionCode > 0
							&& versionCode < serveInfo.versionCode) {
						System.err.println("[ZIP]begin to download!");
						try {
							String zipPath = ZipState.sdcardPath
									+ "/.solbelor/zip/" + serveInfo.fileName;
							System.err
									.println("[ZIP]download file path = "
											+ zipPath);
							FileDownloader.download(serveInfo.link, zipPath,
									true);
							// Version, file name and download_tag are saved only after the
							// download returns without IOException, so a failed download keeps the
							// old version and is compared again on the next launch.
							versionCode = serveInfo.versionCode;
							// Save the status of vesion code.
							PreferenceUtil.setInt(getApplicationContext(),
									"version_code", versionCode);
							// Save the status of file name of zip.
							PreferenceUtil.setString(getApplicationContext(),
									"file_name",
									serveInfo.fileName);
							PreferenceUtil.setBoolean(getApplicationContext(),
									"download_tag", true);
							System.err
									.println("[ZIP]download end: fileName = "
											+ PreferenceUtil.getString(
													getApplicationContext(),
													"file_name", "")
											+ " versionCode = "
											+ PreferenceUtil.getInt(
													getApplicationContext(),
													"version_code",
													0)
											+ " download_tag = "
											+ PreferenceUtil.getBoolean(
													getApplicationContext(),
													"download_tag",
													false));
						} catch (IOException e) {
							e.printStackTrace();
							System.err.println("[ZIP]download failure!");
							PreferenceUtil.setBoolean(getApplicationContext(),
									"download_tag", false);
						}
					}
				} catch (AdApiException e1) {
					// A serve info failure is printed, and nothing is downloaded or stored.
					e1.printStackTrace();
				}
			}
		}.start();
	}

	private String getSdcardPath() {
		// Returns the app's internal files directory as text, which is the base for both the
		// index.html check and the zip download path.
		return getFilesDir().toString();
	}

	public boolean hasIndexHtml() {
		boolean isExist = false;
		try {
			ZipState.sdcardPath = getSdcardPath();
			File file = new File(ZipState.sdcardPath + "/.solbelor/moregames/index.html");
			isExist = file.exists();
			System.err.println("[ZIP]check index.html is exist? = " + isExist);
			// A missing index.html after the first install resets every stored zip key to its
			// default, with first_install back to true, so the next launch acts like a fresh
			// install. On first install nothing is changed.
			if (!isExist) {
				if (ZipState.firstInstall) {
					System.err.println("first download && unzip");
				} else {
					
					PreferenceUtil.setBoolean(getApplicationContext(),
							"first_install", true);
					PreferenceUtil.setBoolean(getApplicationContext(),
							"zip_tag", false);
					PreferenceUtil.setInt(getApplicationContext(),
							"version_code", 0);
					PreferenceUtil.setBoolean(getApplicationContext(),
							"download_tag", false);
					PreferenceUtil.setString(getApplicationContext(),
							"file_name", "");
				}
			}

		} catch (Exception e) {
			// Any failure during the check counts as index.html missing.
			e.printStackTrace();
			isExist = false;
		}
		return isExist;
	}

	public abstract void openMoreGames();

	public abstract void unzipAndOpen();
}
