/*
 * Shows one trade listing with its images, seller, follow state and a paged comment list. From
 * this screen the user can comment, follow or unfollow, and go on to payment. The listing arrives
 * as a serializable intent extra. initViews builds the list header from it and asks the presenter
 * for page 1 of the comments. The presenter answers through showDetail, onLoadFailed,
 * onCommentAdded, onCareAdded and onCareCancelled, which update the shared pageIndex, orderSeq and
 * attention fields; buying needs the orderSeq from a comments response, so the pay button only
 * works after showDetail has run once.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.TradeCommentAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.entry.TradeCommentData;
import com.jalverix.platform.entry.TradeInfo;
import com.jalverix.platform.presenter.TradeDetailPresenter;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ToastUtils;
import com.jalverix.platform.widget.ImageItemViewHolder;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易详情
 *
 */

public class TradeDetailActivity extends BasePActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.care_image)
    ImageView ivCareImage;
    @BindView(R.id.gz)
    TextView tvCare;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.buy_view)
    RelativeLayout rlBuyView;
    @BindView(R.id.add_comment)
    RelativeLayout rlCommentView;

    /**
     * Header row placed above the comments; its views are kept in fields so showDetail can later
     * fill in seller, comment count and follower data.
     */
    private View headerView;
    private TextView userNameView;
    private TextView careCommentView;
    private TextView timeView;
    private TextView commentTotalView;
    private ImageView userIconView;
    private LinearLayout addImageLayout;
    /**
     * One-based page of comments last requested; refresh and a newly added comment reset it to 1,
     * and load-more raises it by one before asking.
     */
    private int pageIndex = 1;
    /**
     * Set from each comments response; it stays null until the first one arrives, and until then
     * the buy button shows a wait message instead of opening payment.
     */
    private String orderSeq;
    /**
     * Whether the user follows this trade; it decides whether the follow button adds or deletes,
     * and it changes only when the server answers, not on the click itself.
     */
    private boolean attention;
    private TradeCommentAdapter commentAdapter;
    private TradeInfo tradeInfo;
    /**
     * First URL of the semicolon-separated icon list, passed to the pay screen as its picture; it
     * holds its initial value until the trade is read.
     */
    private String firstIconUrl = "";

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so the base class holds a TradeDetailPresenter, which every
        // presenter cast in this class relies on.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Registered before the trade check, so even the early finish path below still reaches
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        // Inflated with no parent because the adapter attaches it as a header further down.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_trade_detail_head, null);
        TextView introView = (TextView) headerView.findViewById(R.id.intro);
        TextView priceView = (TextView) headerView.findViewById(R.id.price);
        TextView gameNameView = (TextView) headerView.findViewById(R.id.game_name);
        TextView serverNameView = (TextView) headerView.findViewById(R.id.server_name);
        userNameView = (TextView) headerView.findViewById(R.id.user_name);
        timeView = (TextView) headerView.findViewById(R.id.time);
        userIconView = (ImageView) headerView.findViewById(R.id.user_icon);
        commentTotalView = (TextView) headerView.findViewById(R.id.comment_total);
        careCommentView = (TextView) headerView.findViewById(R.id.care_comment);
        addImageLayout = (LinearLayout) headerView.findViewById(R.id.add_image);
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("trade");
        if (tradeInfo != null) {
            setTitleBarTitle(tradeInfo.getTitle());
            introView.setText(tradeInfo.getInstruction());
            priceView.setText("￥" + tradeInfo.getPrice());
            gameNameView.setText(tradeInfo.getName());
            serverNameView.setText(tradeInfo.getServer());
            // Splits the icon string on ';', e.g. "a.jpg;b.jpg" gives two image cells and
            // firstIconUrl "a.jpg"; a string with no ';' gives a single entry.
            List<String> iconUrls = Arrays.asList(tradeInfo.getIconContent().split(";"));
            firstIconUrl = iconUrls.get(0);
            loadImages(iconUrls);
            CommonUtils.setTextOrEmpty(timeView, DateUtils.toDateTimeString(tradeInfo.getCreateTime()));
        } else {
            // Without a trade there is no id to load comments for, so the screen closes and
            // returns before the presenter call that reads tradeInfo.getId().
            finish();
            return;
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new TradeCommentAdapter(R.layout.item_trade_comment, null);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view goes into the list's parent layout; together with setHeaderAndEmpty(true)
        // below, the trade header stays visible when there are no comments.
        commentAdapter.setEmptyView(R.layout.no_tade_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        commentAdapter.addHeaderView(headerView);
        commentAdapter.setHeaderAndEmpty(true);

        ((TradeDetailPresenter) presenter).loadComments(this, pageIndex, tradeInfo.getId());
    }

    /**
     * 加载图片
     */
    private void loadImages(List<String> iconUrls) {
        // Clears earlier cells so a repeated call does not stack duplicate images.
        addImageLayout.removeAllViews();
        for (String url : iconUrls) {
            ImageItemViewHolder itemHolder = new ImageItemViewHolder();
            itemHolder.inflateView(this, addImageLayout);
            ImageLoader.loadImageWithLoading(this, url, itemHolder.image);
            addImageLayout.addView(itemHolder.getView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A MessageEvent of type 7 posted on the bus closes this screen and other types are
        // ignored; ThreadMode.MAIN makes finish run on the UI thread.
        if (event.type == 7) {
            finish();
        }
    }

    /**
     * 下拉加载,重置page=1
     */
    @Override
    public void onRefresh() {
        // A load-more request is in flight; resetting pageIndex now would make its reply look like
        // page 1, so the pull is dropped and the spinner stopped.
        if (commentAdapter.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        pageIndex = 1;
        // Load-more is switched off while page 1 is fetched, so scrolling cannot raise pageIndex
        // during the refresh.
        commentAdapter.setEnableLoadMore(false);
        ((TradeDetailPresenter) presenter).loadComments(this, pageIndex, tradeInfo.getId());
    }

    /**
     * 上拉加载更多,page+1
     */
    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, because showDetail reads this value to decide between
        // appending and replacing.
        pageIndex++;
        ((TradeDetailPresenter) presenter).loadComments(this, pageIndex, tradeInfo.getId());
    }

    /**
     * Called by the presenter with each comments page: fills the header and follow button, then
     * merges the page into the list.
     */
    public void showDetail(TradeCommentData data) {
        commentTotalView.setText("留言（" + data.getTotal() + "）");
        careCommentView.setText(data.getTotalFocus() + "人关注");
        orderSeq = data.getOrderSeq();
        attention = data.isAttention();
        if (attention) {
            ivCareImage.setImageResource(R.drawable.already_care);
            tvCare.setText("已关注");
            tvCare.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            ivCareImage.setImageResource(R.drawable.trade_care);
            tvCare.setTextColor(getResources().getColor(R.color.text_color1));
            tvCare.setText("关注");
        }
        ImageLoader.loadImage(this, data.getUserInfo().getPhoto(), userIconView);
        String nikename = data.getUserInfo().getNikename();
        String name = data.getUserInfo().getName();
        // Shows the nickname, falling back to the account name when the nickname is null or empty.
        if (TextUtils.isEmpty(nikename)) {
            userNameView.setText(name);
        } else {
            userNameView.setText(nikename);
        }
        // Both loading indicators are ended before the data changes, whichever of refresh,
        // load-more or reload made the request.
        commentAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, so a refresh or the reload after commenting shows fresh data;
        // later pages append, and an empty later page adds nothing.
        if (pageIndex == 1) {
            commentAdapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0) {
                commentAdapter.addData(data.getList());
            }
        }
        // Stops further load-more once the last page is reached: with pageCount 3 it ends after
        // page 3, and a pageCount of 0 ends it right after page 1.
        if (pageIndex >= data.getPageCount()) {
            commentAdapter.loadMoreEnd(false);
        }
    }

    /**
     * All five buttons share this handler and branch on the clicked view's id.
     */
    @OnClick({R.id.submit, R.id.back_buy, R.id.message_view, R.id.send_comment, R.id.trade_care_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // orderSeq comes from showDetail; the extra keys used here match the ones
                // TradePayActivity reads.
                if (!TextUtils.isEmpty(orderSeq)) {
                    Intent intent = new Intent(this, TradePayActivity.class);
                    intent.putExtra("tradeData", tradeInfo);
                    intent.putExtra("icon", firstIconUrl);
                    intent.putExtra("orderSeq", orderSeq);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "获取订单中,请稍后");
                }
                break;
            case R.id.trade_care_view:
                // Branches on the stored flag; the button's look changes only when onCareAdded or
                // onCareCancelled runs.
                if (attention) {
                    ((TradeDetailPresenter) presenter).deleteAttention(this, tradeInfo.getId());
                } else {
                    ((TradeDetailPresenter) presenter).addAttention(this, tradeInfo.getId());
                }
                break;
            case R.id.back_buy:
                // Hides the keyboard and swaps the comment bar back out for the buy bar.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                rlBuyView.setVisibility(View.VISIBLE);
                rlCommentView.setVisibility(View.GONE);
                break;
            case R.id.message_view:
                // Swaps the buy bar for the comment bar and focuses the input first, since
                // showSoftInput acts on the view that holds focus.
                rlBuyView.setVisibility(View.GONE);
                rlCommentView.setVisibility(View.VISIBLE);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                //显示软键盘
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm2.showSoftInput(etComment, 0);
                break;
            case R.id.send_comment:
                // Trimmed, so input made only of spaces counts as empty and is not sent.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show(this, "请输入评论内容");
                } else {
                    ((TradeDetailPresenter) presenter).saveComment(this, tradeInfo.getId(), comment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed page ends the loading state, so a refresh may start again.
     */
    public void onLoadFailed() {
        commentAdapter.loadMoreFail();
    }

    /**
     * A subclass may override this factory, and the TradeDetailPresenter return type keeps the
     * casts in this class valid.
     */
    protected TradeDetailPresenter newPresenter() {
        return new TradeDetailPresenter();
    }

    public void onCommentAdded() {
        ToastUtils.show(this, "添加评论成功");
        // Clears the input and hides the keyboard, then reloads page 1 so the new comment and the
        // updated total arrive through showDetail.
        etComment.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        pageIndex = 1;
        ((TradeDetailPresenter) presenter).loadComments(this, pageIndex, tradeInfo.getId());
    }

    public void onCareCancelled() {
        // Applies the same styling as the unfollowed branch of showDetail and clears the flag, so
        // the next click adds the follow again.
        ToastUtils.show(this, "已取消");
        ivCareImage.setImageResource(R.drawable.trade_care);
        tvCare.setTextColor(getResources().getColor(R.color.text_color1));
        tvCare.setText("关注");
        attention = false;
    }

    public void onCareAdded() {
        // Flag set first, then the followed styling from showDetail, so the next click deletes the
        // follow.
        attention = true;
        ToastUtils.show(this, "成功添加关注");
        ivCareImage.setImageResource(R.drawable.already_care);
        tvCare.setText("已关注");
        tvCare.setTextColor(getResources().getColor(R.color.main_color));
    }
}
