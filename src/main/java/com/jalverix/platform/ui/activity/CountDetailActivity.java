/*
 * Shows calculation details for the GoodsInfo passed in the indiana extra, plus a list of recent
 * joins loaded by CountDetailPresenter. initView fills the result, ticket and lucky-code texts
 * from that object and asks the presenter for the joins. The joins arrive through showLastJoins.
 * Clicks expand or collapse the info panel, or open the ticket result page in WebViewActivity.
 */
package com.jalverix.platform.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.LastJoinAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.LastJoinInfo;
import com.jalverix.platform.presenter.CountDetailPresenter;
import com.jalverix.platform.utils.CommonUtils;

import java.util.List;

public class CountDetailActivity extends BasePActivity {
    @BindView(R.id.result)
    TextView tvJoinResult;
    @BindView(R.id.caipiao_link)
    TextView tvTicketLink;
    @BindView(R.id.caipiao_result)
    TextView tvTicketResult;
    @BindView(R.id.final_code)
    TextView tvFinalResult;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.line)
    View vLine;
    @BindView(R.id.info_view)
    View vInfoView;
    @BindView(R.id.goods_next)
    ImageView ivGoodNext;

    private GoodsInfo goodsInfo;
    private LastJoinAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_detail);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        setTitleText("计算详情");
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("indiana");
        if (goodsInfo != null) {
            // When the goods id is 0, the lottery id is sent to the presenter instead.
            if(goodsInfo.getId()==0){
                ((CountDetailPresenter) presenter).loadLastJoin(this,goodsInfo.getLotteryId());
            }else {
                ((CountDetailPresenter) presenter).loadLastJoin(this,goodsInfo.getId());
            }

            CommonUtils.setTextOrEmpty(tvJoinResult,"="+goodsInfo.getResult());
            // The ticket result counts as known only when both result and issue number are
            // non-empty and the result is not "0". Otherwise a red waiting text is shown and the
            // link is hidden.
            if(!TextUtils.isEmpty(goodsInfo.getCaipiaoResult())&&!TextUtils.isEmpty(goodsInfo.getCaipiaoNo())&&!goodsInfo.getCaipiaoResult().equals("0")){

                tvTicketResult.setText("="+goodsInfo.getCaipiaoResult()+"(第"+goodsInfo.getCaipiaoNo()+"期)");
                tvTicketLink.setVisibility(View.VISIBLE);
            }else{
                tvTicketResult.setText("正在等待揭晓...");
                tvTicketLink.setVisibility(View.GONE);
                tvTicketResult.setTextColor(getResources().getColor(R.color.normal_red));
            }
            // The lucky code follows the same rule: empty or "0" shows a red waiting text.
            if(!TextUtils.isEmpty(goodsInfo.getLuckyCode())&&!goodsInfo.getLuckyCode().equals("0")) {
                tvFinalResult.setText("幸运号码:" + goodsInfo.getLuckyCode());
            }else {
                tvFinalResult.setText("等待揭晓...");
                tvFinalResult.setTextColor(getResources().getColor(R.color.normal_red));
            }
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive later through showLastJoins.
        adapter = new LastJoinAdapter(R.layout.item_last_join,null);
        mRecyclerView.setAdapter(adapter);
    }
    protected CountDetailPresenter newPresenter(){
        return new CountDetailPresenter();
    }


    @OnClick({R.id.A_view, R.id.caipiao_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.A_view:
                // isShown decides the toggle. A visible panel is hidden along with its divider and
                // the arrow goes to 0 degrees; a hidden one is shown with the arrow turned 90
                // degrees.
                if(vInfoView.isShown()){
                    vInfoView.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    ivGoodNext.setImageResource(R.drawable.icon_next);
                    ivGoodNext.setRotation(0f);
                }else {
                    vInfoView.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    ivGoodNext.setImageResource(R.drawable.icon_next);
                    ivGoodNext.setRotation(90f);
                }
                break;
            case R.id.caipiao_link:
                Intent intent = new Intent(this,WebViewActivity.class);
                // The page address is built from the issue number, which is non-empty whenever
                // initView made this link visible.
                intent.putExtra("url","http://caipiao.163.com/award/cqssc/"+goodsInfo.getCaipiaoNo()+".html");
                intent.putExtra("title","揭晓查询");
                startActivity(intent);
                break;
        }
    }

    /**
     * Called back with the joins requested in initView, and replaces every row in the list.
     */
    public void showLastJoins(List<LastJoinInfo> lastJoins) {
        adapter.setNewData(lastJoins);
    }
}
