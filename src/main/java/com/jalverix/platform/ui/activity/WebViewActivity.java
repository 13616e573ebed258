/*
 * Shows a web page in a WebView, with JavaScript enabled. The page address and the title-bar text
 * come from the "url" and "title" extras of the launching intent, and the screen uses no
 * presenter.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;

public class WebViewActivity extends BasePActivity {

  @BindView(R.id.webView)
  WebView mWebView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    initWebView();
  }

  private void initWebView() {
    // Binding must come first, because mWebView is null until ButterKnife fills it.
    ButterKnife.bind(this);
    String url = getIntent().getStringExtra("url");
    setTitleBarTitle(getIntent().getStringExtra("title"));
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);

    // If the intent carries no "url" extra, url is null here; the WebViewClient set next keeps
    // later link navigation inside this WebView.
    mWebView.loadUrl(url);
    //  设置Web视图
    mWebView.setWebViewClient(new WebViewClient());
  }

  @Override protected BasePresenter createPresenter() {
    return null;
  }
}
