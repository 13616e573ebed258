/*
 * Shows the lucky-draw numbers passed in the "luckyCode" intent extra as one spaced-out line; the
 * activity has no presenter and does all its work when it is created.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;

public class LuckyCodeActivity extends BasePActivity{
    @BindView(R.id.show_code)
    TextView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_code);
        loadLuckyCode();
    }
    private void loadLuckyCode() {
        ButterKnife.bind(this);
        setTitleText("夺宝号码");
        String luckyCode = getIntent().getStringExtra("luckyCode");
        // strip the surrounding brackets and space the codes apart
        String code = luckyCode.substring(1, luckyCode.length()-1);
        // Each comma becomes two ideographic spaces (U+3000), so "[12,34]" becomes "12" followed
        // by two wide spaces and then "34".
        String codeT = code.replace(",","\u3000\u3000");
        tvCode.setText(codeT);

    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
