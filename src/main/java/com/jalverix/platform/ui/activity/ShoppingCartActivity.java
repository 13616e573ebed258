/*
 * Cart screen over the list returned by ShoppingCardHelper.getCards(). The activity edits that
 * list in place, and the adapter shows it through the same reference. On each resume the cart's
 * period ids go to the presenter, and onDataLoaded drops sold-out or unknown periods and caps
 * counts. The title-bar button toggles edit mode, swapping the pay bar for a bar with select-all
 * and delete. Settle sends a copy of the cart to BalanceActivity. A "close" broadcast, registered
 * from onCreate to onDestroy, empties the cart and finishes the screen.
 */
package com.jalverix.platform.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.ShoppingCartAdapter;
import com.jalverix.platform.base.BasePActivity;
import com.jalverix.platform.base.BasePresenter;
import com.jalverix.platform.entry.GoodsInfo;
import com.jalverix.platform.entry.ShoppingCardInfo;
import com.jalverix.platform.presenter.ShoppingCartPresenter;
import com.jalverix.platform.utils.ShoppingCardHelper;
import com.jalverix.platform.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lucky-draw cart (清单): the periods added with their counts, brought up to date from the
 * server on every resume. Settling hands the whole cart to BalanceActivity as its "ORDER"; once
 * that order is paid, the pay screens' "close" broadcast empties the cart and closes this screen.
 * In edit mode the rows get check boxes, and the checked ones can be deleted.
 */
public class ShoppingCartActivity extends BasePActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pay_bar)
    View vPayBar;
    @BindView(R.id.summary)
    TextView tvSummary;
    @BindView(R.id.edit_bar)
    View vEditBar;
    @BindView(R.id.select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.select_count)
    TextView tvSelectCount;

    /**
     * Not copied: clearing or removing entries here changes the very list the adapter was given.
     */
    private List<ShoppingCardInfo> cards = ShoppingCardHelper.getCards();
    private ShoppingCartAdapter adapter;
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the list itself, not only this screen, before finishing.
            cards.clear();
            finish();
        }
    };
    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips whatever mode the adapter reports, so the adapter holds the one edit-mode
            // flag.
            setEditMode(!adapter.getEditMode());
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        setTitleBarTitle("清单");
        setRightText("编辑", editListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShoppingCartAdapter(R.layout.item_shopping_cart, cards, tvSelectCount, cbSelectAll, tvSummary);
        mRecyclerView.setAdapter(adapter);
        // Paired with the unregister in onDestroy. The receiver stays registered for the
        // activity's whole life, so a close sent while another screen is on top still reaches it.
        registerReceiver(closeReceiver, new IntentFilter("close"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.refreshEditState();
        // No request is made for an empty cart. Ids are joined with commas: periods 12, 7 and 30
        // give "12,7,30".
        if (!cards.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (ShoppingCardInfo card : cards) {
                ids.append(ids.length() > 0 ? "," : "").append(card.getQid());
            }
            ((ShoppingCartPresenter) presenter).loadShoppingCart(this, ids.toString());
        }
    }

    protected ShoppingCartPresenter newPresenter() {
        return new ShoppingCartPresenter();
    }

    /**
     * The cart's periods as they stand now: a period that is no longer on sale leaves the cart, and
     * a count beyond what is left is cut to it.
     */
    public void onDataLoaded(List<GoodsInfo> goods) {
        // Iterator.remove allows deleting while walking the list, which calling cards.remove
        // inside this loop would not.
        for (Iterator<ShoppingCardInfo> it = cards.iterator(); it.hasNext(); ) {
            ShoppingCardInfo card = it.next();
            GoodsInfo now = null;
            for (GoodsInfo info : goods) {
                // A goods entry matches by its id, or by lotteryId when id is 0. The loop does not
                // stop at a match, so with duplicates the last one wins.
                if ((info.getId() == 0 ? info.getLotteryId() : info.getId()) == card.getQid()) {
                    now = info;
                }
            }
            // The card is dropped when the server returned no matching period, or when totalPrice
            // minus surplusPeople is 0 or less.
            if (now == null || now.getTotalPrice() - now.getSurplusPeople() <= 0) {
                it.remove();
            } else {
                card.setTotalPrice(now.getTotalPrice());
                card.setSurplusPeople(now.getSurplusPeople());
                // Caps the count at totalPrice − surplusPeople: with 100 and 40 the cap is 60, so
                // a count of 75 becomes 60 and 30 stays 30.
                card.setBuyCount((int) Math.min(card.getBuyCount(), now.getTotalPrice() - now.getSurplusPeople()));
            }
        }
        adapter.notifyDataSetChanged();
        adapter.refreshEditState();
    }

    private void setEditMode(boolean editMode) {
        adapter.setEditMode(editMode);
        setRightText(editMode ? "完成" : "编辑", editListener);
        // Exactly one of the two bars is visible at any time.
        vEditBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        vPayBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.select_all, R.id.delete, R.id.settle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state.
                if (cbSelectAll.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                    // Unchecking resets the count label here too.
                    tvSelectCount.setText("共选中0件奖品");
                }
                break;
            case R.id.delete:
                // Removes the cards that the adapter's selection map holds as values. The
                // selection, label and select-all box are then reset so none of them refer to
                // deleted rows.
                cards.removeAll(adapter.getSelectedItems().values());
                adapter.clearSelection();
                tvSelectCount.setText("共选中0件奖品");
                cbSelectAll.setChecked(false);
                adapter.refreshEditState();
                break;
            case R.id.settle:
                // An empty cart stops here and no order is sent.
                if (cards.isEmpty()) {
                    ToastUtils.show(this, "清单为空");
                    return;
                }
                Intent intent = new Intent(this, BalanceActivity.class);
                // A copy, so later changes to the cart do not alter the order being sent. The
                // Serializable cast picks the matching putExtra overload, and the cards must be
                // serializable for the extra to be stored.
                intent.putExtra("ORDER", (Serializable) new ArrayList<>(cards));
                startActivity(intent);
                break;
        }
    }
}
