/*
 * Lists the user's gift packs. Each AlreadyPacksInfo row shows an icon, a name and a validity
 * range, then either its card number with a copy button or a reserved notice. The packType given
 * at construction decides whether the more-packs button shows.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.AlreadyPacksInfo;
import com.jalverix.platform.utils.DateUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class PacksAdapter extends BaseQuickAdapter<AlreadyPacksInfo, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; only the value "3" changes a row, and it hides more_packs,
     * since setGone with false sets the view to GONE.
     */
    private String packType;

    @Override
    protected void convert(BaseViewHolder helper, AlreadyPacksInfo item) {
        bindPack(helper, item);
    }

    public PacksAdapter(int layoutResId, @Nullable List<AlreadyPacksInfo> data, String packType) {
        super(layoutResId, data);
        this.packType = packType;
    }

    protected void bindPack(BaseViewHolder helper, AlreadyPacksInfo item) {
        ImageView imageView = helper.getView(R.id.icon);
        ImageLoader.loadImageWithLoading(mContext, item.getIcon(), imageView);
        helper.setText(R.id.name, item.getName())
                .setText(R.id.use_time, "有效期：" + DateUtils.formatTimestamp(item.getStartTime())
                        + "至" + DateUtils.formatTimestamp(item.getEndTime()));

        // Without a card number the pack is only reserved, so there is nothing to copy yet
        if (TextUtils.isEmpty(item.getSn())) {
            helper.getView(R.id.btn_copy).setVisibility(View.GONE);
            // The card number view is cleared to an empty string, so a recycled row cannot still
            // show an earlier pack's number.
            helper.setText(R.id.card_id_title, "已成功预定礼包，请等待发号").setText(R.id.card_id, "");
        } else {
            helper.getView(R.id.btn_copy).setVisibility(View.VISIBLE);
            helper.setText(R.id.card_id_title, "卡号：")
                    .setText(R.id.card_id, item.getSn());
        }

        if ("3".equals(packType)) {
            helper.setGone(R.id.more_packs, false);
        } else {
            helper.setGone(R.id.more_packs, true);
        }
        // Clicks on these three child views are not handled here; the base adapter reports them to
        // the item-child click listener that the screen registers.
        helper.addOnClickListener(R.id.btn_copy)
                .addOnClickListener(R.id.delete_packs)
                .addOnClickListener(R.id.more_packs);
    }
}
