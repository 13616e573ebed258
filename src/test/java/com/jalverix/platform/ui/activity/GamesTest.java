package com.jalverix.platform.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.youth.banner.Banner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the games, search, news and packs tests share: opening screens as the app does, and reading their lists. */
abstract class GamesTest extends StandInTest {

    /** A tab of the home screen, as the app opens it after the splash. */
    static Fragment homeTab(int position) {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class)).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(position).select();
        return ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
    }

    /** The texts of view id in the rows a list shows, laid out tall enough for all of them. */
    static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The text of view id in a list's rows or header, laid out; null while it isn't there. */
    static String shown(RecyclerView list, int id) {
        rows(list, id);
        View view = list.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    static void await(RecyclerView list, int id, String... expected) throws InterruptedException {
        await(() -> rows(list, id).equals(asList(expected)));
        assertEquals(asList(expected), rows(list, id));
    }

    /** The row of a list that shows text. */
    static View row(RecyclerView list, int id, String text) {
        rows(list, id);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list, id));
    }

    /** Clicks the slide at position of a banner. */
    @SuppressWarnings("unchecked")
    static void clickSlide(Banner banner, int position) throws Exception {
        java.lang.reflect.Field pages = Banner.class.getDeclaredField("pages");
        pages.setAccessible(true);
        click(((List<View>) pages.get(banner)).get(position));
    }
}
