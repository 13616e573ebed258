/*
 * A recharge screen where the user picks one of five preset amounts or types an amount.
 * selectAmount and the text watcher keep mNowMoney (the amount) and tvPtb (the coin label, twice
 * the amount) in step. Submit reads mNowMoney and starts PayCheckActivity with it as PAY_MONEY.
 * Whether the hint and footer show depends on FLB_USERID meta-data in the app manifest.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ToastUtils;

public class RechargeActivity extends BasePActivity {
    @BindView(R.id.cz_1)
    TextView cz_1;
    @BindView(R.id.cz_2)
    TextView cz_2;
    @BindView(R.id.cz_3)
    TextView cz_3;
    @BindView(R.id.cz_4)
    TextView cz_4;
    @BindView(R.id.cz_5)
    TextView cz_5;
    @BindView(R.id.ptb)
    TextView tvPtb;
    @BindView(R.id.cz_other)
    EditText etMoney;
    @BindView(R.id.recharge_hint)
    RelativeLayout  rlTitle;
    @BindView(R.id.recharge_foot)
    LinearLayout  rlFoot;
    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.now_money)
    TextView mNowMoney;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);

        initView();
    }

    public void initView(){
        ButterKnife.bind(this);
        setTitleBarTitle("充值");
        updateRechargeVisibility();
        // Preselects the first preset so mNowMoney holds a number from the start, which submit
        // later parses.
        selectAmount(cz_1,null);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {
                // Emptying the field falls back to the first preset instead of zero.
                if(TextUtils.isEmpty(charSequence.toString())){
                    selectAmount(cz_1,null);
                }else{
                    mNowMoney.setText(charSequence.toString());
                    // Example: typing "50" sets mNowMoney to "50" and tvPtb to
                    // formatIntegerCount(100) plus the suffix. Integer.valueOf throws
                    // NumberFormatException when the text is not a base-10 int.
                    tvPtb.setText( CommonUtils.formatIntegerCount(Integer.valueOf(charSequence.toString()) * 2) + "平台币");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                //如果开头是0就删除
                if(editable.toString().length() == 1 && content.equals("0")) {
                    editable.clear();
                }
            }
        });
    }

    @OnClick({R.id.cz_1, R.id.cz_2,
            R.id.cz_3,R.id.cz_4,R.id.cz_5,R.id.cz_other,R.id.submit})
    public void onClick(View view) {
        // All seven clickable views route here and are told apart by id.
        switch (view.getId()) {
            case R.id.cz_1:
                selectAmount(cz_1,null);
                break;
            case R.id.cz_2:
                selectAmount(cz_2,null);
                break;
            case R.id.cz_3:
                selectAmount(cz_3,null);
                break;
            case R.id.cz_4:
                selectAmount(cz_4,null);
                break;
            case R.id.cz_5:
                selectAmount(cz_5,null);
                break;
            case R.id.cz_other:
                // The null text view re-enables every preset and resets the amount to 0 only when
                // the field is empty; a typed amount already shown is kept.
                selectAmount(null,etMoney);
                break;
            case R.id.submit:
                String money = mNowMoney.getText().toString().trim();
                // mNowMoney is always set by selectAmount or the watcher, so it holds a number; 0
                // goes to the else branch and shows the toast.
                if (Integer.valueOf(money) > 0) {
                    Intent intent = new Intent(this, PayCheckActivity.class);
                    intent.putExtra("PAY_MONEY",Integer.valueOf(money));
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(this, "请选择购买金额");
                }
                break;
        }
    }

    /**
     * The presets act as radio buttons through their enabled state: all five are re-enabled and
     * then only the chosen one is disabled, so a second tap on it does nothing.
     */
    private void selectAmount(TextView textView,EditText et){
        cz_1.setEnabled(true);
        cz_2.setEnabled(true);
        cz_3.setEnabled(true);
        cz_4.setEnabled(true);
        cz_5.setEnabled(true);
        String etString = etMoney.getText().toString().trim();
        if(textView == null){
            if(TextUtils.isEmpty(etString)){
                mNowMoney.setText("0");
                tvPtb.setText("0平台币");
            }

        }else{
            textView.setEnabled(false);
            String tvStr = textView.getText().toString().trim();
            mNowMoney.setText(tvStr);
            // Example: a preset reading "100" sets mNowMoney to "100" and tvPtb to
            // formatIntegerCount(200) plus the suffix; the preset text must parse as an int.
            tvPtb.setText( CommonUtils.formatIntegerCount(Integer.valueOf(tvStr) * 2) + "平台币");
        }
    }


    private void updateRechargeVisibility(){
        try {
            // An empty or absent FLB_USERID shows the hint and footer, and any non-empty value
            // hides both.
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String userBindId = applicationInfo.metaData.getString("FLB_USERID");
            if(TextUtils.isEmpty(userBindId)){
                rlTitle.setVisibility(View.VISIBLE);
                rlFoot.setVisibility(View.VISIBLE);
            }else{
                rlTitle.setVisibility(View.GONE);
                rlFoot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
