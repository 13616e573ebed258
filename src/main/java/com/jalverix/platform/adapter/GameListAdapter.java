/*
 * Uses BaseGameListAdapter unchanged, passing the layout, game list and host activity to its
 * constructor; all binding and download status handling comes from the base class.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jalverix.platform.entry.UserGame;

import java.util.List;
import java.util.Observer;

public class GameListAdapter extends BaseGameListAdapter implements Observer {

    public GameListAdapter(int layoutResId, @Nullable List<UserGame> data, FragmentActivity activity) {
        super(layoutResId, data, activity);
    }

}
