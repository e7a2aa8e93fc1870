/*
 * Shows a web page on its own screen: the page given by the "url" extra, or the fixed privacy page
 * when the extra is absent or empty. A back button closes the screen.
 */
package com.lanlevio.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevio.common.base.BaseActivity;

/**
 * Shows the page of the "url" extra (the terms), or the privacy policy when there is none.
 */
public class PrivacyActivity extends BaseActivity {
    private static final String PRIVACY_URL = "https://app.example/privacy";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_privacy);
        // Setting a WebViewClient keeps the page and its links inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(TextUtils.isEmpty(url) ? PRIVACY_URL : url);
    }
}
