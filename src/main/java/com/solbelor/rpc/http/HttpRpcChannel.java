/*
 * Sends RPC calls as HTTP POSTs with Apache HttpClient. The request body is the data string, the
 * target is the base URL joined with the method name, and the response body comes back as a
 * string. Encoding, content type, timeout and the starting base URL come from the RpcConfig given
 * at construction, and setBaseUrl replaces the URL for later calls.
 */
package com.solbelor.rpc.http;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.config.RpcConfig;
import com.solbelor.rpc.log.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpRpcChannel implements RpcChannel {

	protected String baseUrl;
	protected RpcConfig config;
	protected DefaultHttpClient httpClient;

	public HttpRpcChannel(RpcConfig config) throws URISyntaxException {
		super();
		this.config = config;
		initClient();
	}

	/**
	 * Builds an HTTP/1.1 client with no connection reuse, so each call opens a fresh connection.
	 * It also resets baseUrl to the config's value.
	 */
	protected void initClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, this.config.getEncoding());
		HttpConnectionParams.setConnectionTimeout(params,
				this.config.getTimeout());
		HttpConnectionParams.setTcpNoDelay(params, true);
		this.baseUrl = this.config.getBaseUrl();
		this.httpClient = new DefaultHttpClient(params);
		this.httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
		Log.logger.log(HttpRpcChannel.class,
				"create rpc http channel instance,base url:" + this.baseUrl);
	}

	@Override
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	@Override
	public String call(String requestUrl, String data) throws IOException,
			URISyntaxException {

		// The URL is built by plain concatenation, so the base URL needs a trailing slash:
		// ".../ads-server/" plus "getGift" gives ".../ads-server/getGift".
		URI uri = new URI(this.baseUrl + requestUrl);

		Log.logger.log(HttpRpcChannel.class,
				"invoke json rpc call to url:" + uri.toString());
		HttpPost httpPost = new HttpPost(uri);
		httpPost.setEntity(new StringEntity(data, this.config.getEncoding()));
		httpPost.setHeader("Content-Type", this.config.getContentType());
		httpPost.setHeader("Content-Encoding", this.config.getEncoding());

		if (httpClient == null) {
			initClient();
		}

		HttpResponse response = this.httpClient.execute(httpPost);
		// Any status other than 200 aborts the request and is thrown as IOException, which
		// AdApiClient wraps as AdApiException.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			httpPost.abort();
			Log.logger.log(
					HttpRpcChannel.class,
					"invoke json rpc call failed:" + response.getStatusLine()
							+ ",Error Code:"
							+ response.getStatusLine().getStatusCode());
			throw new IOException("Network Error:" + response.getStatusLine()
					+ ",Error Code:" + response.getStatusLine().getStatusCode());
		}

		// The body is decoded with the configured encoding.
		return EntityUtils.toString(response.getEntity(), this.config
				.getEncoding());
	}
}
