package com.solbelor.bannerad.data;

/**
 * @Description Save ad informations which include
 * packageName which is used to distinguish different ads
 * marketLink which will lead you to download the specific ad
 * imageLink which will be used to get the images to show the ads
 */
public class AdInfo {
    public String packageName;
    public String marketLink;
    public String httpLink;
    public String imageLink;
    public int showCount;
}
