/*
 * Supplies pages for a single game: the count and titles come from the titles array, and getItem
 * builds one fragment per position. The fragments are a detail page, a packs page, comments, and
 * an information list filtered by the game's name. The packs page depends on whether a "user_info"
 * object is stored in AppPreferences when the page is created.
 */
package com.jalverix.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalverix.platform.entry.User;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.ui.fragment.AllPacksFragment;
import com.jalverix.platform.ui.fragment.CommentFragment;
import com.jalverix.platform.ui.fragment.DetailFragment;
import com.jalverix.platform.ui.fragment.DetailPacksFragment;
import com.jalverix.platform.ui.fragment.InformationListFragment;
import com.jalverix.platform.utils.AppPreferences;

public class GamePagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] titles;
    private UserGame userGame;

    public GamePagerAdapter(FragmentManager fm, Context mContext, String[] titles, UserGame userGame) {
        super(fm);
        this.context = mContext;
        this.titles = titles;
        this.userGame = userGame;

    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, while getItem builds fragments only for
        // positions 0–3.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = DetailFragment.newInstance(userGame.getGame().getId());
        }else if (position == 1) {
            // This is read each time the page is created, so logging in or out changes the packs
            // fragment only for pages created afterwards.
            User user = (User) AppPreferences.getInstance(context).getObject("user_info", User.class);
            if (user!=null) {
                fragment = DetailPacksFragment.newInstance(userGame.getGame().getId());
            }else {
                fragment = AllPacksFragment.newInstance(userGame.getGame().getId());
            }
        }else if (position == 2) {
            fragment = CommentFragment.newInstance(userGame.getGame().getId());
        }else if (position == 3) {
            // Unlike the other pages, this one takes 0 and the game's name instead of its id.
            fragment = InformationListFragment.newInstance(0,userGame.getGame().getName());
        }
        // Returns null for any position above 3.
        return fragment;
    }
}
