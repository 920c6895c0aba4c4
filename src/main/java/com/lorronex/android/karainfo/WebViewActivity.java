/*
 * Inflates activity_webview and passes the intent's FINAL_URL extra unchanged to the wb WebView;
 * when that extra is absent, loadUrl gets null.
 */
package com.lorronex.android.karainfo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the extra FINAL_URL.
 */
public class WebViewActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		WebView wb = findViewById(R.id.wb);
		wb.loadUrl(getIntent().getStringExtra("FINAL_URL"));
	}
}
