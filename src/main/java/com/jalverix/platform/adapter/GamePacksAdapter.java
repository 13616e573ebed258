/*
 * Binds GamePacksInfo rows that show a game's name, how many kinds of pack it has and its newest
 * pack, with the icon loaded through ImageLoader.loadImageBlurred.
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

public class GamePacksAdapter extends BaseQuickAdapter<GamePacksInfo, BaseViewHolder> {


    public GamePacksAdapter(int layoutResId, @Nullable List<GamePacksInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GamePacksInfo item) {
        bindPack(helper, item);
    }

    protected void bindPack(BaseViewHolder holder, GamePacksInfo item) {
        // The values are placed inside fixed labels; for example, a total of 3 yields 礼包种类：3种.
        holder.setText(R.id.name, item.getName())
                .setText(R.id.packs_count, "礼包种类：" + String.valueOf(item.getTotal()) + "种")
                .setText(R.id.new_packs, "最新礼包：" + String.valueOf(item.getNewpeck()));
        ImageView imageView = holder.getView(R.id.icon);
        ImageLoader.loadImageBlurred(mContext, item.getIcon(), imageView);

    }
}
