/*
 * Lists the user's orders in a paged RecyclerView with pull-to-refresh and load-more, and lets
 * red-packet ("hongbao") orders be sent. Requests started from intent data, clicks or refresh
 * first check AppConfig.CACHE_PATH. If it is empty, the request is recorded in pendingAction and
 * loadIcon is called instead; onPublicKeyLoaded then decodes the returned key into CACHE_PATH and
 * replays that one request. A launch with intent data reads credentials and an order id from the
 * extras, signs in, and may offer a send-red-packet dialog. onLoginSuccess stores the user and
 * loads the orders.
 */
package com.jalverix.platform.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garletor.bsjsdk.login.LoginSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.OrderAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.OrderData;
import com.jalverix.platform.entry.OrderInfo;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.OrderPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.ShareHelper;
import com.jalverix.platform.utils.WeChatAuthUrl;

public class OrderActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private OrderAdapter orderAdapter;
    // pendingAction: request to resume once the public key has been loaded
    private String username, password, verifyCode, orderId, hongbaoUrl, pendingAction, orderSeq;
    /**
     * The 1-based page of the latest request, reset to 1 by refresh and incremented by load-more,
     * which showOrderList reads to decide between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Created only when the activity starts with intent data; onLoginSuccess writes the mobile and
     * verify code back through it.
     */
    private LoginSettings.Account bsjSdk;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleBarTitle("订单");
        // Only a launch that carries a data URI reads the BSJ_* extras and attempts a sign-in.
        if (getIntent().getData() != null) {
            bsjSdk = LoginSettings.loadMobileAndVerifyCode();
            if (bsjSdk == null)
                bsjSdk = new LoginSettings.Account();
            Bundle bundle = getIntent().getExtras();
            if (bundle == null)
                bundle = new Bundle();
            username = bundle.getString("BSJ_USERNAME");
            password = bundle.getString("BSJ_PWD");
            verifyCode = bundle.getString("BSJ_VERIFY_CODE");
            orderId = bundle.getString("BSJ_ORDER_ID");
            // Password sign-in wins when both a password and a verify code are present, and
            // without a username neither branch runs.
            if (username != null && password != null) {
                if (!TextUtils.isEmpty(AppConfig.CACHE_PATH)) {
                    ((OrderPresenter) presenter).loginWithPassword(this, username, password);
                } else {
                    // Setting pendingAction here makes init below skip its own key request and
                    // order-list request.
                    pendingAction = "PWD_LOGIN";
                    ((OrderPresenter) presenter).loadIcon(this);
                }
            } else if (username != null && verifyCode != null) {
                if (!TextUtils.isEmpty(AppConfig.CACHE_PATH)) {
                    ((OrderPresenter) presenter).register(this, username, verifyCode, SplashActivity.imei);
                } else {
                    pendingAction = "VERIFY_LOGIN";
                    ((OrderPresenter) presenter).loadIcon(this);
                }
            }
            // A missing or empty order id shows no dialog.
            if (orderId != null && !orderId.equals("")) {
                showHongbaoDialog();
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(R.layout.order_item, null);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view is attached to the RecyclerView's parent, which the cast requires to be a
        // ViewGroup.
        orderAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data list, and only items marked as
                // red packets react to a click.
                OrderInfo orderInfo = (OrderInfo) baseQuickAdapter.getData().get(position);
                if (orderInfo.isHongbao()) {
                    hongbaoUrl = orderInfo.getUrl();
                    orderSeq = orderInfo.getOrderSeq();
                    if (TextUtils.isEmpty(AppConfig.CACHE_PATH)){
                        // This overwrites any earlier pending action, and only the latest one is
                        // replayed once the key loads.
                        pendingAction = "HONGBAO";
                        ((OrderPresenter) presenter).loadIcon(OrderActivity.this);
                    }else {
                        ((OrderPresenter) presenter).sendRedPacket(OrderActivity.this, orderSeq);
                    }
                }
            }
        });

        // Runs after the sign-in branches above, so a pending login keeps init from asking for the
        // key a second time.
        init();
    }

    private void showHongbaoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), and the findViewById lookups below depend on it
        // being in place.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_send_hongbao);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) dialog.findViewById(R.id.tv_1)).getPaint().setFakeBoldText(true);
        dialog.findViewById(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Sends the red packet for the intent's orderId, whereas the list-click path uses
                // the item's orderSeq.
                if (!TextUtils.isEmpty(AppConfig.CACHE_PATH)) {
                    ((OrderPresenter) presenter).sendRedPacket(OrderActivity.this, orderId);
                } else {
                    // "HONGBAO1" marks the intent-order case, which onPublicKeyLoaded replays with
                    // orderId.
                    pendingAction = "HONGBAO1";
                    ((OrderPresenter) presenter).loadIcon(OrderActivity.this);
                }
            }
        });
    }

    public void init() {
        if (!TextUtils.isEmpty(AppConfig.CACHE_PATH)) {
            ((OrderPresenter) presenter).loadOrders(this, pageIndex);
        } else if (pendingAction == null) {
            // a pending sign-in loads the orders once it is done (onLoginSuccess)
            pendingAction = "ORDER_LIST";
            ((OrderPresenter) presenter).loadIcon(this);
        }
    }

    protected OrderPresenter newPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1 and turns off load-more while that request runs.
        pageIndex = 1;
        orderAdapter.setEnableLoadMore(false);
        init();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so that showOrderList knows which page has arrived.
        pageIndex++;
        init();
    }

    public void showOrderList(OrderData orderData) {
        orderAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, and later pages are appended only when they are non-empty.
        if (pageIndex == 1) {
            orderAdapter.setNewData(orderData.getList());
        } else {
            if (orderData.getList().size() > 0) {
                orderAdapter.addData(orderData.getList());
            }
        }
        // For example, pageIndex 3 with a pageCount of 3 ends load-more, so no further pages are
        // requested.
        if (pageIndex >= orderData.getPageCount()) {
            orderAdapter.loadMoreEnd(false);
        }
    }

    public void shareHongbao() {
        // A username can only come from the intent extras. When it is present, the share link is
        // built from the intent's orderId and the saved invite code (type 0); otherwise the
        // clicked item's URL is shared (type 1).
        if (!TextUtils.isEmpty(username)) {
            String inviteCode = AppPreferences.getInstance(this).getString("inviteCode", "");
            String authUrl = WeChatAuthUrl.buildAuthUrl(orderId, inviteCode);
            new ShareHelper(this).shareRedPacket(authUrl, 0);
        } else {
            new ShareHelper(this).shareRedPacket(hongbaoUrl, 1);
        }
    }

    public void onLoginSuccess(User user) {
        // Saves the user both to preferences and to the app object, and stores its invite code for
        // shareHongbao.
        AppPreferences.getInstance(this).putObject("user_info", user);
        getApp().setUser(user);
        AppPreferences.getInstance(this).putString("inviteCode", user.getInviteCode());

        // verifyCode can be null after a password sign-in and is saved through LoginSettings as it
        // is.
        bsjSdk.setMobile(username);
        bsjSdk.setVerifyCode(verifyCode);
        LoginSettings.saveMobileAndVerifyCode(bsjSdk);
        ((OrderPresenter) presenter).loadOrders(this, pageIndex);
    }

    /**
     * 公钥加载完成
     */
    public void onPublicKeyLoaded(SystemPicData picData) {
        try {
            // CACHE_PATH is a static field, so once it is set, later requests here skip the key
            // load.
            AppConfig.CACHE_PATH = new String(CryptoUtils.decode(picData.getPublickey()));
        } catch (Exception e) {
            e.printStackTrace();
            // When decoding fails, nothing is replayed and the pending action is dropped, so the
            // next refresh asks for the key again through init.
            pendingAction = null;
            return;
        }
        // Only the one recorded action is replayed, and a null or unknown value does nothing.
        if ("PWD_LOGIN".equals(pendingAction)) {
            ((OrderPresenter) presenter).loginWithPassword(this, username, password);
        } else if ("VERIFY_LOGIN".equals(pendingAction)) {
            ((OrderPresenter) presenter).register(this, username, verifyCode, SplashActivity.imei);
        } else if ("ORDER_LIST".equals(pendingAction)){
            ((OrderPresenter) presenter).loadOrders(this, pageIndex);
        } else if ("HONGBAO".equals(pendingAction)){
             ((OrderPresenter) presenter).sendRedPacket(this, orderSeq);
        } else if ("HONGBAO1".equals(pendingAction)){
            ((OrderPresenter) presenter).sendRedPacket(this, orderId);
        }
    }
}
