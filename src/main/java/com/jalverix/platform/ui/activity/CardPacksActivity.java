/*
 * Shows the card box screen and swaps PacksFragment instances in R.id.containter as the rg_title
 * radio group changes. rb_yl selects type "1" and rb_yt selects type "2", both with 0 as the
 * second argument.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.fragment.PacksFragment;

public class CardPacksActivity extends BasePActivity {

  @BindView(R.id.rg_title) RadioGroup rgTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_card_packs);
    initView();
  }

  private void initView() {
    ButterKnife.bind(this);
    setTitleText("卡箱");
    // Type "1" is shown before any selection because the listener reacts only to changes.
    getSupportFragmentManager().beginTransaction().replace(R.id.containter,PacksFragment.newInstance("1",0)).commit();

    rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Checked ids other than rb_yl and rb_yt leave the current fragment in place.
        switch (id){
          case R.id.rb_yl:
            getSupportFragmentManager().beginTransaction().replace(R.id.containter,PacksFragment.newInstance("1",0)).commit();
            break;
          case R.id.rb_yt:
            getSupportFragmentManager().beginTransaction().replace(R.id.containter,PacksFragment.newInstance("2",0)).commit();
            break;
        }
      }
    });
  }

  /**
   * No presenter is created for this screen.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }
}
