/*
 * Game list that reuses BaseGameListAdapter's binding and observer behaviour unchanged. Its only
 * change is that the host must be an AppCompatActivity.
 */
package com.jalverix.platform.adapter;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jalverix.platform.entry.UserGame;

import java.util.List;
import java.util.Observer;

public class CategoryGameListAdapter extends BaseGameListAdapter implements Observer {

    public CategoryGameListAdapter(int layoutResId, @Nullable List<UserGame> data,AppCompatActivity activity) {
        super(layoutResId, data,activity);
    }
}
