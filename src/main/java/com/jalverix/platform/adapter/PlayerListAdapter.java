/*
 * Fills ranking rows from PlayRankInfo. Each row gets a rank number from its position, a display
 * name built by CommonUtils, an avatar, and one statistic chosen by the rankType set at
 * construction.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.R;
import com.jalverix.platform.entry.PlayRankInfo;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.utils.ImageLoader;

import java.util.List;

public class PlayerListAdapter extends BaseQuickAdapter<PlayRankInfo, BaseViewHolder> {

    private int rankType;

    @Override
    protected void convert(BaseViewHolder helper, PlayRankInfo item) {
        bindPlayer(helper, item);
    }

    public PlayerListAdapter(int layoutResId, @Nullable List<PlayRankInfo> data, int rankType) {
        super(layoutResId, data);
        this.rankType = rankType;
    }

    protected void bindPlayer(BaseViewHolder helper, PlayRankInfo item) {
        // The first row of this list is shown as rank 4
        helper.setText(R.id.line_pos, String.valueOf(helper.getLayoutPosition() + 4))
                .setText(R.id.count, CommonUtils.getDisplayPhone(item.getNikename(), item.getMobile(), item.getName()));
        // Without a photo, the icon is reset to the sign_1 drawable, so a recycled row does not
        // keep another player's avatar.
        if (!TextUtils.isEmpty(item.getPhoto())) {
            ImageLoader.loadImage(mContext, item.getPhoto(), helper.getView(R.id.icon));
        } else {
            helper.setImageResource(R.id.icon, R.drawable.sign_1);
        }
        // rankType 1 hands the consume total and the mobile view to CommonUtils for formatting.
        // Type 2 shows the first-friend count, so 3 gives "3个好友". Type 3 shows total income in
        // yuan.
        if (rankType == 1) {
            CommonUtils.showConsumeCount(item.getTotalConsume(),helper.getView(R.id.mobile));
        } else if (rankType == 2) {
            helper.setText(R.id.mobile, item.getFirstFriend() + "个好友");
        } else if (rankType == 3) {
            helper.setText(R.id.mobile, "收入："+String.valueOf(item.getTotalIncome())+"元");
        }

    }
}
