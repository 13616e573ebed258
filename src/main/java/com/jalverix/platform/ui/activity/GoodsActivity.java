/*
 * Shows the detail screen for one prize period: a header with banner, status panels and the user's
 * own codes, above a paged list of purchase records, plus a pop-up for picking a purchase count.
 * The goods item comes either as a serialized "indiana" extra or, when that is absent, as a
 * "lotteryId" int that requestData resolves through the presenter. Presenter callbacks (showGoods,
 * onGoodsInfoLoaded, onLotteryInfoLoaded, showRecords, showLuckyCodes) store what arrives in
 * goodsInfo or the adapters and redraw the header. Every onResume requests the data again, and
 * pageIndex is shared by the refresh, load-more and record-display paths. A bus event of type 4
 * closes the screen.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GoodsRecodeAdapter;
import com.jalverix.platform.adapter.LuckCodeAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.entry.GoodsIncomeData;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.LuckyCodeInfo;
import com.jalverix.platform.entry.MessageEvent;
import com.jalverix.platform.listener.Completion;
import com.jalverix.platform.presenter.GoodsPresenter;
import com.jalverix.platform.utils.CountDownTextTimer;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;
import com.jalverix.platform.utils.ShoppingCardHelper;
import com.jalverix.platform.widget.AnchorPopupWindow;
import com.jalverix.platform.widget.popup.PopupHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsActivity extends BasePActivity<GoodsPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.buy_count)
    TextView tvBuyCount;
    @BindView(R.id.rl_new_goods)
    View vBottomOpen;
    @BindView(R.id.vip_buttom)
    View vBottomWait;

    /**
     * Goods item on show; null until the extra or a presenter callback supplies it. Every id-based
     * request uses getId(), or getLotteryId() when the id is 0.
     */
    private GoodsInfo goodsInfo;

    private Banner banner;

    private GoodsRecodeAdapter recodeAdapter;


    View winIntroView; // 揭晓信息
    View ingView;
    View waitOpenView;
    TextView goodsQidView;  //正在揭晓 期号

    TextView titleView; //标题
    TextView timeView;
    TextView timeTwoView;
    TextView numberView;
    TextView residueView;
    TextView countView;
    TextView qidView;
    TextView uidView;
    TextView winJoinCountView;
    ImageView pictureView;
    TextView nameView;
    TextView luckyCodeView;
    TextView addressView;
    ProgressBar progressBar;
    TextView lotteryTimeView;
    /**
     * Countdown that writes into waitTimeView while a period waits to be drawn; it is replaced on
     * each rebind and cancelled in onDestroy.
     */
    private CountDownTextTimer countDownHelper;
    TextView waitTimeView;
    private RecyclerView luckyCodeRecycler;
    private View luckyCodeLayout;
    private LuckCodeAdapter luckCodeAdapter;
    TextView checkJoinView;
    /**
     * Read from the "lotteryId" extra only when no goods item was passed; it also stands in as the
     * productId for the detail, history and buy-again actions.
     */
    private int lotteryId;
    /**
     * From the "lbt" extra. When true, a loaded lottery is bound into this screen; otherwise this
     * screen is replaced by a new one that carries that item.
     */
    private boolean inPlaceRefresh;
    private TextView joinTitleView;
    /**
     * All of the user's codes as List.toString() text, captured before the label cell is added,
     * and passed to LuckyCodeActivity from the "see more" cell.
     */
    private String luckyCodeText;

    /**
     * Replaced on each showBuyDialog call; joinButton and countInput always point into the view of
     * the latest pop-up.
     */
    private AnchorPopupWindow buyDialog;
    private TextView joinButton;
    private EditText countInput;
    /**
     * Count last set by the plus or minus buttons. In increaseCount it only decides whether
     * another step up is allowed.
     */
    private double selectedAmount;

    /**
     * 1-based page of purchase records. A request for page 1 also reloads the goods header.
     */
    private int pageIndex = 1;


    @Override
    protected GoodsPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indiana);
        initView();

    }

    /**
     * Binds the views, registers for bus events and builds the list header. ButterKnife.bind must
     * run first because mRecyclerView and mSwipeRefreshLayout are injected there, and
     * bindGoodsInfo must wait until every header view has been looked up, because it writes to
     * them.
     */
    private void initView() {
        setTitleText("奖品详情");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("indiana");

        View headView = View.inflate(this, R.layout.item_goods_head, null);
        winIntroView = headView.findViewById(R.id.win_intro_view);
        ingView = headView.findViewById(R.id.ing_view);
        waitOpenView = headView.findViewById(R.id.wait_open);
        goodsQidView = (TextView) headView.findViewById(R.id.goods_qid);
        titleView = (TextView) headView.findViewById(R.id.title);
        timeView = (TextView) headView.findViewById(R.id.time);
        timeTwoView = (TextView) headView.findViewById(R.id.time1);
        numberView = (TextView) headView.findViewById(R.id.number);
        residueView = (TextView) headView.findViewById(R.id.residue);
        countView = (TextView) headView.findViewById(R.id.count);
        qidView = (TextView) headView.findViewById(R.id.qid);
        uidView = (TextView) headView.findViewById(R.id.uid);
        checkJoinView = (TextView) headView.findViewById(R.id.check_join);
        winJoinCountView = (TextView) headView.findViewById(R.id.win_join_count);
        lotteryTimeView = (TextView) headView.findViewById(R.id.lottery_time);
        pictureView = (ImageView) headView.findViewById(R.id.picture);
        nameView = (TextView) headView.findViewById(R.id.name);
        luckyCodeView = (TextView) headView.findViewById(R.id.lucky_code);
        addressView = (TextView) headView.findViewById(R.id.address);
        waitTimeView = (TextView) headView.findViewById(R.id.wait_time);
        progressBar = (ProgressBar) headView.findViewById(R.id.bar);

        banner = (Banner) headView.findViewById(R.id.banner);

        luckyCodeRecycler = (RecyclerView) headView.findViewById(R.id.lucky_code_recycler);
        luckyCodeLayout = headView.findViewById(R.id.ll_lucky_code);
        joinTitleView = (TextView) headView.findViewById(R.id.join_title);

        headView.findViewById(R.id.detail).setOnClickListener(this);
        headView.findViewById(R.id.btn_intro).setOnClickListener(this);
        headView.findViewById(R.id.btn_intro1).setOnClickListener(this);
        headView.findViewById(R.id.already).setOnClickListener(this);
        headView.findViewById(R.id.check_join).setOnClickListener(this);
        // With an extra, the header is bound at once. Otherwise only the id and the in-place flag
        // are read, and the item comes later from requestNewLottery in requestData.
        if (goodsInfo != null) {
            bindGoodsInfo();
        } else {
            lotteryId = getIntent().getIntExtra("lotteryId", 0);
            inPlaceRefresh = getIntent().getBooleanExtra("lbt", false);
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recodeAdapter = new GoodsRecodeAdapter(R.layout.item_goods_recode, null);
        mRecyclerView.setAdapter(recodeAdapter);
        // The header scrolls as the first row of the records list, so the record adapter owns it.
        recodeAdapter.addHeaderView(headView);
        recodeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        //中奖码 列表
        luckyCodeRecycler.setHasFixedSize(true);
        // Five columns. The at most ten cells built in showLuckyCodes fill two rows.
        luckyCodeRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        luckCodeAdapter = new LuckCodeAdapter(R.layout.item_lucky_code, null);
        luckyCodeRecycler.setAdapter(luckCodeAdapter);
        luckCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 9 is the "see more" cell that showLuckyCodes inserts when there are more
                // than nine entries; the other cells do nothing on click.
                if (position == 9) {
                    Intent intent = new Intent(GoodsActivity.this, LuckyCodeActivity.class);
                    intent.putExtra("luckyCode", luckyCodeText);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        requestData();
        if (goodsInfo != null) {
            loadJoinRecords();
        }
        updateView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView. Cancelling the countdown stops it writing to the
        // views of a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only type 4 matters here; it closes this screen.
        if (event.type == 4) {
            finish();
        }
    }

    /**
     * 绑定最新商品信息
     */
    public void bindGoodsInfo() {
        // The states value picks the header: 2 shows the winner, 1 shows the waiting panel with a
        // countdown, and any other value shows the in-progress panel.
        if (goodsInfo.getStates() == 2) {
            showWinResult();
        } else {
            if (goodsInfo.getStates() == 1) {
                winIntroView.setVisibility(View.GONE);
                ingView.setVisibility(View.GONE);
                waitOpenView.setVisibility(View.VISIBLE);
                vBottomWait.setVisibility(View.GONE);
                vBottomOpen.setVisibility(View.VISIBLE);

                if (goodsInfo.getId() == 0) {
                    goodsQidView.setText("期号:" + goodsInfo.getLotteryId());
                } else {
                    goodsQidView.setText("期号:" + goodsInfo.getId());
                }
                // The remaining time is lotteryTime minus the server's systemTime, so the device
                // clock is never read. For example, 1,000,600 minus 1,000,000 gives 600 as the
                // timer length. Zero or less starts no timer and leaves waitTimeView as it was.
                long countDown = goodsInfo.getLotteryTime() - goodsInfo.getSystemTime();
                if (countDown > 0) {
                    // Cancel the earlier timer so that two timers don't write to waitTimeView
                    // after a rebind.
                    if (countDownHelper != null) {
                        countDownHelper.cancel();
                    }
                    countDownHelper = new CountDownTextTimer(countDown, 10, waitTimeView, new Completion() {
                        @Override
                        public void onComplete() {
                        }
                    });
                    countDownHelper.start();
                }

            } else {
                winIntroView.setVisibility(View.GONE);
                ingView.setVisibility(View.VISIBLE);
                waitOpenView.setVisibility(View.GONE);
                vBottomWait.setVisibility(View.VISIBLE);
                vBottomOpen.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(goodsInfo.getScreenshots())) {
            // Screenshots are one string of addresses split on ';', each one a banner page. An
            // empty or null string leaves the banner as it was.
            String[] pics = goodsInfo.getScreenshots().split(";");
            CommonUtils.setupBanner(banner, Arrays.asList(pics), false);
        }

        if (!TextUtils.isEmpty(goodsInfo.getName())) {
            titleView.setText(goodsInfo.getName());
        } else {
            titleView.setText(goodsInfo.getProductName());
        }


        timeView.setText("(" + DateUtils.formatTimestamp(goodsInfo.getCreateTime()) + "开始)");
        timeTwoView.setText("(" + DateUtils.formatTimestamp(goodsInfo.getCreateTime()) + "开始)");
        if (goodsInfo.getId() == 0) {
            numberView.setText("期号：" + goodsInfo.getLotteryId());
        } else {
            numberView.setText("期号：" + goodsInfo.getId());
        }

        // Shows totalPrice minus surplusPeople; for example, total 100 and surplus 30 shows 70.
        // increaseCount, decreaseCount and submitPurchase use this same difference as the cap.
        residueView.setText(CommonUtils.formatIntegerCount(goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople()));
        countView.setText("总需:" + CommonUtils.formatIntegerCount(goodsInfo.getTotalPrice()) + "人次");
        progressBar.setProgress((int) ((goodsInfo.getSurplusPeople() / goodsInfo.getTotalPrice()) * 100.0));
    }

    /**
     * Winner panel for state 2. Like state 1, it shows vBottomOpen and hides vBottomWait.
     */
    private void showWinResult() {
        winIntroView.setVisibility(View.VISIBLE);
        ingView.setVisibility(View.GONE);
        waitOpenView.setVisibility(View.GONE);
        vBottomWait.setVisibility(View.GONE);
        vBottomOpen.setVisibility(View.VISIBLE);
        if (goodsInfo.getId() == 0) {
            qidView.setText("期号:" + goodsInfo.getLotteryId());
        } else {
            qidView.setText("期号:" + goodsInfo.getId());
        }
        winJoinCountView.setText("本期参与:" + goodsInfo.getParticipate() + "人次");
        lotteryTimeView.setText("揭晓时间:" + DateUtils.formatTimestamp(goodsInfo.getLotteryTime()));
        ImageLoader.loadImage(this, goodsInfo.getPhoto(), pictureView);
        CommonUtils.setTextOrEmpty(nameView, "获奖者:" + goodsInfo.getUserName());
        CommonUtils.setTextOrEmpty(luckyCodeView, "幸运号码:" + goodsInfo.getLuckyCode());
        CommonUtils.setTextOrEmpty(addressView, "(" + goodsInfo.getIpAddress() + ")");
        uidView.setText("用户ID:" + goodsInfo.getUserId());

    }

    public void requestData() {
        // Page 1 refreshes the goods item itself: state 0 goes through loadShoppingCart, any other
        // state goes through loadLotteryDetail, and with no item the lotteryId goes to
        // requestNewLottery.
        if (pageIndex == 1) {
            if (goodsInfo != null) {
                if (goodsInfo.getStates() == 0) {
                    if (goodsInfo.getId() == 0) {
                        presenter.loadShoppingCart(this, goodsInfo.getLotteryId());
                    } else {
                        presenter.loadShoppingCart(this, goodsInfo.getId());
                    }
                } else {
                    if (goodsInfo.getId() == 0) {
                        presenter.loadLotteryDetail(this, goodsInfo.getLotteryId());
                    } else {
                        presenter.loadLotteryDetail(this, goodsInfo.getId());
                    }
                }
            } else {
                presenter.requestNewLottery(this, String.valueOf(lotteryId));
            }
        }
        // The records page is requested on every call, but only once goodsInfo is known. With only
        // a lotteryId, the list stays empty until a later call.
        if (goodsInfo != null) {
            if (goodsInfo.getId() == 0) {
                presenter.loadPurchaseHistory(this, pageIndex, goodsInfo.getLotteryId());
            } else {
                presenter.loadPurchaseHistory(this, pageIndex, goodsInfo.getId());
            }
        }
    }

    /**
     * 求该用户购买某期的中奖号码
     */
    public void loadJoinRecords() {
        // Logged-in users get their codes from the presenter (the reply lands in showLuckyCodes),
        // and the prompt loses its click handler. Other users see a prompt with "登录" highlighted,
        // and a tap on it reaches the check_join case in onClick, which opens the login screen.
        if (getUserManager().isLoggedIn()) {
            if (goodsInfo.getId() == 0) {
                presenter.loadMyLuckyCode(this, goodsInfo.getLotteryId());
            } else {
                presenter.loadMyLuckyCode(this, goodsInfo.getId());
            }
            luckyCodeRecycler.setVisibility(View.VISIBLE);
            checkJoinView.setOnClickListener(null);
        } else {
            List<String> keywords = new ArrayList<>();
            keywords.add("登录");
            checkJoinView.setText(CommonUtils.highlightKeywords("登录以查看我的夺宝号码~", keywords, getResources().getColor(R.color.main_color)));
            checkJoinView.setVisibility(View.VISIBLE);
            luckyCodeRecycler.setVisibility(View.GONE);
            checkJoinView.setOnClickListener(this);
        }

    }

    /**
     * One handler serves four groups of views: the bottom bar, bound through the annotation; the
     * header views, set in initView; the check_join prompt, set in loadJoinRecords; and the pop-up
     * buttons, set in showBuyDialog.
     */
    @OnClick({R.id.join_db, R.id.join_bill, R.id.buy_again, R.id.bill})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_join:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.detail:
                Intent intent1 = new Intent(this, GoodsIntroActivity.class);
                // For a goods item with an empty productId, no extra is added. Without an item,
                // the lotteryId is sent as the productId.
                if (goodsInfo != null) {
                    if (!TextUtils.isEmpty(goodsInfo.getProductId())) {
                        intent1.putExtra("productId", goodsInfo.getProductId());
                    }
                } else {
                    intent1.putExtra("productId", String.valueOf(lotteryId));
                }
                startActivity(intent1);
                break;
            case R.id.bill:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.btn_intro:
            case R.id.btn_intro1:
                Intent intent = new Intent(this, CountDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("indiana", goodsInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.already:
                Intent intent2 = new Intent(this, ToAnnounceActivity.class);
                if (goodsInfo != null) {
                    if (!TextUtils.isEmpty(goodsInfo.getProductId())) {
                        intent2.putExtra("productId", goodsInfo.getProductId());
                    }
                } else {
                    intent2.putExtra("productId", String.valueOf(lotteryId));
                }
                startActivity(intent2);
                break;
            case R.id.buy_again:
                // Asks for the current period of the same product. A goods item whose productId is
                // empty sends no request.
                if (goodsInfo != null) {
                    if (!TextUtils.isEmpty(goodsInfo.getProductId())) {
                        presenter.requestNewLottery(this, goodsInfo.getProductId());
                    }
                } else {
                    presenter.requestNewLottery(this, String.valueOf(lotteryId));
                }
                break;
            case R.id.join_bill:
                // showBuyDialog must run first because it creates joinButton. The label set here
                // later tells submitPurchase which button opened the pop-up.
                showBuyDialog();
                joinButton.setText("加入清单");
                joinButton.setBackgroundResource(R.drawable.btn_normal_selector);
                break;
            case R.id.join_db:
                showBuyDialog();
                joinButton.setText("立即参与");
                joinButton.setBackgroundResource(R.drawable.btn_exit_selector);
                break;
            case R.id.add:
                increaseCount();
                break;
            case R.id.remove:
                decreaseCount();
                break;
            case R.id.db_button:
                submitPurchase();
                break;
            case R.id.close:
                buyDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void increaseCount() {
        // Starts from the typed number, or from singlePrice when the field is empty, and adds one
        // singlePrice step, capped at the remaining count (totalPrice minus surplusPeople). For
        // example, with remaining 70 and step 5, typing 10 gives 15 and typing 80 gives 70. Once
        // selectedAmount reaches the remaining count, further presses change nothing until
        // decreaseCount lowers it. Text that is not a number makes Double.valueOf throw.
        Double amount = goodsInfo.getSinglePrice();
        String num = countInput.getText().toString().trim();
        if (selectedAmount < goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople()) {
            if (!TextUtils.isEmpty(num)) {
                amount = Double.valueOf(num);
            }
            if (amount + goodsInfo.getSinglePrice() > goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople()) {
                selectedAmount = goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople();
            } else {
                selectedAmount = amount + goodsInfo.getSinglePrice();
            }
            countInput.setText(CommonUtils.formatIntegerCount(selectedAmount));
        }
    }

    public void decreaseCount() {
        // Takes the typed amount, or singlePrice when the field is empty, and subtracts one step
        // only while it exceeds singlePrice. With step 5, typing 15 gives 10 and typing 5 stays 5.
        // An amount above the remaining count is cut to that count rather than reduced by a step.
        Double amount = goodsInfo.getSinglePrice();
        String num = countInput.getText().toString().trim();
        selectedAmount = TextUtils.isEmpty(num) ? amount : Double.valueOf(num);
        if (selectedAmount > goodsInfo.getSinglePrice()) {
            if (!TextUtils.isEmpty(num)) {
                amount = Double.valueOf(num);
            }
            if (amount > goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople()) {
                selectedAmount = goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople();
            } else {
                selectedAmount = amount - goodsInfo.getSinglePrice();
            }
            countInput.setText(CommonUtils.formatIntegerCount(selectedAmount));
        }
    }

    public void submitPurchase() {
        // Adds the goods to the cart with a count taken from the input, then closes the pop-up.
        // The cart screen also opens when the join_db label is set.
        String num = countInput.getText().toString().trim();
        if ("立即参与".equals(joinButton.getText().toString().trim())) {
            startActivity(new Intent(this, ShoppingCartActivity.class));
        }
        if (!TextUtils.isEmpty(num)) {
            // A count above the remaining count is cut to the remaining count. With singlePrice 1
            // the text goes in as typed. Otherwise the count is rounded down to a multiple of
            // singlePrice: 17 with step 5 gives 17 minus 2, which is 15. Empty input, or a count
            // that rounds down to zero, adds one step.
            if (goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople() < Double.valueOf(num)) {
                ShoppingCardHelper.addGoodsToCard(goodsInfo, CommonUtils.formatIntegerCount(goodsInfo.getTotalPrice() - goodsInfo.getSurplusPeople()));
            } else {
                if (goodsInfo.getSinglePrice() == 1.0) {
                    ShoppingCardHelper.addGoodsToCard(goodsInfo, num);
                } else {
                    Double count = Double.valueOf(num);
                    Double description = count - count % goodsInfo.getSinglePrice();
                    if (description.doubleValue() == 0) {
                        description = goodsInfo.getSinglePrice();
                    }
                    ShoppingCardHelper.addGoodsToCard(goodsInfo, CommonUtils.formatIntegerCount(description.doubleValue()));
                }
            }
        } else {
            ShoppingCardHelper.addGoodsToCard(goodsInfo, CommonUtils.formatIntegerCount(goodsInfo.getSinglePrice()));
        }
        updateView();
        // Dismisses the pop-up made by the latest showBuyDialog.
        buyDialog.dismiss();
    }

    private void showBuyDialog() {
        // Inflates a new pop-up on each call, and the count field starts at "5". onClick handles
        // all of its buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_goods, null);
        buyDialog = PopupHelper.show(view);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        view.findViewById(R.id.remove).setOnClickListener(this);
        view.findViewById(R.id.db_button).setOnClickListener(this);
        joinButton = (TextView) view.findViewById(R.id.db_button);
        countInput = (EditText) view.findViewById(R.id.count);
        countInput.setText("5");
        countInput.requestFocus();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes requestData reload the header too. Load-more is turned off so
        // that a later page can't be requested while the refresh is running.
        pageIndex = 1;
        recodeAdapter.setEnableLoadMore(false);
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number moves forward before the request, and showRecords reads the same value
        // to decide whether to append or replace.
        pageIndex++;
        requestData();
    }

    public void showRecords(GoodsIncomeData data) {
        // Both spinners are stopped whichever gesture started the request.
        recodeAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, and later pages append only when they are non-empty. Once
        // pageIndex reaches pageCount, loadMoreEnd stops paging; for example, with pageCount 3,
        // nothing more is requested after page 3 is shown.
        if (pageIndex == 1) {
            recodeAdapter.setNewData(data.getList());
        } else {
            if (data.getList().size() > 0) {
                recodeAdapter.addData(data.getList());
            }
        }
        if (pageIndex >= data.getPageCount()) {
            recodeAdapter.loadMoreEnd(false);
        }
    }

    protected GoodsPresenter newPresenter() {
        return new GoodsPresenter();
    }

    public void showGoods(GoodsData data) {
        // The first item in the list becomes the goods on show. An empty list falls back to
        // loadLotteryDetail with the current item's id, so goodsInfo must already be set on that
        // path.
        if (data.getList().size() > 0) {
            goodsInfo = data.getList().get(0);
            bindGoodsInfo();
        } else {
            if (goodsInfo.getId() == 0) {
                presenter.loadLotteryDetail(this, goodsInfo.getLotteryId());
            } else {
                presenter.loadLotteryDetail(this, goodsInfo.getId());
            }
        }
    }

    public void onGoodsInfoLoaded(GoodsInfo goodsInfo) {
        // Replaces the item and redraws the header only. Records and the user's codes are not
        // reloaded here.
        this.goodsInfo = goodsInfo;
        bindGoodsInfo();
    }

    public void onLotteryInfoLoaded(GoodsInfo goodsInfo) {
        // In-place mode rebinds and reloads the user's codes. Otherwise this screen finishes and a
        // new GoodsActivity opens with the item as its "indiana" extra, so that screen takes the
        // extra path in initView.
        if (inPlaceRefresh) {
            this.goodsInfo = goodsInfo;
            bindGoodsInfo();
            loadJoinRecords();
        } else {
            finish();
            Intent intent = new Intent(this, GoodsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("indiana", goodsInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 本期我的夺宝号码
     */
    public void showLuckyCodes(List<LuckyCodeInfo> records) {
        // Each record's participateText holds codes split on '|', and all of them go into one flat
        // list. A label cell goes first. For example, 12 codes make 13 entries, so "查看更多" is
        // inserted at index 9 and the list is cut to 10 cells: the label, eight codes and the cell
        // that the click handler in initView matches. Eight codes make 9 entries, and all of them
        // are shown.
        if (records.size() > 0) {
            checkJoinView.setVisibility(View.GONE);
            luckyCodeLayout.setVisibility(View.VISIBLE);
            List<String> lucks = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                lucks.addAll(Arrays.asList(records.get(i).getParticipateText().split("\\|")));
            }
            luckyCodeText = lucks.toString();
            lucks.add(0, "您参与了:");
            if (lucks.size() > 9) {
                lucks.add(9, "查看更多");
                lucks = lucks.subList(0, 10);
            }
            luckCodeAdapter.setNewData(lucks);
            // Counts records, not codes; a single record can carry several codes.
            joinTitleView.setText("您参与了:" + records.size() + "人次");
        } else {
            checkJoinView.setVisibility(View.VISIBLE);
            luckyCodeLayout.setVisibility(View.GONE);
            checkJoinView.setText("您没有参与本次夺宝");
        }

    }

    /**
     * The number of periods in the cart, beside the cart's button.
     */
    private void updateView() {
        tvBuyCount.setText(String.valueOf(ShoppingCardHelper.getCards().size()));
    }

}
