/*
 * Shows games as icon-and-name cells, and convert passes every game to bindGameItem. A cell whose
 * layout position equals the data size becomes a "更多" cell with the add_more image in place of a
 * game.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class CategoryItemAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Game item) {
        bindGameItem(helper, item);
    }

    public CategoryItemAdapter(int layoutResId, @Nullable List<Game> data) {
        super(layoutResId, data);
    }

    protected void bindGameItem(BaseViewHolder helper, Game game) {
        // Data rows sit at positions 0 to size-1 when there is no offset. This branch matches only
        // when the layout position runs past the data, for example when a header row shifts
        // positions.
        if(helper.getLayoutPosition() == getData().size()){
            helper.setText(R.id.game_name, "更多")
                    .setImageResource(R.id.game_icon,R.drawable.add_more);
        }else {
            helper.setText(R.id.game_name, game.getName());
            ImageLoader.loadImageWithLoading(mContext, game.getIcon(), helper.getView(R.id.game_icon));
        }

    }
}
