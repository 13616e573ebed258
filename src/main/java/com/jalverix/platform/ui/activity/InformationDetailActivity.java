/*
 * Shows one information item in a WebView loaded from the item's link, with share and comment
 * actions around it. The item arrives as the serializable "data" extra and every action reads it,
 * so the extra must be present. Links tapped inside the page never navigate: their URLs are
 * matched against share markers and sent to ShareHelper or the clipboard, or a logged-out user is
 * sent to LoginActivity. The share URL is rebuilt in onResume from the item and the logged-in
 * user, and the WebView is paused and resumed by reflection along with the activity.
 */
package com.jalverix.platform.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.InformationDetail;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ShareHelper;
import com.jalverix.platform.utils.SignUtils;
import com.jalverix.platform.utils.ToastUtils;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.InvocationTargetException;

public class InformationDetailActivity extends BasePActivity implements View.OnClickListener{

  @BindView(R.id.webView) WebView mWebView;
  @BindView(R.id.toComment) TextView tvComment;
  @BindView(R.id.tv_show_comment) TextView tvShowComment;
  /**
   * Stays empty until onResume finds a logged-in user, so the title-bar share uses an empty URL
   * until then.
   */
  private String mShareUrl = "";
  /**
   * Prepended to the string that onResume signs; see the worked example there.
   */
  private String mSignKey = "YOUR_SIGN_KEY";
  private InformationDetail mInformation;
  private PopupWindow mPopupWindow;
  private EditText mCommentInput;
  private long mInfoId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_infomation_detail);
    initViews();
  }

  private void onEmptyHook(){}

  @Override
  protected BasePresenter createPresenter() {
    // No presenter; this screen works with ShareHelper, the WebView and the app object directly.
    return null;
  }

  private void initViews(){
    ButterKnife.bind(this);
    setTitleBarTitle("资讯");
    setRightIcon(R.drawable.icon_share, new View.OnClickListener() {
      @Override public void onClick(View v) {
        new ShareHelper(InformationDetailActivity.this).shareWebPage(mShareUrl, mInformation.getTitle(), mInformation.getDescription(), mInformation.getThumb2(),
            mInformation.getChangyan_id(), "information");
      }
    });
    mWebView.getSettings().setJavaScriptEnabled(true);
    // 不使用缓存
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    mWebView.setWebChromeClient(new WebChromeClient());

    // The item must be read before loadUrl, and a missing extra fails here on getTlink.
    mInformation = (InformationDetail) getIntent().getSerializableExtra("data");
    mWebView.loadUrl(mInformation.getTlink());
    mWebView.setWebViewClient(new WebViewClient() {
      // Returning true keeps the WebView from loading any tapped URL itself; the URL only serves
      // as a command string.
      @Override public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        wv.stopLoading();
        if (getApp().isLoggedIn()) {
          // Markers are tested in order with contains, so a URL holding several markers triggers
          // only the first that matches.
          if (url.contains("fanlibao.wx")) {
            // 点击分享到微信
            new ShareHelper(InformationDetailActivity.this).shareToPlatform(SHARE_MEDIA.WEIXIN, mInformation.getThumb2(), mInformation.getTitle(), mInformation.getDescription(),
                mShareUrl, mInformation.getId(), "information");
          } else if (url.contains("fanlibao.circle")) {
            // 点击分享到朋友圈
            new ShareHelper(InformationDetailActivity.this).shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, mInformation.getThumb2(), mInformation.getTitle(), mInformation.getDescription(),
                mShareUrl, mInformation.getId(), "information");
          } else if (url.contains("fanlibao.sina")) {
            // 点击分享到新浪
            new ShareHelper(InformationDetailActivity.this).shareToPlatform(SHARE_MEDIA.SINA, mInformation.getThumb2(), mInformation.getTitle(), mInformation.getDescription(),
                mShareUrl, mInformation.getId(), "information");
          } else if (url.contains("fanlibao.qzone")) {
            // 点击分享到QQ空间
            new ShareHelper(InformationDetailActivity.this).shareToPlatform(SHARE_MEDIA.QZONE, mInformation.getThumb2(), mInformation.getTitle(), mInformation.getDescription(),
                mShareUrl, mInformation.getId(), "information");
          } else if (url.contains("fanlibao.copy")) {
            // 复制分享链接
            ClipboardManager copy = (ClipboardManager) InformationDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(mShareUrl);
            ToastUtils.show(InformationDetailActivity.this, "已成功复制到剪贴板");
          }
        } else {
          // Logged-out users go to login for every tapped link, including links that match no
          // marker.
          Intent intent = new Intent(InformationDetailActivity.this, LoginActivity.class);
          startActivity(intent);
        }
        return true;
      }
    });

    // 禁用长按选择
    mWebView.setOnLongClickListener(new View.OnLongClickListener() {
      // Consuming the long click stops the WebView's text-selection menu.
      @Override public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  @Override public void onPause() {
    try {
      // WebView.onPause is called by reflection; any of the four listed failures is printed and
      // the activity still pauses.
      mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    super.onPause();
  }

  @Override protected void onRestart() {
    super.onRestart();
    try {
      // Resumes the WebView in onRestart as well; onResume also resumes it after any pause.
      mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
  }

  @Override public void onResume() {
    super.onResume();
    try {
      // Resumes the WebView the same way; any exception, including a missing method, is printed
      // and ignored.
      mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (getApp().isLoggedIn()) {
      User user = getApp().getUser();
      AccountInfo accountInfo = new AccountInfo();
      accountInfo.isv_refer_id = String.valueOf(user.getId());
      accountInfo.img_url = user.getPhoto();
      accountInfo.nickname = CommonUtils.getDisplayPhone(user.getNikename(), user.getMobile(), user.getName());
      // Example: link T, item id 7 and user id 42 give T +
      // "&shareicon=hide&aid=7&uid=42&sharesign=" + sign(key + "aid=7uid=42"). The signature
      // therefore covers only the two ids, joined without separators.
      mShareUrl = mInformation.getTlink() + "&shareicon=hide";
      mShareUrl += "&aid=" + mInformation.getId() + "&uid=" + user.getId();
      mShareUrl += "&sharesign=" + SignUtils.sign(mSignKey + "aid=" + mInformation.getId() + "uid=" + user.getId());
    }
  }

  @OnClick({ R.id.toComment, R.id.tv_show_comment })
  @Override
  public void onClick(View v) {
    // One switch serves the two bound views plus the popup's dismiss area and submit button, which
    // showCommentPopup registers with this listener, so mPopupWindow is set whenever those popup
    // ids arrive.
    switch (v.getId()) {
      case R.id.toComment://跳转到评论列表
        Intent intent = new Intent(InformationDetailActivity.this, CommentActivity.class);
        intent.putExtra("changyan_id", mInformation.getChangyan_id());
        intent.putExtra("title", mInformation.getTitle());
        InformationDetailActivity.this.startActivity(intent);
        break;
      case R.id.tv_show_comment:
        showCommentPopup();
        break;
      case R.id.all_screen:
        mPopupWindow.dismiss();
        break;
      case R.id.submit:
        submitComment();
        break;
      default:
        break;
    }
  }

  /**
   * 显示评论PopupWindow
   */
  public void showCommentPopup() {
    // Each call creates a new popup and input field and replaces the previous references.
    mPopupWindow = new PopupWindow(this);
    // 一个自定义的布局，作为显示的内容
    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_comment, null);
    mPopupWindow.setContentView(contentView);
    // 设置弹出窗体的宽
    mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置弹出窗体的高
    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    mCommentInput = (EditText) contentView.findViewById(R.id.editText1);

    contentView.findViewById(R.id.all_screen).setOnClickListener(this);
    contentView.findViewById(R.id.submit).setOnClickListener(this);
    // 设置弹出窗体可获得焦点、可点击
    mPopupWindow.setFocusable(true);
    mPopupWindow.setTouchable(true);
    // 设置弹出窗体的背景
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    // 延时显示输入键盘
    CommonUtils.showKeyboardDelayed(InformationDetailActivity.this, tvShowComment);
  }

  /**
   * 提交评论内容
   */
  public void submitComment() {
    String content = mCommentInput.getText().toString().trim();
    // Only the logged-in, empty case acts: trimmed input such as "   " shows the prompt and
    // returns.
    if (getApp().isLoggedIn() && TextUtils.isEmpty(content)) {
      ToastUtils.show(this, "请输入评论内容");
      return;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first walks the WebView history; only when there is none does the default handling
    // close the screen.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) // 表示按返回键
    {
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
