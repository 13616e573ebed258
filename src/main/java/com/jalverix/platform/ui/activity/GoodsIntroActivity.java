/*
 * Shows a product's picture-and-text description in a WebView with JavaScript on. The page address
 * is built on a fixed server with the "productId" extra as a query value. This screen has no
 * presenter.
 */
package com.jalverix.platform.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;

public class GoodsIntroActivity extends BasePActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_intro);
        initWebView();
    }

    private void initWebView() {
        ButterKnife.bind(this);
        setTitleText("图文详情");
        // Uri.encode escapes the id so characters such as '&' or spaces stay inside the productId
        // parameter.
        String url = "http://server.example:15022/appserver/explore/productContent?productId=" + Uri.encode(getIntent().getStringExtra("productId"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
