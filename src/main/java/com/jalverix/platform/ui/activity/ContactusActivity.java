/*
 * Shows a contact screen whose QQ group number comes from the SystemPicData cached in preferences
 * under icon_info. Tapping the qqgroup row opens the QQ group through CommonUtils.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.utils.AppPreferences;
import com.jalverix.platform.utils.CommonUtils;

public class ContactusActivity extends BasePActivity {

    @BindView(R.id.tv_qqgroup)
    TextView tvQQNumber;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("联系我们");
        SystemPicData systemPicData = AppPreferences.getInstance(this).getObject("icon_info",SystemPicData.class);
        // When nothing is cached or the number is empty, the text view keeps whatever the layout
        // gives it.
        if(systemPicData!=null && !TextUtils.isEmpty(systemPicData.getQqGroupNum())){
            tvQQNumber.setText("QQ:"+systemPicData.getQqGroupNum());
        }
    }

    @OnClick(R.id.qqgroup)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qqgroup:
                // The group key is a fixed constant, not derived from the number shown on screen.
                CommonUtils.openQqGroup("YOUR_QQ_GROUP_KEY",getApplicationContext());
                break;
        }
    }
}
