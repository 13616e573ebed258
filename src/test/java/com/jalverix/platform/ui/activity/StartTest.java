package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.appserver.AppServer;

/**
 * The start: the first launch goes from the splash (key from index/icon) to the guide, whose jump opens the home
 * tabs, each filled from the app server stand-in; a second launch of the same version goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // a fresh install: the preferences that earlier tests left in the process are cleared
        AppPreferences.getInstance(MyApp.instance).clearAll();
        MyApp.instance.getUserStore().setUser(null);
        server = AppServer.start();
        AppConfig.CACHE_PATH = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent next(Class<?> expected) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Fragment fragment, String text) {
        return findText(fragment.getView(), text) != null;
    }

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeTabs() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        assertTrue(AppConfig.CACHE_PATH.length() > 0);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();

        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0);
        pages.setCurrentItem(2, false);
        settle();
        findText(guide.findViewById(R.id.sgb), "立即体验").performClick();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, next(HomeTabActivity.class)).setup().get();
        settle();

        assertEquals(5, ((TabLayout) home.findViewById(R.id.tablayout)).getTabCount());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(shows(tabs.getItem(0), "仙侠奇缘"));
        assertTrue(shows(tabs.getItem(1), "龙城霸业"));
        assertTrue(shows(tabs.getItem(2), "最新礼包：仙侠首发礼包"));
        assertTrue(shows(tabs.getItem(3), "仙侠奇缘 元婴期法修"));
        assertTrue(shows(tabs.getItem(4), "请登录"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        next(HomeTabActivity.class);
    }
}
