package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.constant.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The base wiring through a real screen: BasePActivity attaches CheckGamePresenter to
 * CheckGameActivity, whose request (RequestHelper, encrypted with the key the server handed out)
 * goes to the app-server stand-in at the app's address; JsonCallback parses the reply into the
 * bean and the presenter hands it to its screen through getContext().
 */
public class CheckGameActivityTest extends StandInTest {

    @Test
    public void presenterHandsTheParsedGamesToItsScreen() throws Exception {
        CheckGameActivity activity = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("选择游戏", text(activity, R.id.title_name));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedCallShowsTheServersMessage() throws Exception {
        // no key yet (index/icon has not answered): RequestHelper can't encrypt, and the server can't read the request
        AppConfig.CACHE_PATH = "";
        CheckGameActivity activity = Robolectric.buildActivity(CheckGameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请求数据 jsonData 缺少或无法解密", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
