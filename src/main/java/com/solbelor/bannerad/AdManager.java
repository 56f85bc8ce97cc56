package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.solbelor.bannerad.data.AdImageSaver;
import com.solbelor.bannerad.data.AdStore;
import com.solbelor.bannerad.data.ImageFiles;
import com.solbelor.rpc.ads.AdApiClient;
import com.solbelor.rpc.ads.model.AdConfig;
import com.solbelor.rpc.ads.model.AdInfo;
import com.solbelor.rpc.ads.model.AdResponse;
import com.solbelor.rpc.ads.model.InterstitialConfig;
import com.solbelor.rpc.exception.AdApiException;
import com.solbelor.util.AppConfig;
import com.solbelor.util.DeviceInfo;
import com.solbelor.util.StringUtil;
import com.solbelor.util.prefs.PreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class AdManager {
    private static List<AdInfo> remoteAds;
    private static boolean noAdsAvailable = false;
    private static AdImageSaver listener = null;

    private static AdConfig bannerConfig;
    private static com.solbelor.bannerad.data.AdInfo currentAd;
    private static com.solbelor.bannerad.data.AdInfo fallbackAd;
    private static Drawable currentDrawable;
    private static int remoteVersion = 0;
    private static int savedMsgVersion = 0;
    private static int appVersionCode = 0;
    private static boolean adsFetched = false;
    private static boolean showRequested = false;
    private static boolean sourceAActive = false;
    private static boolean sourceBActive = false;
    private static AdPromptDialog interstitialAd;
    private static boolean interstitialShown = false;
    private static boolean useLocalizedUrl = false;

    private static InterstitialConfig interstitialConfig;
    private static AdStore adStorage;
    private static AdConfig sourceAConfig;
    private static InterstitialConfig sourceBConfig;
    private static ExitDialog adLoader;
    private static SlideAd slideAd;
    private static PromoDialog popupDialog;
    public static ArrayList<com.solbelor.bannerad.data.AdInfo> adList;

    public static boolean exitRequested = false;

    public static void init(final Context context, boolean useLocalized) {
        setUp(context, useLocalized);
    }

    private static void setUp(final Context context, boolean useLocalized){
        if (!AppConfig.isAdFree()) {
            useLocalizedUrl = useLocalized;
            loadCachedAds(context, useLocalized);

            listener = new AdImageSaver(context, useLocalized);

            adsFetched = false;
            showRequested = false;
            bannerConfig = null;
            interstitialConfig = null;
            remoteAds = null;
            interstitialAd = null;
            popupDialog = null;
            appVersionCode = getVersionCode(context);
            savedMsgVersion = PreferenceUtil.getInt(context, "banner_ad_msg_version", 0);

            sourceBActive = InterstitialConfigStore.hasSaved(context);
            if (!sourceBActive) {
                sourceAActive = AdConfigStore.hasSaved(context);
                if (sourceAActive) {
                    loadSourceA(context);
                }
            } else {
                loadSourceB(context);
            }

            fetchRemoteAds(context);
        }
    }

    private static void loadCachedAds(Context context, boolean useCachedLocalized){
        adStorage = new AdStore(context, useCachedLocalized);
        adList = adStorage.getAds();
    }

    private static void fetchRemoteAds(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String serialId = DeviceInfo.getDeviceId(context);
                    String localeLanguage = Locale.getDefault().getDisplayLanguage();
                    String localeCountry = Locale.getDefault().getCountry();
                    int androidAPI = Build.VERSION.SDK_INT;
                    String packageName = context.getPackageName();
                    AdApiClient.instance.setServerUrl(AppConfig.getServerUrl());
                    AdResponse response = AdApiClient.instance.loadBannerAds(serialId, localeLanguage, localeCountry, androidAPI, packageName, AppConfig.channel, "");
                    remoteAds = response.ads;
                    remoteVersion = response.percentage;
                    if (StringUtil.isNotEmpty(response.paymentPackage)) {
                        AppConfig.extra = response.paymentPackage;
                    }
                    if(!sourceBActive && !sourceAActive){
                        interstitialConfig = response.adUpgrade;
                        bannerConfig = response.adMessage;
                    }
                    if(remoteAds != null){
                        removeInstalledApps(context);
                    }

                    selectAd(context);
                } catch (AdApiException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                expireOldAds(context);
                adsFetched = true;
                if(showRequested){
                    saveAds(context);
                }
                if(listener != null){
                    listener.cacheAd(fallbackAd, adList);
                }
                try {
                    adStorage.saveAds(adList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // drops configs that are not newer than the current version, otherwise loads their images
    private static void expireOldAds(Context context){
        if(interstitialConfig != null){
            if(interstitialConfig.versionCode > appVersionCode){
                AdTheme.loadPromptImages(context);
            } else {
                interstitialConfig = null;
            }
        }
        if(bannerConfig != null){
            if(bannerConfig.version > savedMsgVersion){
                AdTheme.loadPromptImages(context);
            } else {
                bannerConfig = null;
            }
        }
    }

    private static void saveAds(Context context){
        if(interstitialConfig != null){
            InterstitialConfigStore.save(context, interstitialConfig);
        }
        if(bannerConfig != null){
            AdConfigStore.save(context, bannerConfig);
        }
    }

    private static int getVersionCode(Context context){
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int versionCode = 1;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private static void removeInstalledApps(Context context){
        //check whether app is installed, and remove it
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        for(int i = remoteAds.size() - 1; i >= 0; i--){
            try {
                info = manager.getPackageInfo(remoteAds.get(i).packageName, 0);
                if(info != null){
                    remoteAds.remove(i);
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }
    }

    private static void selectAd(Context context){
        currentAd = null;
        fallbackAd = null;
        noAdsAvailable = false;

        if(remoteAds == null || remoteAds.size() <= 0){
            int len = adList.size();
            for(int i = 0; i < len; i++){
                currentAd = adList.get(i);
                if(currentAd != null){
                    //check if app is installed
                    if(!AdLauncher.isInstalled(context, currentAd.packageName)
                            && currentAd.showCount < 5){
                        currentDrawable = adStorage.getDrawable(currentAd.packageName);
                        if(currentDrawable != null){
                            break;
                        }
                        if(fallbackAd == null){
                            fallbackAd = currentAd;
                        }
                        currentAd = null;
                    } else {
                        currentAd = null;
                    }
                }
            }
        }else{
            for(int i = 0; i < remoteAds.size(); i++){
                AdInfo info = remoteAds.get(i);
                if(tryLoadAdFor(context, info.packageName)){
                    return;
                }
                String url;
                if(useLocalizedUrl){
                    url = info.featureSLink;
                } else {
                    url = info.featureHLink;
                }
                if(StringUtil.isNotEmpty(url)){
                    if(fallbackAd == null){
                        if (!noAdsAvailable){
                            currentDrawable = adStorage.getDrawable(info.packageName);
                            if (currentDrawable == null){
                                fallbackAd = new com.solbelor.bannerad.data.AdInfo();
                                fallbackAd.imageLink = url;
                                fallbackAd.packageName = info.packageName;
                                fallbackAd.marketLink = info.marketLink;
                                fallbackAd.httpLink = info.httpLink;
                                fallbackAd.showCount = 0;
                            } else {
                                currentAd = new com.solbelor.bannerad.data.AdInfo();
                                currentAd.imageLink = url;
                                currentAd.packageName = info.packageName;
                                currentAd.marketLink = info.marketLink;
                                currentAd.httpLink = info.httpLink;
                                currentAd.showCount = 0;
                                //add to pool so it is saved automatically later
                                adList.add(currentAd);
                                return;
                            }
                        }
                    }
                }
            }
        }

    }

    //loads the cached ad image for the package if its app is not installed and it was shown less than 5 times
    private static boolean tryLoadAdFor(Context context, String packageName){
        int len = adList.size();
        noAdsAvailable = false;
        boolean adLoaded = false;
        for(int i = 0; i < len; i++){
            currentAd = adList.get(i);
            if(currentAd != null && currentAd.packageName.equals(packageName)){
                if(!AdLauncher.isInstalled(context, currentAd.packageName)
                        && currentAd.showCount < 5){
                    currentDrawable = adStorage.getDrawable(currentAd.packageName);
                    if(currentDrawable != null){
                        adLoaded = true;
                        break;
                    }
                } else {
                    noAdsAvailable = true;
                }
            }
        }
        if(!adLoaded){
            currentAd = null;
        }
        return adLoaded;
    }

    private static void loadSourceA(Context context){
        sourceAConfig = AdConfigStore.load(context);
        if(sourceAConfig.version > savedMsgVersion){
            AdTheme.loadPromptImages(context);
        } else {
            AdConfigStore.clear(context);
            sourceAActive = false;
        }
    }

    private static void loadSourceB(Context context){
        sourceBConfig = InterstitialConfigStore.load(context);
        if(sourceBConfig.versionCode > appVersionCode){
            AdTheme.loadPromptImages(context);
        } else {
            InterstitialConfigStore.clear(context);
            sourceBActive = false;
        }
    }

    public static void showBanner(Context context){
        try{
            AdTheme.loadImages(context);
        } catch(OutOfMemoryError e){
            e.printStackTrace();
            AdTheme.release();
            remoteVersion = 0;
        } catch(Exception e){
            AdTheme.release();
            remoteVersion = 0;
        }
    }

    public static void startLoader(Context context){
        if(!AppConfig.isAdFree()){
            try{
                adLoader = new ExitDialog(context);
                new Thread(){
                    @Override
                    public void run() {
                        while(!adsFetched){
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if(remoteAds != null && remoteAds.size() > 0){
                            adLoader.display(remoteAds);
                        }
                    }
                }.start();
            }catch(Exception e){
                e.printStackTrace();
                AdTheme.release();
                remoteVersion = 0;
            }
        }
    }

    private static void buildPopup(Context context){
        if(AppConfig.isAdFree()){
            popupDialog = null;
            interstitialShown = true;
        } else if(currentAd != null && currentDrawable != null){
            interstitialShown = false;
            popupDialog = new PromoDialog(context);
            popupDialog.setContent(currentAd.marketLink, currentAd.httpLink, currentAd.packageName, currentDrawable);
        } else {
            popupDialog = null;
        }
    }
    public static void setSlideAd(SlideAd slideAd){
    	AdManager.slideAd=slideAd;
    	if(remoteAds!= null && remoteAds.size()>0)
    		AdManager.slideAd.setAd(remoteAds.get(0));
    }
   
    public static void showInterstitial(Activity context){
        if(popupDialog == null){
            buildPopup(context);
        }
        if(popupDialog != null && interstitialAd == null){
            popupDialog.show();
            interstitialShown = true;
            try {
                currentAd.showCount++;
                adStorage.saveAds(adList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showInterstitialDefault(Activity activity){
        showInterstitialWithListener(activity, null);
    }
    public static void showExitAd (Activity context,AdActionListener listener){
    	if (AppConfig.isAdFree()) {
			AdManager.showExitDialog(context, listener);
		}
		else {
			if (remoteAds != null && remoteAds.size() > 0) {
				if (adLoader != null)
					adLoader.showWithListener(listener);
				else
					AdManager.showExitDialog(context, listener);
			}
			else
				AdManager.showExitDialog(context, listener);
		}
    }

    public static void showInterstitialWithListener(Activity context, AdCallback listener){
        if(!AppConfig.isAdFree()){
            if(sourceAActive || sourceBActive){
                showFromCache(context, listener, sourceAConfig, sourceBConfig);
            } else {
                if(adsFetched){
                    showFromCache(context, listener, bannerConfig, interstitialConfig);
                } else {
                    showRequested = true;
                }
            }
        }
    }

    private static void showFromCache(Activity context, AdCallback listener, AdConfig config, InterstitialConfig interstitial){
        try{
            if(AdTheme.promptImage == null){
                return;
            }
            if(interstitial != null){
                if(interstitial.versionCode > appVersionCode){
                    appVersionCode = interstitial.versionCode;
                    interstitialAd = new AdPromptDialog(context, interstitial);
                    interstitialAd.showWithCallback(listener);
                } else if(sourceBActive){
                    InterstitialConfigStore.clear(context.getApplicationContext());
                }
            } else if(config != null){
                if(config.version > savedMsgVersion){
                    PreferenceUtil.setInt(context.getApplicationContext(), "banner_ad_msg_version", config.version);
                    savedMsgVersion = config.version;
                    interstitialAd = new AdPromptDialog(context, config);
                    interstitialAd.showWithCallback(listener);
                }
                if(sourceAActive){
                    AdConfigStore.clear(context.getApplicationContext());
                }
            }
        }catch(Exception e){}
    }

    public static void showSlideAd(int offset){
        if(slideAd != null){
            slideAd.showAt(offset);
        }
    }

    public static void hideSlideAd(){
        if(slideAd != null){
            slideAd.hide();
        }
    }

    public static void setSlideAdSize(int width, int height){
        if(slideAd != null){
            slideAd.setSize(width, height);
        }
    }

    public static void exitApp(Activity context) {
        exitRequested = true;
        showInterstitialDefault(context);
        startLoader(context);
    }

    private static void showExitDialog(final Activity context, final AdActionListener listener){
        //exit right away if there is no activity, otherwise ask for confirmation
        if(context == null){
            System.exit(0);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.exit_title)
                    .setPositiveButton(context.getString(R.string.exit_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(listener != null){
                                listener.onExit();
                            } else {
                                System.exit(0);
                            }
                        }
                    }).setNegativeButton(context.getString(R.string.exit_cancel), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    public static Bitmap loadBitmap(String url) {
        Bitmap mBitmap = null;

        if(StringUtil.isEmpty(url)){
            return null;
        }

        String imageName = url.substring(url.lastIndexOf("/") + 1);
        mBitmap = ImageFiles.loadBitmap(imageName);
        if (mBitmap == null) {
            mBitmap = downloadBitmap(url);
            ImageFiles.saveBitmap(imageName, mBitmap);
        }
        return mBitmap;
    }

    private static Bitmap downloadBitmap(String url) {
        Bitmap decodedBitmap = null;
        InputStream in = null;
        try {
            URL bitmapUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) bitmapUrl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            decodedBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            System.gc();
        } catch(OutOfMemoryError e){
            e.printStackTrace();
            System.gc();
        } catch (Exception e){
            e.printStackTrace();
        }
        return decodedBitmap;
    }
}
