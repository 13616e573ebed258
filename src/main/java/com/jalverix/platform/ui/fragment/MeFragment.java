/*
 * Renders the user's account page and routes taps on its entries to other screens. Each resume
 * calls refreshLoginState. For a logged-in user it shows name and avatar and asks the presenter
 * for president and income data; updatePresident and updateIncome render that kind of data.
 * Otherwise it shows placeholders. The shared onClick sends every entry except settings to
 * LoginActivity when nobody is logged in. The recharge button's listener and icon are switched by
 * both refreshLoginState and updatePresident, and a privacy dialog appears the first time the page
 * becomes visible.
 */
package com.jalverix.platform.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.IncomeDetailData;
import com.jalverix.platform.entry.PresidentData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.MePresenter;
import com.jalverix.platform.ui.activity.BillInfoActivity;
import com.jalverix.platform.ui.activity.CardPacksActivity;
import com.jalverix.platform.ui.activity.DbRecodeActivity;
import com.jalverix.platform.ui.activity.FirstCardActivity;
import com.jalverix.platform.ui.activity.FirstFriendsActivity;
import com.jalverix.platform.ui.activity.InvateFriendsActivity;
import com.jalverix.platform.ui.activity.InvateJlActivity;
import com.jalverix.platform.ui.activity.LoginActivity;
import com.jalverix.platform.ui.activity.MessageCenterActivity;
import com.jalverix.platform.ui.activity.OrderActivity;
import com.jalverix.platform.ui.activity.PersonalActivity;
import com.jalverix.platform.ui.activity.RechargeActivity;
import com.jalverix.platform.ui.activity.SettingActivity;
import com.jalverix.platform.ui.activity.TaskCenterActivity;
import com.jalverix.platform.ui.activity.TradeRecodeActivity;
import com.jalverix.platform.ui.activity.WinningRecordActivity;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.text.DecimalFormat;

/**
 * Implements OnClickListener so the recharge button can be re-enabled with
 * setOnClickListener(this), sending its taps to the same onClick.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.head)
    ImageView mLoginLog;
    @BindView(R.id.head1)
    RelativeLayout mLoginBgLog;
    @BindView(R.id.no_login_logo)
    ImageView mNoLoginLogo;
    @BindView(R.id.tv_title_username)
    TextView mUserNameTitle;
    @BindView(R.id.hz_icon)
    ImageView mHzIcon;
    @BindView(R.id.yq_friends)
    TextView mYqFriends;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.all_income)
    TextView mAllIncome;
    @BindView(R.id.today_income)
    TextView mTodayIncome;
    /**
     * Recharge button; its click listener is added or removed at runtime to enable or disable
     * recharging.
     */
    @BindView(R.id.btn_invate)
    TextView tvInvate;
    @BindView(R.id.image_view)
    ImageView mCZBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createMePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the page follows a login or logout done in other activities.
        refreshLoginState();
    }

    public void refreshLoginState() {
        if (getApp().isLoggedIn()) {
            User user = getApp().getUser();
            // Logged in but no user object: returns without touching any view, so whatever was
            // shown before stays.
            if (user == null) {
                return;
            }
            mUserNameTitle.setVisibility(View.VISIBLE);
            // CommonUtils picks the displayed text from nickname, mobile and name.
            String phoneOrName = CommonUtils.getDisplayPhone(user.getNikename(), user.getMobile(), user.getName());
            mUserNameTitle.setText(phoneOrName);
            mLoginLog.setVisibility(View.VISIBLE);
            mNoLoginLogo.setVisibility(View.GONE);
            mHzIcon.setVisibility(View.GONE);
            // The avatar is loaded only when a photo is set; otherwise mLoginLog keeps its current
            // image.
            if (!TextUtils.isEmpty(user.getPhoto())) {
                ImageLoader.loadImage(getActivity(), user.getPhoto(), mLoginLog);
            }
            mLoginLog.setBackgroundResource(R.drawable.sign_1);
            mLoginBgLog.setBackgroundResource(R.drawable.hy_txbg);
            ((MePresenter) presenter).loadPresident(getActivity());
            ((MePresenter) presenter).loadIncomeDetail(getActivity());
            // Recharge starts disabled: null replaces every listener, including the one
            // ButterKnife bound for btn_invate, until updatePresident decides.
            tvInvate.setOnClickListener(null);
            mCZBottom.setImageResource(R.drawable.bottom_icon_unclick);
        } else {
            // Logged-out defaults: zeroed balances and counts, and an active recharge button whose
            // tap reaches onClick and from there LoginActivity.
            mUserNameTitle.setText("请登录");
            mLoginLog.setVisibility(View.GONE);
            mNoLoginLogo.setVisibility(View.VISIBLE);
            mNoLoginLogo.setImageResource(R.drawable.sign);
            mHzIcon.setVisibility(View.GONE);
            mBalance.setText("0.00");
            mBalance.getPaint().setFakeBoldText(true); /* 加粗 */
            mAllIncome.setText("0.00");
            mYqFriends.setText("0");
            mTodayIncome.setText("0.00");
            mCZBottom.setImageResource(R.drawable.bottom_icon);
            tvInvate.setOnClickListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only once the presenter exists, so visibility hints that arrive before the base
        // class has set the fragment up are ignored.
        if (isVisibleToUser && presenter != null) {
            showPrivacyIfFirst();
        }
    }

    /**
     * One handler for all listed ids; ButterKnife binds it, and btn_invate can also reach it
     * through the listener set in code.
     */
    @OnClick({R.id.setting, R.id.message, R.id.pack, R.id.task_center, R.id.account_view, R.id.today_income_view, R.id.hb, R.id.ll_invate, R.id.will_lottery, R.id.winning_record, R.id.yq_view, R.id.sale_xiaoben, R.id.db_recode, R.id.btn_invate, R.id.order, R.id.friend_view, R.id.icon_view})
    @Override
    public void onClick(View view) {
        // Every case except setting checks login first and opens LoginActivity instead when logged
        // out.
        switch (view.getId()) {
            case R.id.setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.message:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.pack:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), CardPacksActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.task_center:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), TaskCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.hb:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), FirstCardActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_invate:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), InvateJlActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Account and today's income both open the same bill screen.
            case R.id.account_view:
            case R.id.today_income_view:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), BillInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.will_lottery:
                if (getApp().isLoggedIn()) {
                    // DbRecodeActivity is opened with data ING here and with ALL from db_recode;
                    // the two entries differ only in this extra.
                    Intent intentNow = new Intent(getActivity(), DbRecodeActivity.class);
                    intentNow.putExtra("data", "ING");
                    startActivity(intentNow);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.winning_record:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), WinningRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case R.id.yq_view:
                if (getApp().isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), InvateFriendsActivity.class);
                    intent.putExtra("type", "fanlibao");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.sale_xiaoben:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), TradeRecodeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.db_recode:
                if (getApp().isLoggedIn()) {
                    Intent intentAll = new Intent(getActivity(), DbRecodeActivity.class);
                    intentAll.putExtra("data", "ALL");
                    startActivity(intentAll);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // Reachable only while the button has a listener, which refreshLoginState and
            // updatePresident switch on and off.
            case R.id.btn_invate:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.order:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.friend_view:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), FirstFriendsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.icon_view:
                if (getApp().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), PersonalActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Factory used by createPresenter; refreshLoginState casts presenter back to MePresenter, so a
     * replacement must still be one.
     */
    protected MePresenter createMePresenter() {
        return new MePresenter();
    }

    /**
     * Shows the president icon only for a president; when isPresidentRecharge is true the recharge
     * button loses its listener and shows the greyed icon, otherwise taps go to onClick.
     */
    public void updatePresident(PresidentData data) {
        if (data.isPresident()) {
            mHzIcon.setVisibility(View.VISIBLE);
        } else {
            mHzIcon.setVisibility(View.GONE);
        }

        /**
         * 根据会长充值状态切换充值按钮
         */
        if (data.isPresidentRecharge()) {
            tvInvate.setOnClickListener(null);
            mCZBottom.setImageResource(R.drawable.bottom_icon_unclick);
        } else {
            tvInvate.setOnClickListener(this);
            mCZBottom.setImageResource(R.drawable.bottom_icon);
        }
    }

    public void updateIncome(IncomeDetailData data) {
        // Pattern #0.00 always prints two decimals and at least one integer digit, e.g. 0.5
        // becomes 0.50 and 1234.5 becomes 1234.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        mBalance.setText(df.format(data.getBalance()));
        mBalance.getPaint().setFakeBoldText(true); /* 加粗 */
        mAllIncome.setText(df.format(data.getTotalIncome()) + "");
        // The friend count is shown as a plain integer, without the decimal format.
        mYqFriends.setText(data.getFriendNum() + "");
        mTodayIncome.setText(df.format(data.getToday()) + "");
    }


    /**
     * Shows the dialog only on the first check: the flag defaults to true and is written false
     * after every check, so later calls skip the dialog.
     */
    private void showPrivacyIfFirst() {
        AppPreferences sp = new AppPreferences(getContext());
        boolean isFirstMy = sp.getBoolean("isFirstMy", true);
        if (isFirstMy) {
            showPrivacyDialog();
        }
        sp.putBoolean("isFirstMy", false);
    }


    private void showPrivacyDialog() {
        AppPreferences.getInstance(getContext()).getInt("yhxy", 0);
        // The dialog body is the ysxy string resource.
        String privacy = getResources().getString(R.string.ysxy);

        DialogUtils.showOkCancelDialog(getActivity(), "隐私协议", privacy, "确认", new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }
        });

    }
}
