/*
 * Adapts a list of Game items to rows of the given layout; convert hands each row to
 * bindSearchRec, a protected hook that a subclass can override to fill the views.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.entry.Game;

import java.util.List;

public class SearchRecAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Game item) {
        bindSearchRec(helper, item);
    }

    public SearchRecAdapter(int layoutResId, @Nullable List<Game> data) {
        super(layoutResId, data);
    }

    protected void bindSearchRec(BaseViewHolder helper, Game item) {

    }
}
