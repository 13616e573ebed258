/*
 * Edits one profile field at a time: the "flag" intent extra picks the field, and initView labels
 * the screen and pre-fills it. The title bar's Save action routes the entry to the presenter's
 * updateUserInfo. Text fields go through confirmSave, which rejects blank input and asks for
 * confirmation before sending. Gender is sent straight from the radio choice. Every call passes
 * seven value slots, filling only the one for the current flag and leaving empty strings
 * elsewhere, and saveUser merges a returned User into the app's current user and persists it.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.presenter.EditInfoPresenter;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.DialogUtils;
import com.jalverix.platform.utils.ToastUtils;

/**
 * 个人信息都在这里完成
 */
public class EditInfoActivity extends BasePActivity {

    @BindView(R.id.edit_info_name)
    TextView tvTitle;
    @BindView(R.id.et_info)
    EditText etInfo;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    /**
     * Which field is edited. initView sets it from the "flag" intent extra, where it may become
     * null, so every switch on it is guarded by TextUtils.isEmpty, since a switch on a null String
     * throws NullPointerException.
     */
    private String flag="";


    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    /**
     * Gender code sent on save: "1" when rb_man is checked, "2" otherwise, and null until the user
     * changes the radio selection.
     */
    private String gender;

    /**
     * Delegates to newPresenter, whose declared EditInfoPresenter return type keeps the casts on
     * presenter in this class valid for any override.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        initView();
    }

    /**
     * Binding must come first, since every branch below touches bound views. A missing or
     * unrecognised flag leaves the default layout as it is, and Save then does nothing.
     */
    private void initView() {
        ButterKnife.bind(this);

        flag = getIntent().getStringExtra("flag");
        if(!TextUtils.isEmpty(flag)) {
            switch (flag) {
                case "name":
                    setTitleBarTitle("姓名");
                    tvTitle.setText("姓名");
                    etInfo.setHint("填写真实姓名");
                    break;
                case "nicheng":
                    setTitleBarTitle("昵称");
                    tvTitle.setText("昵称");
                    // Only the nickname and QQ cases pre-fill the field from an extra; the other
                    // text fields start empty with just a hint.
                    String hasNicheng = getIntent().getStringExtra("hasNicheng");
                    etInfo.setHint("填写昵称");
                    if(!TextUtils.isEmpty(hasNicheng))
                    etInfo.setText(hasNicheng);
                    break;
                case "alipay":
                    setTitleBarTitle("支付宝");
                    tvTitle.setText("支付宝帐号");
                    etInfo.setHint("填写支付宝帐号");
                    break;
                case "qq":
                    setTitleBarTitle("QQ号码");
                    tvTitle.setText("QQ号码");
                    String qq = getIntent().getStringExtra("qq");
                    etInfo.setHint("填写QQ号码");
                    if(!TextUtils.isEmpty(qq))
                    etInfo.setText(qq);
                    break;
                case "idCardNumber":
                    setTitleBarTitle("身份证号码");
                    tvTitle.setText("身份证号码");
                    etInfo.setHint("填写身份证号码");
                    break;
                case "mobile":
                    setTitleBarTitle("手机");
                    tvTitle.setText("手机");
                    etInfo.setHint("填写手机号");
                    break;
                //性别
                case "sex":
                    setTitleBarTitle("性别");
                    rlEdit.setVisibility(View.GONE);
                    rgSex.setVisibility(View.VISIBLE);
                    // Any value other than "男", including a missing extra, preselects rb_women.
                    String sex = getIntent().getStringExtra("gender");
                    if("男".equals(sex)){
                        rbMan.setChecked(true);
                    }else {
                        rbWomen.setChecked(true);
                    }
                    // The listener is attached after the preselection, so setChecked above does
                    // not fire it. gender is set only when the user changes the choice, and saving
                    // without a change hits the empty-gender prompt below.
                    rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if(checkedId == R.id.rb_man){
                                gender = "1";
                            }else{
                                gender = "2";
                            }
                        }
                    });
                    break;
            }
        }

        // Name, Alipay and ID number warn that they cannot be changed after saving, while
        // nickname, QQ and mobile get a plain change confirmation. All six go through confirmSave.
        // Gender skips the dialog and is sent at once.
        setRightText("保存", new View.OnClickListener() {//调保存接口
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(flag)) {
                    switch (flag) {
                        case "name":
                            confirmSave("姓名确认","保存后将无法修改，是否保存？","确认","请输入姓名");
                            break;
                        case "alipay":
                            confirmSave("支付宝确认","保存后将无法修改，是否保存？","确认","请输入支付宝帐号");
                            break;
                        case "idCardNumber":
                            confirmSave("身份证确认","保存后将无法修改，是否保存？","确认","请输入正确的身份证号码");
                            break;
                        //以下可以修改
                        case "sex":
                            if(TextUtils.isEmpty(gender)){
                                ToastUtils.showToast(EditInfoActivity.this,"请选择性别");
                                return;
                            }
                            ((EditInfoPresenter)presenter).updateUserInfo(EditInfoActivity.this,"",gender,"",
                                    "","","","");
                            break;
                        case "nicheng":
                            confirmSave("昵称修改","是否确认修改昵称？","确认","请输入昵称");
                            break;
                        case "qq":
                            confirmSave("QQ修改","是否确认修改QQ号？","确认","请输入QQ号");
                            break;
                        case "mobile":
                            confirmSave("修改手机号","是否确认修改手机号？","确认","请输入手机号");
                            break;
                    }
                }
            }

        });
    }

    /* （再次确认修改） */
    public void confirmSave(String title, String ifSave, String confirm, String tip) {
        // Trims the entry, and if it is blank shows tip instead of a dialog; for example "   "
        // trims to "" and only toasts. Otherwise the OK/Cancel dialog shows title, ifSave and
        // confirm, and only onConfirm sends the update. input is final so the callback captures
        // the trimmed text.
        final String input;
        input = etInfo.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            DialogUtils.showOkCancelDialog(this, title, ifSave, confirm,new DialogUtils.ConfirmCallback(){
                @Override
                public void onConfirm() {
                    // The slot that receives input depends on flag: first for alipay, third for
                    // name, fourth for mobile, fifth for idCardNumber, sixth for nicheng and
                    // seventh for qq. The second slot is used for gender by the Save handler.
                    if(!TextUtils.isEmpty(flag)) {
                        switch (flag) {

                            //以下不太容易改
                            case "name":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, "",
                                        "", input, "", "", "", "");
                                break;
                            case "alipay":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, input,
                                        "", "", "", "", "", "");
                                break;
                            case "idCardNumber":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, "",
                                        "", "", "", input, "", "");
                                break;
                            //以下可以修改
                            case "nicheng":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, "",
                                        "", "", "", "", input, "");
                                break;
                            case "qq":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, "",
                                        "", "", "", "", "", input);
                                break;
                            case "mobile":
                                ((EditInfoPresenter) presenter).updateUserInfo(EditInfoActivity.this, "",
                                        "", "", input, "", "", "");
                                break;
                        }
                    }
                }
            });
        } else {
            ToastUtils.showToast(this,tip);
        }
    }

    protected EditInfoPresenter newPresenter() {
        return new EditInfoPresenter();
    }

    /**
     * Overwrites all seven profile fields of the app's current user with whatever user carries,
     * empty values included, then stores the merged object back on the app and writes it under the
     * "user_info" key. getApp().getUser() must be non-null here.
     */
    public void saveUser(User user) {
        User me = getApp().getUser();
        me.setAlipay(user.getAlipay());
        me.setNikename(user.getNikename());
        me.setName(user.getName());
        me.setQq(user.getQq());
        me.setMobile(user.getMobile());
        me.setGender(user.getGender());
        me.setIdCardNumber(user.getIdCardNumber());

        getApp().setUser(me);
        AppPreferences.getInstance(this).putObject("user_info", me);
    }
}
