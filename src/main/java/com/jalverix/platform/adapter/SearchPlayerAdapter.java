/*
 * Fills search result rows from Game items, writing each game's name and loading its icon into the
 * icon view with ImageLoader's blurred variant.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class SearchPlayerAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Game item) {
        bindSearchPlayer(helper, item);
    }

    public SearchPlayerAdapter(int layoutResId, @Nullable List<Game> data) {
        super(layoutResId, data);
    }

    /**
     * Only the name and icon are bound, so any other views in the row layout keep their inflated
     * content.
     */
    protected void bindSearchPlayer(BaseViewHolder helper, Game item) {
        helper.setText(R.id.name,item.getName());
        ImageView imageView = helper.getView(R.id.icon);
        ImageLoader.loadImageBlurred(mContext, item.getIcon(), imageView);
    }
}
