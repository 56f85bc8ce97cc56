/*
 * Base settings for an RPC channel; subclasses must supply getBaseUrl.
 */
package com.solbelor.rpc.config;

public class RpcConfig {
	public String getBaseUrl() {
		throw new UnsupportedOperationException();
	}

	public String getEncoding() {
		return "UTF-8";
	}

	public String getContentType() {
		return "application/gamestudio";
	}

	/**
	 * A zero timeout makes the HTTP client wait without limit to connect.
	 */
	public int getTimeout() {
		return 0;
	}
}
