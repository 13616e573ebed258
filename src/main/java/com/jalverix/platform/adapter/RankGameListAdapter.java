/*
 * Game list adapter over UserGame items that adds nothing of its own; binding and the Observer
 * update method both come from BaseGameListAdapter.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jalverix.platform.entry.UserGame;

import java.util.List;
import java.util.Observer;

public class RankGameListAdapter extends BaseGameListAdapter implements Observer {

    public RankGameListAdapter(int layoutResId, @Nullable List<UserGame> data, FragmentActivity activity) {
        super(layoutResId, data, activity);
    }

}
