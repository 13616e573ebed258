package com.jalverix.platform.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalverix.platform.app.MyApp;

import butterknife.ButterKnife;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, creates the presenter and
 * attaches the fragment to it (a null presenter is allowed), then calls initViews.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;
    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * The signed-in user's store of the app.
     */
    public MyApp.UserStore getApp() {
        return ((MyApp) activity.getApplication()).getUserStore();
    }
}
