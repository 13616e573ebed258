/*
 * Lists the comments of one topic through the Cyan SDK, with pull-to-refresh, paging and liking.
 * loadComments fetches page number page, 30 comments at a time. onRefresh resets page to 1 and
 * onLoadMoreRequested advances it, and the callback either replaces or appends the adapter data.
 * Each load stores the returned topic id, which liking a tapped comment then uses. After each load
 * the screen switches between the list and a no-data view.
 */
package com.jalverix.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.CommentAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

public class CommentActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_data)
    View mNoData;
    private CyanSdk cyanSdk;
    private CommentAdapter adapter;
    private String changyanId;
    private String title;
    /**
     * Set by the last successful load and zero before it; the like action sends whatever value it
     * holds.
     */
    private long topicId;
    /**
     * 1-based number of the next page to load, shared by the refresh, load-more and response
     * paths.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("评论");
        // changyan_id and title come from the launching intent and identify the topic for every
        // load.
        changyanId = getIntent().getStringExtra("changyan_id");
        title = getIntent().getStringExtra("title");

        cyanSdk = CyanSdk.getInstance(this);
        adapter = new CommentAdapter(R.layout.information_comment_item, null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Comment comment = (Comment) adapter.getData().get(position);
                // Tapping a row likes that comment (DING) on the current topic and shows the
                // outcome as a toast.
                cyanSdk.commentAction(topicId, comment.comment_id, CyanSdk.CommentActionType.DING, new CyanRequestListener(){
                    @Override
                    public void onRequestSucceeded(Object o) {
                        onCommentActionSucceeded((CommentActionResp) o);
                    }

                    public void onCommentActionSucceeded(CommentActionResp resp){
                        ToastUtils.show(CommentActivity.this,"点赞成功");
                    }

                    @Override
                    public void onRequestFailed(CyanException exception) {
                        ToastUtils.show(CommentActivity.this,exception.error_msg);
                    }
                });
            }
        });
        loadComments();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void loadComments(){
        // 30 is the page size; page selects which page is fetched.
        cyanSdk.loadTopic(changyanId, " ", title, "", 30, page, "", "", 0, 0, new CyanRequestListener() {
            @Override
            public void onRequestSucceeded(Object o) {
                onTopicLoaded((TopicLoadResp) o);
            }

            @Override
            public void onRequestFailed(CyanException exception) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Only a load-more request has a footer to mark as failed; a failed first page
                // just stops the refresh spinner.
                if (page > 1) {
                    adapter.loadMoreFail();
                }
                ToastUtils.show(CommentActivity.this,exception.error_msg);
            }

            public void onTopicLoaded(TopicLoadResp resp){
                mSwipeRefreshLayout.setRefreshing(false);
                topicId = resp.topic_id;
                // Page 1 means a first load or a refresh, so its comments replace the list; later
                // pages are appended.
                if(page==1){
                    adapter.setNewData(resp.comments);
                }else {
                    adapter.addData(resp.comments);
                }
                if (adapter.getData().size() > 0) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }

                // Example: with total_page_no 3, loading page 3 turns load-more off. Loading page
                // 2 only ends the current load-more, so the next one can be requested.
                if(resp.total_page_no<=page){
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Turned off so a load-more cannot start while page 1 is being reloaded.
        adapter.setEnableLoadMore(false);
        loadComments();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadComments();
    }
}
