/*
 * Shows the bill screen, where the rg_title radio group chooses one of three BillFragment pages,
 * numbered 1, 2 and 3, which replace one another in R.id.containter. onCreate sets the layout and
 * then calls initView. initView binds the views, sets the title and shows page 1 before any choice
 * is made.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.fragment.BillFragment;

/**
 * 账单记录
 */
public class BillInfoActivity extends BasePActivity {

  @BindView(R.id.rg_title)
  RadioGroup rgTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bill_info);
    initView();
  }

  public void initView() {
    // Binding has to follow setContentView so that rgTitle resolves.
    ButterKnife.bind(this);
    setTitleText("账单");

    // Page 1 is shown up front because the listener fires only when the checked button changes.
    getSupportFragmentManager().beginTransaction().replace(R.id.containter,BillFragment.newInstance(1)).commit();

    rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any checked id other than these three leaves the container as it is.
        switch (id) {
          case R.id.rb_bill_detail:
            getSupportFragmentManager().beginTransaction().replace(R.id.containter,BillFragment.newInstance(1)).commit();
            break;
          case R.id.rb_recharge:
            getSupportFragmentManager().beginTransaction().replace(R.id.containter,BillFragment.newInstance(2)).commit();
            break;
          case R.id.rb_invate:
            getSupportFragmentManager().beginTransaction().replace(R.id.containter,BillFragment.newInstance(3)).commit();
            break;
        }
      }
    });
  }

  /**
   * Returns null, so this screen runs without a presenter.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }
}
