/*
 * Shows the URL from the "adurl" extra in a WebView with JavaScript on, and closes the screen when
 * the back control is tapped.
 */
package com.solvivo.admob.mkitmoblib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevio.common.base.BaseActivity;

/**
 * An ad's landing page (extra "adurl"), shown in the app.
 */
public class AdMainActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_main);
        WebView webView = (WebView) findViewById(R.id.ad_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps links tapped on the page loading in this WebView instead
        // of going to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("adurl"));
        findViewById(R.id.ad_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no tap or close is logged here.
                finish();
            }
        });
    }
}
