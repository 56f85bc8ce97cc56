package com.solbelor.rpc;

import java.io.IOException;
import java.net.URISyntaxException;

public interface RpcChannel {

	public void setBaseUrl(String baseUrl);

	/**
	 * Make a rpc call to the remote server.
	 * 
	 * @param requestUrl
	 *            The path of the call, relative to the base url.
	 * @param data
	 *            The request data that to pass to the remote server.
	 * @return The return data from remote server.
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public String call(String requestUrl, String data)
			throws URISyntaxException, IOException;
}
