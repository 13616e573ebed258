package com.jalverix.platform.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.library.ActivityTracker;
import com.lzy.okgo.OkGo;

/**
 * Base of the screens: creates the presenter and attaches the screen to it (a null presenter is
 * allowed), and drives the common title bar (layout_title_bar) that the layouts include.
 * Subclasses call setContentView and ButterKnife.bind themselves.
 */
public abstract class BasePActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.add(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /**
     * Runs inside setContentView: the back button of the title bar finishes the screen; a
     * subclass that binds its own click on iv_back afterwards replaces this one.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are tagged with their activity: none may call back into a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityTracker.remove(this);
        super.onDestroy();
    }

    /**
     * The signed-in user's store of the app; the screens use three names for it.
     */
    public MyApp.UserStore getApp() {
        return ((MyApp) getApplication()).getUserStore();
    }

    public MyApp.UserStore getUserManager() {
        return getApp();
    }

    public MyApp.UserStore getUserStore() {
        return getApp();
    }

    public void setTitleBarTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitleBarTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleBarTitle(title == null ? null : title.toString());
    }

    public void setRightText(String text, View.OnClickListener listener) {
        TextView rightView = (TextView) findViewById(R.id.tv_right);
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        }
    }

    public void setRightIcon(int drawableRes, View.OnClickListener listener) {
        ImageView rightView = (ImageView) findViewById(R.id.iv_right);
        if (rightView != null) {
            rightView.setImageResource(drawableRes);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(listener);
        }
    }
}
