package com.solbelor.bannerad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solbelor.bannerad.util.UrlUtil;
import com.solbelor.util.AppConfig;

public class AdLauncher {

    public static void openUrl(Context context, String url, String altUrl) {
        if(!UrlUtil.isValid(url)){
            url = altUrl;
        }
        if(UrlUtil.isValid(url)){
            Uri uri = Uri.parse(url);
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (UrlUtil.isValid(altUrl)) {
                        url = altUrl;
                        uri = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(i);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void openAmazonStore(Context context, String packageName) {
    	if(UrlUtil.isValid(packageName)){
    		Uri marketUri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
    		context.startActivity(marketIntent);
    	}
    }

    // an empty package name counts as installed
    public static boolean isInstalled(Context context, String packageName){
        boolean installed = false;
        if(packageName == null || packageName.length() == 0){
            return true;
        }

        try{
            packageName = AppConfig.resolvePackageName(packageName);

            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if(info != null){
                installed = true;
            }
        }catch(PackageManager.NameNotFoundException e){
        }catch(Exception e){
        }
        return installed;
    }
}
