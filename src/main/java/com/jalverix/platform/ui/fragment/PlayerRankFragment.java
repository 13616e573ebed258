/*
 * Shows one of three player rankings, chosen by an int "type" argument: the top three entries fill
 * a separate header view and the rest go into a RecyclerView list. newInstance stores the type in
 * the arguments. initViews reads it back, wires the header and adapter, then asks
 * PlayerRankPresenter to load that ranking. showRankList splits a ranking list between header and
 * list, and bindRankItem fills one header slot.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.PlayerListAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.PlayRankInfo;
import com.jalverix.platform.presenter.PlayerRankPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ImageView firstIcon, secondIcon, thirdIcon;
    private TextView firstMobile, secondMobile, thirdMobile, firstNickname, secondNickname, thirdNickname;
    private PlayerListAdapter adapter;
    /**
     * Ranking kind, 1 to 3; it is passed to PlayerListAdapter and picks the figure text
     * bindRankItem writes.
     */
    private int type;
    private View headView;

    @Override
    protected BasePresenter createPresenter() {
        return createPlayerPresenter();
    }

    public static PlayerRankFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        PlayerRankFragment fragment = new PlayerRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews(View view) {
        // getArguments() is non-null only when the fragment was built through newInstance, and the
        // key must match the one stored there.
        type = getArguments().getInt("type");
        // Inflated with no parent and kept detached; showRankList attaches it as the adapter
        // header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.item_player_rank_head, null);
        firstIcon = (ImageView) headView.findViewById(R.id.icon);
        secondIcon = (ImageView) headView.findViewById(R.id.icon1);
        thirdIcon = (ImageView) headView.findViewById(R.id.icon3);
        firstIcon = (ImageView) headView.findViewById(R.id.icon);
        secondIcon = (ImageView) headView.findViewById(R.id.icon1);
        thirdIcon = (ImageView) headView.findViewById(R.id.icon3);
        firstMobile = (TextView) headView.findViewById(R.id.mobile1);
        secondMobile = (TextView) headView.findViewById(R.id.mobile2);
        thirdMobile = (TextView) headView.findViewById(R.id.mobile3);
        firstNickname = (TextView) headView.findViewById(R.id.nike_name1);
        secondNickname = (TextView) headView.findViewById(R.id.nike_name2);
        thirdNickname = (TextView) headView.findViewById(R.id.nike_name3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlayerListAdapter(R.layout.item_player_rank, null, type);
        mRecyclerView.setAdapter(adapter);
        ((PlayerRankPresenter) presenter).loadPlayerRank(getActivity(), type);
    }

    protected PlayerRankPresenter createPlayerPresenter() {
        return new PlayerRankPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_rank;
    }

    public void showRankList(List<PlayRankInfo> rankInfos) {
        // The header is added only when there is at least one entry.
        if (rankInfos != null && rankInfos.size() > 0) {
            adapter.addHeaderView(headView);
        }
        // Any list of three or fewer entries leaves the list part empty, so the no-data view is
        // set and, with setHeaderAndEmpty, shown below the header.
        if (rankInfos == null || rankInfos.size() == 0 || rankInfos.size() <= 3) {
            View footer = getLayoutInflater().inflate(R.layout.layout_no_data, null);
            adapter.setEmptyView(footer);
            adapter.setHeaderAndEmpty(true);
        }
        // The top three go into the header, the rest into the list
        try {
            // The nickname view goes to bindRankItem's third parameter, which receives the
            // type-specific figure, and the mobile view goes to its fourth, which receives the
            // display name. With two entries, get(2) throws and is caught after the first two
            // slots are filled.
            bindRankItem(rankInfos.get(0), firstIcon, firstNickname, firstMobile);
            bindRankItem(rankInfos.get(1), secondIcon, secondNickname, secondMobile);
            bindRankItem(rankInfos.get(2), thirdIcon, thirdNickname, thirdMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries from index 3 on: five entries give positions 3 and 4, and three or fewer give an
        // empty list.
        List<PlayRankInfo> playRankInfos = new ArrayList<>();
        // A null list gets past the try block and leaves the list part empty.
        for (int i = 0; rankInfos != null && i < rankInfos.size(); i++) {
            if (i >= 3) {
                playRankInfos.add(rankInfos.get(i));
            }
        }
        adapter.setNewData(playRankInfos);
    }

    /**
     * Uses the photo if present, else a fixed drawable. For the second TextView, type 1 shows the
     * total consume through CommonUtils, 2 the first-friend count with a suffix and 3 the total
     * income with a prefix and suffix; any other type leaves it unchanged.
     */
    public void bindRankItem(PlayRankInfo info, ImageView icon, TextView consume, TextView nickname) {
        if (!TextUtils.isEmpty(info.getPhoto())) {
            ImageLoader.loadImage(getActivity(), info.getPhoto(), icon);
        } else {
            icon.setImageResource(R.drawable.sign_1);
        }
        if (type == 1) {
            CommonUtils.showConsumeCount(info.getTotalConsume(), consume);
        } else if (type == 2) {
            consume.setText(info.getFirstFriend() + "个好友");
        } else if (type == 3) {
            consume.setText("收入：" + info.getTotalIncome() + "元");
        }
        nickname.setText(CommonUtils.getDisplayPhone(info.getNikename(), info.getMobile(), info.getName()));
    }
}
