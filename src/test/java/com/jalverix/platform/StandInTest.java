package com.jalverix.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.base.BaseResponse;
import com.jalverix.platform.callback.JsonCallback;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.crypto.CryptoUtils;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.network.ApiUrls;
import com.jalverix.platform.network.RequestHelper;
import com.jalverix.platform.utils.AppPreferences;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.appserver.AppServer;
import standin.appserver.State;

/**
 * Base of the job tests: the app-server stand-in runs for each test, and the app holds the key that index/icon
 * hands out, as after its splash.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps its preferences in one object for the life of the process, which the tests share:
        // each test starts from a fresh install's preferences and no signed-in user.
        AppPreferences.getInstance(MyApp.instance).clearAll();
        MyApp.instance.getUserStore().setUser(null);
        server = AppServer.start();
        AppConfig.CACHE_PATH = "";
        final SystemPicData[] icon = new SystemPicData[1];
        RequestHelper.httpPost(ApiUrls.indexIconUrl, null, null, false, new JsonCallback<BaseResponse<SystemPicData>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SystemPicData>> response) {
                icon[0] = response.body().getData();
            }
        });
        await(() -> icon[0] != null);
        assertNotNull(icon[0]);
        // as SplashPresenter keeps it
        AppConfig.CACHE_PATH = new String(CryptoUtils.decode(icon[0].getPublickey()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the HTTP replies arrive and the main looper run what they post, with the clock moving. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until done holds (at most ten seconds). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the latest toast is text (at most ten seconds); it must be. */
    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A click, and the main looper run (ButterKnife lets the next click through from there). */
    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of view, from the window down: the view that takes touches there gets it. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A fragment as its caller adds it to a screen. */
    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Signs the seed user in as a past login left it: a session on the server, the user kept by the app. */
    protected User signIn(int userId) {
        State state = server.state;
        state.signIn(state.user(userId));
        User user = new Gson().fromJson(State.userView(state.user(userId)), User.class);
        AppPreferences.getInstance(MyApp.instance).putObject("user_info", user);
        MyApp.instance.getUserStore().setUser(user);
        return user;
    }

    /** The next activity the app started (what it asks of the system is skipped); it must be the one expected. */
    protected static Intent nextStarted(Class<?> expected) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app started last, opened with the intent it was given. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }

    /** The visible text views under view whose text is text. */
    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The visible texts under view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
