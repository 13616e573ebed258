/*
 * Hosts a game's pack listings behind a two-tab radio group, swapping a child fragment into the
 * R.id.containter slot. initViews shows PacksDetailFragment first. The rb_wl tab brings that
 * fragment back, and the rb_yl tab shows PacksFragment with "3" and the game id.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class DetailPacksFragment extends BaseFragment {
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;

    private int gameId;

    public static DetailPacksFragment newInstance(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        DetailPacksFragment detailPacksFragment = new DetailPacksFragment();
        detailPacksFragment.setArguments(bundle);
        return detailPacksFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time this page becomes visible it posts a MessageEvent of type 9.
            EventBus.getDefault().post(new MessageEvent(9, 0, null));
        }
    }

    @Override
    protected void initViews(View view) {
        gameId = getArguments().getInt("gameId");
        // Uses the child fragment manager, so the inner fragments are tied to this fragment's
        // lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.containter, PacksDetailFragment.newInstance(gameId)).commit();
        rgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each tab change creates a new child instance and replaces whatever the
                    // container held before.
                    case R.id.rb_wl : getChildFragmentManager().beginTransaction().replace(R.id.containter, PacksDetailFragment.newInstance(gameId)).commit();
                        break;
                    case R.id.rb_yl : getChildFragmentManager().beginTransaction().replace(R.id.containter, PacksFragment.newInstance("3", gameId)).commit();
                        break;
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_packs;
    }
}
