package com.jalverix.platform.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.GamePacksData;
import com.jalverix.platform.entry.IncomeDetailData;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.utils.AppPreferences;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.appserver.AppServer;
import standin.appserver.State;

/** The app's RequestHelper and JsonCallback against the app server stand-in, on the app's own URLs. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private AppServer server;
    private Response<?> result;
    private boolean failed;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        AppConfig.CACHE_PATH = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records what reached onSuccess or onError. */
    private abstract class Recording<T> extends JsonCallback<T> {
        @Override
        public void onSuccess(Response<T> response) {
            result = response;
        }

        @Override
        public void onError(Response<T> response) {
            super.onError(response);
            failed = true;
            result = response;
        }
    }

    private <T> T post(String url, Map<String, Object> params, boolean tokenRequired, Recording<T> callback) throws InterruptedException {
        result = null;
        failed = false;
        RequestHelper.httpPost(url, null, params, tokenRequired, callback);
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, result);
        @SuppressWarnings("unchecked")
        T body = (T) result.body();
        return body;
    }

    /** As SplashPresenter: index/icon hands out the key, which the app decodes and keeps for its requests. */
    private void loadKey() throws InterruptedException {
        BaseResponse<SystemPicData> icon = post(ApiUrls.indexIconUrl, null, false, new Recording<BaseResponse<SystemPicData>>() {});
        AppConfig.CACHE_PATH = new String(CryptoUtils.decode(icon.getData().getPublickey()));
    }

    private static Map<String, Object> page(int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        return params;
    }

    @Test
    public void encryptedRequestIsDecryptedAndAnsweredFromTheState() throws Exception {
        loadKey();

        BaseResponse<GamePacksData> packs = post(ApiUrls.packListUrl, page(1), false, new Recording<BaseResponse<GamePacksData>>() {});

        assertEquals(false, failed);
        // one row per game with packs, the game of the newest pack first
        assertEquals(4, packs.getData().getList().size());
        assertEquals("仙侠奇缘", packs.getData().getList().get(0).getName());
        assertEquals(2, packs.getData().getList().get(1).getTotal());
        assertEquals("龙城攻城礼包", packs.getData().getList().get(1).getNewpeck());
        assertEquals(1, packs.getData().getPageCount());
    }

    @Test
    public void badRequestsEndInOnErrorWithTheServersMessage() throws Exception {
        // before index/icon the app has no key: its body can't be decrypted
        post(ApiUrls.packListUrl, page(1), false, new Recording<BaseResponse<GamePacksData>>() {});
        assertEquals(true, failed);
        assertEquals("请求数据 jsonData 缺少或无法解密", result.getException().getMessage());

        loadKey();
        post(ApiUrls.packListUrl, page(0), false, new Recording<BaseResponse<GamePacksData>>() {});
        assertEquals(true, failed);
        assertEquals("pageIndex 从 1 开始: 0", result.getException().getMessage());
    }

    @Test
    public void signedInCallIsAnsweredOnlyForTheSessionsUser() throws Exception {
        loadKey();
        State state = server.state;
        // the session that a login makes (the login endpoints come with the account area)
        state.signIn(state.user(1));
        User user = new Gson().fromJson(State.userView(state.user(1)), User.class);
        AppPreferences.getInstance(MyApp.instance).putObject("user_info", user);

        BaseResponse<IncomeDetailData> income = post(ApiUrls.incomeDetailUrl, null, true, new Recording<BaseResponse<IncomeDetailData>>() {});
        assertEquals(false, failed);
        assertEquals(25.5, income.getData().getBalance(), 0.001);
        assertEquals(11, income.getData().getTotalIncome(), 0.001);
        assertEquals(2, income.getData().getFriendNum());

        state.signIn(state.user(1)); // a newer session: the stored token is no longer valid
        post(ApiUrls.incomeDetailUrl, null, true, new Recording<BaseResponse<IncomeDetailData>>() {});
        assertEquals(true, failed);
        assertEquals("登录已失效，请重新登录", result.getException().getMessage());
        assertNull(result.body());
    }
}
