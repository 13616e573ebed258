/*
 * Fills gift-pack search results from GamePacksInfo. It uses the same name, remaining-count and
 * content views as the detail list, with no price, and loads the icon with ImageLoader's loading
 * variant.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.GamePacksInfo;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class PacksSearchAdapter extends BaseQuickAdapter<GamePacksInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GamePacksInfo item) {
        bindPackSearch(helper, item);
    }

    public PacksSearchAdapter(int layoutResId, @Nullable List<GamePacksInfo> data) {
        super(layoutResId, data);
    }

    protected void bindPackSearch(BaseViewHolder helper, GamePacksInfo item) {
        // The remaining count from getYuNumber follows a label with an ASCII colon, so 12 reads
        // "剩余:12".
        helper.setText(R.id.name, item.getName())
                .setText(R.id.packs_count, "剩余:" + item.getYuNumber())
                .setText(R.id.new_packs, item.getPackContent());
        ImageView imageView = helper.getView(R.id.icon);
        ImageLoader.loadImageWithLoading(mContext, item.getIcon(), imageView);
    }
}
