/*
 * Abstract activity that shows the extracted index.html from the internal files directory in a
 * WebView, with JavaScript on and a JsBridge object exposed as "bannerAd". Subclasses fill bitmap
 * in loadBackground and handle onClose. The bitmap is recycled when the activity is destroyed.
 */
package com.solbelor.bannerad.moregames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solbelor.bannerad.ResourceIds;

public abstract class MoreGamesPage extends Activity {

	private WebView webView;
	private ImageView closeButton;
	protected Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.layout.moreGamesLayout);
		// Must run before the close button is set up, because that step reads bitmap.
		loadBackground();
		closeButton = (ImageView) findViewById(ResourceIds.id.closeButton);
		closeButton.setImageBitmap(bitmap);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClose();
			}
		});

		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(ResourceIds.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(getApplicationContext()),
				"bannerAd");
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setSupportZoom(false);
		String url = "file:///" + getFilesDir() + "/.solbelor/moregames/index.html";
		System.err.println("[ZIP]webview url= " + url);
		webView.loadUrl(url);
		webView.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public abstract void onClose();

	public abstract void loadBackground();

	@Override
	public void onBackPressed() {
		finish();
	}
}
