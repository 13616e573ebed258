/*
 * Loads a server page for a message into a WebView. The page address combines the "id" extra and
 * the logged-in user's token. An invite-friends button opens the invite screen for logged-in users
 * and the login screen for everyone else.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;

public class UpMessageInfoActivity extends BasePActivity {
@BindView(R.id.webView1)
WebView mWebView;
/**
 * Replaced by the user's token only when a user is present; with no user, the value set here goes
 * into the URL.
 */
private String token = "";

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_up_message_info);
    loadMessageUrl();
}

@Override
protected BasePresenter createPresenter() {
    return null;
}

private void loadMessageUrl() {
    setTitleBarTitle("\u6d3b\u52a8\u4e2d\u5fc3");
    // Must run before mWebView is used below, because binding is what assigns that field.
    ButterKnife.bind(this);
    // A missing "id" extra falls back to 0, which is still sent as tid.
    int id = getIntent().getIntExtra("id",0);
    User user = getApp().getUser();
    if (null != user) {
        token = user.getToken();
    }
    // Both the message id and the token travel as query parameters on a plain HTTP request.
    String urlStr = "http://api.example:15022/appserver/explore/messageUp?tid=" + id +"&token=" + token;
    mWebView.loadUrl(urlStr);
    final WebSettings webSettings = mWebView.getSettings();
    //支持手机js代码的执行
    webSettings.setJavaScriptEnabled(true);
}

@OnClick({R.id.invate_friends})
public void onClick(View view) {
    if (view.getId() == R.id.invate_friends) {
        if (getApp().isLogin()) {
            final Intent intent = new Intent(this, InvateFriendsActivity.class);
            intent.putExtra("type", "fanlibao");
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
}
