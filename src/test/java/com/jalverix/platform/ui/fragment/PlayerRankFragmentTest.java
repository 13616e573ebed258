package com.jalverix.platform.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalverix.platform.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * BaseFragment's wiring in a host activity: it inflates and binds PlayerRankFragment's layout,
 * attaches PlayerRankPresenter and calls initViews, whose load comes back to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRankFragmentTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 15022), 0);
        server.createContext("/appserver/index/player", exchange -> {
            StringBuilder players = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                players.append(i > 1 ? "," : "").append("{\"nikename\":\"玩家").append(i).append("\",\"totalConsume\":").append(100 - i).append('}');
            }
            byte[] body = ("{\"code\":0,\"data\":{\"list\":[" + players + "]}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fragmentBaseBindsAttachesAndLoads() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerRankFragment fragment = new PlayerRankFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();

        for (int i = 0; i < 500 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first three go to the header, the other two to the list.
        assertEquals(2, adapter.getData().size());
    }
}
