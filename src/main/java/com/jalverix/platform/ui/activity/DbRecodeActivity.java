/*
 * Shows the user's records in a paged RecyclerView whose data comes from a DbRecordPresenter. The
 * intent's "data" extra picks the title and goes unchanged into every loadUserRecord request.
 * pageIndex is shared state: pull-to-refresh resets it to 1 and load-more increments it, and
 * showGoodsData reads it to decide whether to replace or append a page. Item clicks open
 * GoodsActivity with the tapped GoodsInfo. Child clicks branch on the item's state to open the
 * cart, show a toast or request the newest issue, and openBuyAgain opens GoodsActivity with such a
 * result.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.jalverix.platform.adapter.DBRecodeAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.BuyAgainData;
import com.jalverix.platform.entry.GoodsData;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.presenter.DbRecordPresenter;
import com.jalverix.platform.utils.ToastUtils;

public class DbRecodeActivity extends BasePActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private DBRecodeAdapter adapter;
    private String dataType;
    /**
     * Page numbers start at 1, and showGoodsData treats page 1 as a fresh list.
     */
    private int pageIndex=1;

    @Override
    protected BasePresenter createPresenter() {
        // The base class gets its presenter through this hook. Later code casts presenter to
        // DbRecordPresenter, so a subclass can swap the presenter only by overriding
        // createPresenter2.
        return createPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_recode);
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Any value other than "ALL", including a missing extra, selects the second title. The
        // same value is passed to the presenter unchanged.
        dataType = getIntent().getStringExtra("data");
        if ("ALL".equals(dataType)){
            setTitleBarTitle("夺宝记录");
        }else{
            setTitleBarTitle("即将开奖");
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and rows arrive through showGoodsData.
        adapter = new DBRecodeAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view is inflated into the RecyclerView's parent, so it appears whenever the
        // adapter's list is empty.
        adapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) mRecyclerView.getParent());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo data = (GoodsInfo) adapter.getData().get(position);
                Intent intent = new Intent(DbRecodeActivity.this,GoodsActivity.class);
                data.setSystemTime(data.getSystemTime());
                intent.putExtra("indiana",data);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo data = (GoodsInfo) adapter.getData().get(position);

                // State 0 opens the cart only while getTotalPrice() exceeds getSurplusPeople(): 10
                // and 3 gives 7 > 0 and opens it, while 10 and 10 gives 0 and shows the toast.
                // States 1 and 2 request the latest issue of the same product, and any other state
                // does nothing.
                if(data.getStates()==0){
                    if(data.getTotalPrice()-data.getSurplusPeople()>0){
                        Intent intent = new Intent(DbRecodeActivity.this, ShoppingCartActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtils.showToast(DbRecodeActivity.this,"剩余次数不足，请至夺宝列表购买最新一期");
                    }


                }else if(data.getStates()==1||data.getStates()==2){
                    ((DbRecordPresenter) presenter).loadNewLottery(DbRecodeActivity.this,data.getProductId());
                }


            }
        });
        ((DbRecordPresenter) presenter).loadUserRecord(this,pageIndex,dataType);
    }

    protected DbRecordPresenter createPresenter2(){
        return new DbRecordPresenter();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Load-more is switched off while page 1 reloads, so a scroll to the bottom does not start
        // a second request alongside the refresh.
        adapter.setEnableLoadMore(false);
        ((DbRecordPresenter) presenter).loadUserRecord(this,pageIndex,dataType);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, so showGoodsData sees the number of the
        // page it is receiving.
        pageIndex+=1;
        ((DbRecordPresenter) presenter).loadUserRecord(this,pageIndex,dataType);
    }

    public void showGoodsData(GoodsData data){
        // Both the load-more footer and the refresh spinner are cleared, whichever gesture started
        // the load.
        adapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the whole list. A later page appends, and an empty later page adds
        // nothing.
        if(pageIndex == 1){
            adapter.setNewData(data.getList());
        }else if(data.getList().size()>0){
            adapter.addData(data.getList());
        }

        // Once pageIndex reaches getPageCount(), for example page 3 of 3, load-more is ended.
        // Passing false leaves the end-of-list footer showing.
        if(pageIndex >= data.getPageCount()){
            adapter.loadMoreEnd(false);
        }

    }

    public void openBuyAgain(BuyAgainData data){
        // The detail goes under the same "indiana" key as the item-click path, so GoodsActivity
        // finds it in the same place.
        Intent intent = new Intent(this, GoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("indiana", data.getDetail());
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
