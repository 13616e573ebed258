package com.jalverix.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalverix.platform.R;
import com.jalverix.platform.adapter.GameListAdapter;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.ui.activity.GuideActivity;
import com.jalverix.platform.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.appserver.AppServer;

/**
 * The guide's and the home tab's presenters against the app server stand-in: the guide keeps the
 * key and the system icons that index/icon hands out, and the home tab lists the home games.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        AppConfig.CACHE_PATH = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void guideKeepsTheKeyAndHomeTabListsTheGames() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        await(() -> !TextUtils.isEmpty(AppConfig.CACHE_PATH));
        assertTrue(!TextUtils.isEmpty(AppConfig.CACHE_PATH));
        assertNotNull(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getObject("icon_info", SystemPicData.class));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        GameListAdapter adapter = (GameListAdapter) list.getAdapter();
        await(() -> !adapter.getData().isEmpty());
        // the seed's five games, in one page
        assertEquals(5, adapter.getData().size());
    }
}
