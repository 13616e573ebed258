/*
 * Fills gift-pack detail rows from GamePacksInfo with a name, remaining count, pack content, a
 * price label and a blurred icon.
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

public class PacksDetailAdapter extends BaseQuickAdapter<GamePacksInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, GamePacksInfo item) {
        bindPackDetail(helper, item);
    }

    public PacksDetailAdapter(int layoutResId, @Nullable List<GamePacksInfo> data) {
        super(layoutResId, data);
    }

    protected void bindPackDetail(BaseViewHolder helper, GamePacksInfo item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.packs_count, "剩余：" + item.getYuNumber())
                .setText(R.id.new_packs, item.getPackContent());
        // A positive price is shown in points, so 50 becomes "50积分"; zero or a negative price
        // shows 免费 instead.
        if (item.getPrice() > 0) {
            helper.setText(R.id.replace_price, item.getPrice() + "积分");
        } else {
            helper.setText(R.id.replace_price, "免费");
        }
        ImageView imageView = helper.getView(R.id.icon);
        // Unlike the search list, this row loads its icon with the blurred ImageLoader variant.
        ImageLoader.loadImageBlurred(mContext, item.getIcon(), imageView);
    }
}
