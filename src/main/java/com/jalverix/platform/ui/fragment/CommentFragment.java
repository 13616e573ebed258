/*
 * Shows one game's comments as a paged list under a header that summarises its star ratings.
 * initViews builds the list and the header, then asks the presenter for page 1 and for the star
 * summary; showComments and showStarInfo draw the results. Pull-to-refresh, scrolling to the end
 * and a type 12 MessageEvent each set the shared page field before they ask for data. showComments
 * reads that field to choose between replacing and appending, so each result is handled by
 * whichever page was requested last. The fragment listens on the default EventBus from initViews
 * until onDestroyView.
 */
package com.jalverix.platform.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.DetailCommentAdapter;
import com.jalverix.platform.base.BaseFragment;
import com.jalverix.platform.entry.CommentListData;
import com.jalverix.platform.entry.CommentStarData;
import com.jalverix.platform.entry.CommentStarInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.presenter.CommentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BaseFragment<CommentPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private DetailCommentAdapter commentAdapter;
    private int gameId;
    private UserGame userGame;
    /**
     * Page number of the latest list request, starting at 1; refresh and the type 12 event reset
     * it, and load-more increments it.
     */
    private int page = 1;
    /**
     * Holds the rating summary. showStarInfo looks up its child views, so it must be inflated in
     * initViews before any star data arrives.
     */
    private View headView;

    @Override
    protected CommentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the game id in the arguments, where initViews reads it back under the same key.
     */
    public static CommentFragment newInstance(int gameId) {
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this page becomes visible it posts a MessageEvent of type 10 on the default
        // bus.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new MessageEvent(10, 0, null));
        }
    }

    @Override
    protected void initViews(View view) {
        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this);
        gameId = getArguments().getInt("gameId");
        userGame = GameCache.getInstance().getGameById(gameId);
        headView = getActivity().getLayoutInflater().inflate(R.layout.item_comment_head, null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentAdapter = new DetailCommentAdapter(R.layout.item_detail_comment, null);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty-data layout is inflated against the RecyclerView's parent, and
        // setHeaderAndEmpty keeps the rating header shown while the list is empty.
        commentAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        commentAdapter.addHeaderView(headView);
        commentAdapter.setHeaderAndEmpty(true);
        presenter.loadCommentList(getActivity(), gameId, page);
        presenter.loadCommentStar(getActivity(), gameId);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is off while page 1 is fetched again, so a scroll to the bottom cannot ask for
        // page 2 during the refresh.
        commentAdapter.setEnableLoadMore(false);
        presenter.loadCommentList(getActivity(), gameId, page);
        presenter.loadCommentStar(getActivity(),gameId);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so showComments sees a number above 1 and
        // appends.
        page++;
        presenter.loadCommentList(getActivity(), gameId, page);
    }

    public void showComments(CommentListData data) {
        commentAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the whole list. A later page is appended only when it has items, so an
        // empty later page leaves the list as it was.
        if (page == 1) {
            commentAdapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0) {
                commentAdapter.addData(data.getList());
            }
        }
        // Load-more stops once page reaches the server's page count. With a count of 3 it ends
        // when page 3 arrives; with a count of 0 or 1 it ends on the first page.
        if (page >= data.getPageCount()) {
            commentAdapter.loadMoreEnd(false);//数据全部加载完毕
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    protected CommentPresenter newPresenter() {
        return new CommentPresenter();
    }

    public void showStarInfo(CommentStarData commentStarData) {
        TextView avg = headView.findViewById(R.id.avg);
        avg.setText(String.valueOf(commentStarData.getAvg()));
        avg.getPaint().setFakeBoldText(true);//设置字体加粗
        TextView total = headView.findViewById(R.id.total);
        total.setText("共 " + commentStarData.getTotal() + " 人");
        if (commentStarData.getList() != null) {
            // Null entries in the star list are skipped.
            for (CommentStarInfo commentStarInfo : commentStarData.getList()) {
                if (commentStarInfo == null) {
                    continue;
                }
                ProgressBar progressBar = null;
                TextView textView = null;
                // Only stars 1 to 5 have a bar and label in the header; any other star value is
                // skipped.
                if (commentStarInfo.getStar() == 1) {
                    progressBar = headView.findViewById(R.id.progress1);
                    textView = headView.findViewById(R.id.percent1);
                } else if (commentStarInfo.getStar() == 2) {
                    progressBar = headView.findViewById(R.id.progress2);
                    textView = headView.findViewById(R.id.percent2);
                } else if (commentStarInfo.getStar() == 3) {
                    progressBar = headView.findViewById(R.id.progress3);
                    textView = headView.findViewById(R.id.percent3);
                } else if (commentStarInfo.getStar() == 4) {
                    progressBar = headView.findViewById(R.id.progress4);
                    textView = headView.findViewById(R.id.percent4);
                } else if (commentStarInfo.getStar() == 5) {
                    progressBar = headView.findViewById(R.id.progress5);
                    textView = headView.findViewById(R.id.percent5);
                } else continue;
                int width = 0;
                // Share of people who gave this star, rounded down by integer division: 3 of 7
                // people gives 300 / 7 = 42. A total of 0 leaves it at 0, so there is no division
                // by zero.
                if (commentStarData.getTotal() != 0)
                    width = commentStarInfo.getPerson() * 100 / commentStarData.getTotal();
                progressBar.setProgress(width);
                // Leading spaces pad the label by its digit count: 5 gets four spaces, 42 gets
                // two, and 100 gets none.
                if (width < 10) {
                    textView.setText("    " + width + "%");
                } else if (width == 100) {
                    textView.setText(width + "%");
                } else {
                    textView.setText("  " + width + "%");
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.type){
            case 12:
                // Reloads exactly as a pull-to-refresh does: back to page 1, load-more off, then
                // both the list and the star summary.
                page = 1;
                commentAdapter.setEnableLoadMore(false);
                presenter.loadCommentList(getActivity(), gameId, page);
                presenter.loadCommentStar(getActivity(),gameId);
                break;
        }
    }
}
