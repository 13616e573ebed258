/*
 * Fills the account-security rows for name, Alipay, ID card, security question and payment
 * password from the app's current user on each resume, and opens the matching editor or settings
 * screen on tap. The name, Alipay and ID-card rows are editable only while empty. onResume gives
 * each of them this activity as click listener and a visible arrow when the value is missing, and
 * removes the listener and hides the arrow once a value exists. Every tap ends in onClick, which
 * maps each row id to the screen it opens.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;

public class AllInfoActivity extends BasePActivity implements View.OnClickListener {

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_alipay_info)
    TextView tvAlipayInfo;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;

    @BindView(R.id.alipay_next)
    ImageView ivAlipayNext;
    @BindView(R.id.id_card_next)
    ImageView ivCardNext;
    @BindView(R.id.name_next)
    ImageView ivNameNext;

    @BindView(R.id.safe_question)
    View vQuestion;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen reads the user straight from the application.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_info);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setTitleBarTitle("账户安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so values entered in the editors show on return; with no user, all
        // rows keep their layout text.
        User user = getApp().getUser();

        if (user != null) {
            if (TextUtils.isEmpty(user.getName())) {
                // Setting a listener here replaces the one attached at bind time, and the null in
                // the other branch removes it, so a filled row ignores taps.
                findViewById(R.id.money_name).setOnClickListener(this);
                ivNameNext.setVisibility(View.VISIBLE);
            } else {
                tvName.setText(user.getName());
                findViewById(R.id.money_name).setOnClickListener(null);
                // INVISIBLE keeps the arrow's space, so the row text does not shift when it hides.
                ivNameNext.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(user.getAlipay())) {
                findViewById(R.id.money_alipay).setOnClickListener(this);
                ivAlipayNext.setVisibility(View.VISIBLE);
            } else {
                tvAlipayInfo.setText(user.getAlipay());
                findViewById(R.id.money_alipay).setOnClickListener(null);
                ivAlipayNext.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(user.getIdCardNumber())) {
                findViewById(R.id.money_idCard).setOnClickListener(this);
                ivCardNext.setVisibility(View.VISIBLE);
            } else {
                // Keeps the first four and last four characters around a fixed run of ten
                // asterisks, for example "1234567890" becomes "1234**********7890" whatever the
                // real length.
                String s1 = user.getIdCardNumber().substring(0, 4);
                String s2 = user.getIdCardNumber().substring(user.getIdCardNumber().length() - 4, user.getIdCardNumber().length());

                tvIdCard.setText(s1 + "**********" + s2);
                findViewById(R.id.money_idCard).setOnClickListener(null);
                ivCardNext.setVisibility(View.INVISIBLE);
            }

            // The question and payment-password rows only show a status text here; they stay
            // clickable whether set or not.
            if (user.isUserQuestion()) {
                tvQuestion.setText("已设置");
            } else {
                tvQuestion.setText("必填");
            }

            if (user.isIspaypwd()) {
                tvPay.setText("已设置");
            } else {
                tvPay.setText("必填");
            }
        }
    }

    /**
     * The same method serves the listeners attached at bind time and the ones set in onResume,
     * which is why it also overrides View.OnClickListener.
     */
    @Override
    @OnClick({R.id.money_name, R.id.money_alipay, R.id.money_idCard, R.id.safe_paypwd,
            R.id.safe_question, R.id.update_pwd, R.id.safe_changemobile})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.money_name:
                // The three editable rows differ only in the flag value handed to
                // EditInfoActivity.
                openEditInfo("name");
                break;
            case R.id.money_alipay:
                openEditInfo("alipay");
                break;
            case R.id.money_idCard:
                openEditInfo("idCardNumber");
                break;
            case R.id.safe_paypwd:
                intent = new Intent(this, ManagePayPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.safe_question:
                intent = new Intent(this, ManagerQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.update_pwd:
                intent = new Intent(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.safe_changemobile:
                intent = new Intent(this, OldMobileActivity.class);
                // The mobile-change screen is opened with flag "none".
                intent.putExtra("flag", "none");
                startActivity(intent);
                break;
        }
    }

    private void openEditInfo(String flag) {
        Intent intent = new Intent(this, EditInfoActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }
}
