/*
 * Loads the URL from the "linkUrl" extra in the layout's WebView.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvanix.koodakeshegeftangiz.tel.R;

/**
 * Shows the page an inbox message links to, given in the "linkUrl" extra.
 */
public class OpenInboxLinkUrlActivity extends AppCompatActivity {

    WebView linkWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_inbox_link_url);
        linkWebView = findViewById(R.id.link_webView);
        // With a WebViewClient set, links the page follows open in this WebView instead of being
        // handed to a browser app.
        linkWebView.setWebViewClient(new WebViewClient());
        linkWebView.loadUrl(getIntent().getStringExtra("linkUrl"));
    }
}
