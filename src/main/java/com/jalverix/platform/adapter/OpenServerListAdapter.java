/*
 * Game list adapter over UserGame items that takes its layout, data and activity handling from
 * BaseGameListAdapter, along with the Observer update method it must inherit.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jalverix.platform.download.DownloadButtonController;
import com.jalverix.platform.entry.UserGame;

import java.util.List;
import java.util.Observer;

public class OpenServerListAdapter extends BaseGameListAdapter implements Observer {

    public OpenServerListAdapter(int layoutResId, @Nullable List<UserGame> data, FragmentActivity activity) {
        super(layoutResId, data, activity);
    }

    /**
     * Only calls the base binding, so these rows look the same as the parent adapter's.
     */
    @Override
    public void bindGameInfo(BaseViewHolder helper, UserGame item, DownloadButtonController controller) {
        super.bindGameInfo(helper,item,controller);
    }
}
