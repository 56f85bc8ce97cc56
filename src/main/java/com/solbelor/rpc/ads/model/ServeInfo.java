/*
 * Plain data holder: a version code, a file name and a link.
 */
package com.solbelor.rpc.ads.model;

public class ServeInfo {
	public int versionCode;
	public String fileName;
	public String link;
}
