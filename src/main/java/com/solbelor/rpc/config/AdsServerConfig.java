/*
 * Ad-server settings: a base URL, UTF-8 encoding and a text/json content type.
 */
package com.solbelor.rpc.config;

public class AdsServerConfig extends RpcConfig {
	/**
	 * The "solbelor.adserver" system property, when set, overrides both this default and the one
	 * in useAmazonServer.
	 */
	protected String baseUrl = System.getProperty("solbelor.adserver", "http://ads.gamestudio.example:8080/ads-server/");

	public void useAmazonServer() {
		this.baseUrl = System.getProperty("solbelor.adserver", "http://amazonads.gamestudio.example:8080/ads-server/");
	}

	@Override
	public String getBaseUrl() {
		return this.baseUrl;
	}

	@Override
	public String getEncoding() {
		return "UTF-8";
	}

	@Override
	public String getContentType() {
		return "text/json";
	}
}
