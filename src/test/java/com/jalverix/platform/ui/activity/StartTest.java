package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.constant.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the first launch goes from the splash (key from index/icon) to the guide, whose jump opens the home
 * tabs, each filled from the app server stand-in; a second launch of the same version goes straight home.
 */
public class StartTest extends StandInTest {

    private static boolean shows(Fragment fragment, String text) {
        return findText(fragment.getView(), text) != null;
    }

    /** Starts the splash as a new process does, with no key: it fetches the key, then waits two seconds. */
    private static void launch() throws InterruptedException {
        AppConfig.CACHE_PATH = "";
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> AppConfig.CACHE_PATH.length() > 0);
        settle();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeTabs() throws Exception {
        launch();
        assertTrue(AppConfig.CACHE_PATH.length() > 0);
        GuideActivity guide = open(GuideActivity.class);

        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0);
        pages.setCurrentItem(2, false);
        settle();
        click(findText(guide.findViewById(R.id.sgb), "立即体验"));
        HomeTabActivity home = open(HomeTabActivity.class);
        settle();

        assertEquals(5, ((TabLayout) home.findViewById(R.id.tablayout)).getTabCount());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(shows(tabs.getItem(0), "仙侠奇缘"));
        assertTrue(shows(tabs.getItem(1), "龙城霸业"));
        assertTrue(shows(tabs.getItem(2), "最新礼包：仙侠首发礼包"));
        assertTrue(shows(tabs.getItem(3), "仙侠奇缘 元婴期法修"));
        assertTrue(shows(tabs.getItem(4), "请登录"));

        launch();
        nextStarted(HomeTabActivity.class);
    }
}
