/*
 * Hosts the game on top of FTOfferWallActivity. initGame first wires the ad, billing, database,
 * sound and sprite systems, then hands the engine a Game whose callbacks build the scene, load the
 * data tables and start GameManager. Lifecycle methods keep a foreground flag in preferences,
 * reschedule the two reminders on every pause, and pause or resume the game and its music. Methods
 * that touch views, dialogs, ads or toasts post to the UI thread. Gold from offer-wall points and
 * from gift codes is saved through GameDatabase right after it changes.
 */
package com.solbelor.strikeforce2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbelor.ads.FelAdManager;
import com.solbelor.bannerad.AdActionListener;
import com.solbelor.bannerad.AdManager;
import com.solbelor.bannerad.SlideAd;
import com.solbelor.billing.BillingHelper;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.framework.Game;
import com.solbelor.glengine3d.scene.Component;
import com.solbelor.offerwall.gl3d.FTOfferWallActivity;
import com.solbelor.offerwall.gl3d.OfferWallLauncher;
import com.solbelor.rpc.ads.AdApiClient;
import com.solbelor.rpc.ads.model.Gift;
import com.solbelor.strikeforce2.config.GameData;
import com.solbelor.strikeforce2.data.GameDatabase;
import com.solbelor.strikeforce2.data.GameState;
import com.solbelor.strikeforce2.game.GameContext;
import com.solbelor.strikeforce2.game.GameManager;
import com.solbelor.strikeforce2.h.gun.GunManager;
import com.solbelor.strikeforce2.h.gun.GunPartTable;
import com.solbelor.strikeforce2.h.gun.WeaponCatalog;
import com.solbelor.strikeforce2.notification.DailyBonusScheduler;
import com.solbelor.strikeforce2.notification.DiscountScheduler;
import com.solbelor.strikeforce2.profile.PlayerProfile;
import com.solbelor.strikeforce2.resource.SpriteManager;
import com.solbelor.strikeforce2.sound.BgmPlayer;
import com.solbelor.strikeforce2.sound.SoundManager;
import com.solbelor.strikeforce2.util.LevelLoader;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.prefs.PreferenceUtil;

import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends FTOfferWallActivity implements AdActionListener
{
	/**
	 * Set at the start of initGame; showOfferWall reads it, so static callers must wait until
	 * initGame has run.
	 */
	public static GameActivity instance;
	// how far loading has got, 1..10: the loading screen fills a bar segment per step
	public static int loadStep;

	private GameScene gameScene;
	private Component loadingLayer;

	@Override
	protected void initGame()
	{
		instance = this;
		// Reset on each launch; load raises it to 8 after the weapon tables are built and to 10
		// once all saved data is in.
		loadStep = 0;
		FelAdManager.init(this, "", "", "", DeviceInfo.getDeviceId(this), "", "", "");
		FelAdManager.setAdServer(this, getPackageName(), false);
		FelAdManager.loadAdConfig();
		AdManager.init(this, false);
		AdManager.startLoader(this);
		BillingHelper.init(this);
		GameDatabase.open(this);
		GameData.enabled = false;
		LevelLoader.setContext(this);
		SoundManager.init(this);
		BgmPlayer.init(this);
		SpriteManager.init(this);
		GameManager.context = new GameContext(this);
		GameManager.setupDialogs(this);
		// onLoadStart must run before onLoaded, because onLoaded uses the gameScene and
		// loadingLayer fields that onLoadStart creates.
		setGame(new Game()
		{
			public void onSurfaceReady(GL10 gl)
			{
				SpriteManager.instance.loadGlTextures(GameActivity.this, gl);
			}

			public void onLoadStart()
			{
				gameScene = SceneManager.getInstance().createScene("game");
				loadingLayer = new Component();
				gameScene.addChild(loadingLayer);
				new LoadingScreen().init(loadingLayer);
			}

			public void load()
			{
				SpriteManager.instance.loadAll();
				GunPartTable.initParts();
				WeaponCatalog.initCatalog();
				GunManager.initGuns();
				loadStep = 8;
				GameDatabase.initDefaults();
				PlayerProfile.initProfile();
				GameDatabase.loadSettings();
				GameDatabase.loadBattleAchievements();
				GameState.load(GameActivity.this);
				loadStep = 10;
			}

			public void onLoaded()
			{
				loadingLayer.setVisible(false);
				GameManager.start(GameActivity.this, gameScene);
			}

			public void onDestroy()
			{
				SpriteManager.instance.releaseAll();
			}
		});
	}

	@Override
	protected void setupView()
	{
		// Runs the parent's setup first, then adds the slide ad to contentLayout. The same view is
		// handed to AdManager, and showVideoAd and hideVideoAd reach it only through AdManager
		// calls.
		super.setupView();
		SlideAd slideAd = new SlideAd(this, null);
		contentLayout.addView(slideAd);
		AdManager.setSlideAd(slideAd);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// True here and false in onPause, so the stored flag follows whether the activity is in
		// the foreground.
		PreferenceUtil.setBoolean(this, "IS_ON_FRONT", true);
		FelAdManager.onResume(this);
		// back from an offer wall: the points earned there are asked for
		OfferWallLauncher.refreshOffers();
		GameManager.resume();
		BgmPlayer.resumeTrack();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		PreferenceUtil.setBoolean(this, "IS_ON_FRONT", false);
		// Both reminders are rescheduled a day ahead on every pause. An alarm with the same action
		// replaces the earlier one, so each reminder fires a day after the latest pause.
		DailyBonusScheduler.schedule(this);
		DiscountScheduler.schedule(this);
		FelAdManager.onPause(this);
		GameManager.pause();
		BgmPlayer.pauseAll();
	}

	public void showInterstitialAd()
	{
		// Posted to the UI thread, like the other show, hide and toast methods here, so callers
		// may be on another thread.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				AdManager.showInterstitial(GameActivity.this);
			}
		});
	}

	// the slide ad shows on the map and hides while a panel covers it
	public void showVideoAd()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				AdManager.showSlideAd(0);
			}
		});
	}

	public void hideVideoAd()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				AdManager.hideSlideAd();
			}
		});
	}

	// the rate dialog asks after a won mission until the player has answered it
	public void showRateDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameManager.dialogs.pauseDialog.show();
			}
		});
	}

	/**
	 * The game view hides the slide ad and the menu view shows it.
	 */
	public void showGameView()
	{
		hideVideoAd();
	}

	public void showMenuView()
	{
		showVideoAd();
	}

	public static void showOfferWall()
	{
		// Static, so it goes through instance and throws NullPointerException if initGame has not
		// set it yet.
		OfferWallLauncher.launch(instance, instance.getAppId());
	}

	// a gift code from the ad server gives gold (type 0) or cash (type 1)
	public void showGiftInput()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The layout must contain an EditText with id input; its text is read only when OK
				// is pressed, and Cancel does nothing.
				final View view = View.inflate(GameActivity.this, R.layout.input_text, null);
				new AlertDialog.Builder(GameActivity.this).setView(view)
						.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								redeemGift(((EditText) view.findViewById(R.id.input)).getText().toString());
							}
						}).setNegativeButton(R.string.btn_cancel, null).show();
			}
		});
	}

	private void redeemGift(final String code)
	{
		// The gift lookup runs on its own thread, off the UI thread. Any exception is only
		// printed: nothing is granted and the profile is not saved.
		new Thread()
		{
			public void run()
			{
				try
				{
					Gift gift = AdApiClient.instance.getGift(getPackageName(), DeviceInfo.getDeviceId(GameActivity.this), code);
					// Any type other than 0 or 1 grants nothing, but the profile is still saved
					// and the mission panel's board is still refreshed.
					if (gift.type == 0)
					{
						PlayerProfile.addGold(gift.count);
					}
					else if (gift.type == 1)
					{
						PlayerProfile.addCash(gift.count);
					}
					GameDatabase.saveProfile();
					GameManager.menuScene.missionPanel.updateBoard();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void exitGame()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The activity is also the AdActionListener passed here, and its onExit finishes
				// it.
				AdManager.showExitAd(GameActivity.this, GameActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Back never finishes the activity directly; it always goes through the exit ad.
		exitGame();
	}

	@Override
	public void onExit()
	{
		finish();
	}

	public void showClickModeToast()
	{
		toast(R.string.change_mode);
	}

	public void showNormalModeToast()
	{
		toast(R.string.change_mode);
	}

	private void toast(final int text)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast.makeText(GameActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onPointsGranted(int points)
	{
		PlayerProfile.addGold(points);
		GameDatabase.saveProfile();
	}

	@Override
	public void onPointsSpent(int points)
	{
		// Spent points are taken off gold by passing a negative count to addGold.
		PlayerProfile.addGold(-points);
		GameDatabase.saveProfile();
	}

	@Override
	public String formatAmount(float amt, int digits)
	{
		// Builds the pattern at run time: amt 1.5 with digits 2 gives "+1.50". The default locale
		// may use a comma as the decimal separator.
		return String.format("+%." + digits + "f", amt);
	}

	@Override
	public String getSecurityToken()
	{
		return "";
	}

	@Override
	public String getAppId()
	{
		// The package name doubles as the offer-wall app id that showOfferWall passes on.
		return getPackageName();
	}
}
