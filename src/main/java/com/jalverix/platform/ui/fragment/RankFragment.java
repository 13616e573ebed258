/*
 * Hosts the ranking screen, where six radio buttons in two groups swap a ranking fragment into the
 * containter view. The first group shows GameRankFragment kinds 1 to 3, and the second shows
 * PlayerRankFragment kinds 1 to 3. initViews hides the back icon, sets the title, shows the first
 * game ranking and then registers one listener per group. Each listener replaces the child
 * fragment for its checked button and then clears the other group, so at most one of the six stays
 * checked.
 */
package com.jalverix.platform.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;

public class RankFragment extends BaseFragment {

    @BindView(R.id.rg_yxb)
    RadioGroup rgYxb;
    @BindView(R.id.rg_wjb)
    RadioGroup rgWjb;
    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_cxb)
    RadioButton rbCxb;
    @BindView(R.id.rb_thb)
    RadioButton rbThb;
    @BindView(R.id.rb_rmb)
    RadioButton rbRmb;
    @BindView(R.id.rb_hzb)
    RadioButton rbHzb;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTitle;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment only switches child fragments and loads no data itself.
        return null;
    }

    @Override
    protected void initViews(View view) {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("排行榜");
        // Checked before any listener is registered, so no callback fires; the matching fragment
        // is committed by hand on the next line.
        rbHot.setChecked(true);
        getChildFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(1)).commit();
        rgYxb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the other group's listener calls clearCheck on this group;
                // it matches no case, so nothing is replaced.
                switch (checkedId) {
                    case R.id.rb_hot:
                        if (rbHot.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(1)).commit();
                        }
                        break;
                    case R.id.rb_new:
                        if (rbNew.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(2)).commit();
                        }
                        break;
                    case R.id.rb_cxb:
                        if (rbCxb.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(3)).commit();
                        }
                        break;
                }
                // Only one of the two groups may have a checked button
                if (rbHot.isChecked() || rbNew.isChecked() || rbCxb.isChecked()) {
                    rgWjb.clearCheck();
                }
            }
        });

        rgWjb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_thb:
                        if (rbThb.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(1)).commit();
                        }
                        break;
                    case R.id.rb_rmb:
                        if (rbRmb.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(2)).commit();
                        }
                        break;
                    case R.id.rb_hzb:
                        if (rbHzb.isChecked()) {
                            getChildFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(3)).commit();
                        }
                        break;
                }
                // Clearing rgYxb calls its listener with -1, which replaces nothing. Since none of
                // rbHot, rbNew or rbCxb is then checked, that listener does not clear this group
                // back, so the two listeners never bounce.
                if (rbThb.isChecked() || rbRmb.isChecked() || rbHzb.isChecked()) {
                    rgYxb.clearCheck();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }
}
