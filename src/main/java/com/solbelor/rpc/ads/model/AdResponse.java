/*
 * Holds the parsed banner-ad reply; adMessage, adUpgrade and paymentPackage stay null when the
 * server omits them.
 */
package com.solbelor.rpc.ads.model;

import java.util.List;

public class AdResponse {
	public List<AdInfo> ads;
	
	public AdConfig adMessage;
	public InterstitialConfig adUpgrade;
	public String paymentPackage;
	public int percentage;
}
