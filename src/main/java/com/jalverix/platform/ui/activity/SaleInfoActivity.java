/*
 * Second step of listing an account for sale. It reads the form values and pictures that
 * SaleAccountActivity put in the intent, shows the user's Alipay account and real name, and on
 * submit calls SaleInfoPresenter.publishSale. onResume refreshes the user info each time the
 * screen comes back, so a value edited in EditInfoActivity appears and its edit row hides.
 * saveAccount stores the pictures in the "sale_account" store under an account-and-game key, then
 * opens CheckSellActivity.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.SaleInfoPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ListPrefs;
import com.jalverix.platform.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 填写出售信息
 */

public class SaleInfoActivity extends BasePActivity implements View.OnClickListener {


    @BindView(R.id.alipay)
    TextView tvAlipay;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.rl_alpay_next)
    RelativeLayout rlAlipayNext;
    @BindView(R.id.rl_name_next)
    RelativeLayout rlNameNext;
    private String productName;
    private String account;
    private String server;
    private String price;
    private String intro;
    private int gameId;
    /**
     * Replaced in initView by the intent's "pathList", the list SaleAccountActivity bundled.
     */
    ArrayList<LocalMedia> pictures=new ArrayList<>();
    private String password;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_info);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("填写寄售帐号信息");
        productName = getIntent().getStringExtra("name");
        account = getIntent().getStringExtra("account");
        server = getIntent().getStringExtra("server");
        price = getIntent().getStringExtra("price");
        intro = getIntent().getStringExtra("intro");
        gameId = getIntent().getIntExtra("gameId", 0);
        // These keys must match the ones SaleAccountActivity.submit writes; gameId falls back to 0
        // when absent.
        pictures = getIntent().getParcelableArrayListExtra("pathList");
        password = getIntent().getStringExtra("pwd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = getUserManager().getUser();
        // With no user, nothing is filled in and neither edit row gets a listener.
        if (user != null) {
            CommonUtils.setTextOrEmpty(tvAlipay, user.getAlipay());
            CommonUtils.setTextOrEmpty(tvName, user.getName());
            // A filled value hides its edit row; an empty one shows the row and makes it
            // clickable, and the click is handled in onClick below.
            if (!TextUtils.isEmpty(user.getAlipay())) {
                rlAlipayNext.setVisibility(View.GONE);
            } else {
                rlAlipayNext.setVisibility(View.VISIBLE);
                rlAlipayNext.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(user.getName())) {
                rlNameNext.setVisibility(View.GONE);
            } else {
                rlNameNext.setVisibility(View.VISIBLE);
                rlNameNext.setOnClickListener(this);
            }
        }
    }

    protected SaleInfoPresenter newPresenter() {
        return new SaleInfoPresenter();
    }

    /**
     * ButterKnife routes only submit and xy here; the two edit rows reach onClick through the
     * listener set in onResume.
     */
    @OnClick({R.id.submit, R.id.xy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alpay_next:
                Intent intent = new Intent(this, EditInfoActivity.class);
                // The "flag" extra tells EditInfoActivity which value to edit.
                intent.putExtra("flag", "alipay");
                startActivity(intent);
                break;
            case R.id.rl_name_next:
                Intent intent1 = new Intent(this, EditInfoActivity.class);
                intent1.putExtra("flag", "name");
                startActivity(intent1);
                break;
            case R.id.submit://提交
                submit();
                break;
            case R.id.xy://平台服务协议
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }

    /**
     * Reads Alipay and name from the current user at submit time rather than from the labels, and
     * stops at the first one that is empty. Pictures are sent as their compressed file paths.
     */
    public void submit() {
        User user = getUserManager().getUser();
        String alipay = user == null ? null : user.getAlipay();
        String name = user == null ? null : user.getName();
        if (TextUtils.isEmpty(alipay)) {
            ToastUtils.show(SaleInfoActivity.this, "请设置支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(SaleInfoActivity.this, "请设置真实姓名");
            return;
        }
        ArrayList<String>pathList=new ArrayList<>();
        for (LocalMedia media:pictures) {
            pathList.add(media.getCompressPath());
        }
        ((SaleInfoPresenter) presenter).publishSale(this,pathList,productName,gameId,server,account,password,price,intro);
    }

    public void saveAccount() {

        ListPrefs pictureCache=new ListPrefs(this,"sale_account");
        Log.e("key",account+"-"+gameId);
        // The key is the account text, "-" and the game id; for example, account "abc" with game
        // 12 gives "abc-12".
        pictureCache.saveList(account+"-"+gameId,pictures);
        startActivity(new Intent(this,CheckSellActivity.class));
        finish();
    }
}
