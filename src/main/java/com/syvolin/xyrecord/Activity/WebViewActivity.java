/*
 * Shows a web page in a WebView under a title bar, taking the page title and address from the
 * "title" and "url" extras. loadPage runs from onCreate and again from onNewIntent, so a new
 * intent replaces the title, the back handler, the client and the loaded page. A loading dialog is
 * shown before each load and hidden when the client reports the page finished.
 */
package com.syvolin.xyrecord.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvolin.xyrecord.R;
import com.syvolin.xyrecord.Util.LogUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {


    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ky_webview);
        initView();

        loadPage(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second intent delivered to a running instance reloads with its extras instead of
        // keeping the old page.
        loadPage(intent);
    }

    private void loadPage(Intent intent) {
        String title = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");

        LogUtil.d("WebViewActivity", mUrl);

        mIdTitleBar.setTitle(title);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });


        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.CENTER, true,"");
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on, since the pages loaded here may need scripts to render.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this same WebView; returning true stops the system from also
                // handing the URL to a browser.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished fires for every page, including pages reached by links, and each
                // call hides the loading dialog.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }
}
