/*
 * Opens the link passed in the "SourceUrl" extra inside a WebView on its own screen, with
 * JavaScript on; the back button closes the screen.
 */
package com.ixrovo.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrovo.R;
import com.lanlevio.common.base.BaseActivity;

/**
 * A link of an article: the page of the "SourceUrl" extra, browsed in the app.
 */
public class WebActivityOut extends BaseActivity {
    /**
     * Silences the lint warning about the JavaScript setting below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_out);
        WebView webView = findViewById(R.id.web_out);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped on the page load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("SourceUrl"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
