/*
 * Shows two groups of ranking tabs and swaps one fragment in the container to match the checked
 * tab: three tabs load GameRankFragment with type 1, 2 or 3, and the other three load
 * PlayerRankFragment with type 1, 2 or 3. The two RadioGroups share one container, so each group's
 * listener clears the other group, and the six buttons behave as a single choice.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.ui.fragment.GameRankFragment;
import com.jalverix.platform.ui.fragment.PlayerRankFragment;

public class RankingActivity extends BasePActivity {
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

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because nothing in this class uses a presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        initView();
    }

    private void initView() {

        // Must run before any bound field is used, since the fields stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        setTitleBarTitle("排行榜");

        // No listener is attached yet, so checking rbHot fires no callback; the next line loads
        // the default fragment itself.
        rbHot.setChecked(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(1)).commit();

        rgYxb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the group is cleared by the other group's listener; -1
                // matches no case, so clearing never replaces the fragment.
                switch (checkedId) {
                    case R.id.rb_hot:
                        // Loads the fragment only when the button is now checked, not when it has
                        // just been unchecked.
                        if (rbHot.isChecked()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(1)).commit();
                        }
                        break;
                    case R.id.rb_new:
                        if (rbNew.isChecked()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(2)).commit();
                        }
                        break;
                    case R.id.rb_cxb:
                        if (rbCxb.isChecked()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, GameRankFragment.newInstance(3)).commit();
                        }
                        break;
                }

                // Example: checking rb_hot after rb_thb loads GameRankFragment(1) and clears
                // rgWjb. rgWjb's listener then gets -1, loads nothing, and sees none of its
                // buttons checked, so it does not clear rgYxb back and no loop starts.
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
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(1)).commit();
                        }
                        break;
                    case R.id.rb_rmb:
                        if (rbRmb.isChecked()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(2)).commit();
                        }
                        break;
                    case R.id.rb_hzb:
                        if (rbHzb.isChecked()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.containter, PlayerRankFragment.newInstance(3)).commit();
                        }
                        break;
                }

                // Mirror of the game-group rule: a checked player tab clears the game group, whose
                // listener then receives -1 and does nothing.
                if (rbThb.isChecked() || rbRmb.isChecked() || rbHzb.isChecked()) {
                    rgYxb.clearCheck();
                }
            }
        });
    }
}
