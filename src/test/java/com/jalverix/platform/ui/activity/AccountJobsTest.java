package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.entry.User;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.appserver.State;

/**
 * The account jobs: log in and register from the Me tab, against the app-server stand-in.
 */
public class AccountJobsTest extends StandInTest {

    private ActivityController<FragmentActivity> host;

    /** AppPreferences keeps the first context's preferences for the process: each test starts on its own, signed out. */
    @Before
    public void freshPreferences() throws Exception {
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MyApp.instance.getUserStore().setUser(null);
    }

    /** The Me tab in a host activity, as the home screen shows it. */
    private MeFragment meTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MeFragment me = new MeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets ButterKnife's debounce take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the reply to the screen's request: a toast or the screen closing. */
    static String toastAfter(Activity activity, int id) throws InterruptedException {
        ShadowToast.reset();
        click(activity, id);
        await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the stand-in "sent" to the mobile. */
    String code(String mobile) {
        return State.str(server.state.obj("verifyCodes"), mobile);
    }

    static User storedUser() {
        return AppPreferences.getInstance(MyApp.instance).getObject("user_info", User.class);
    }

    @Test
    public void logInFromTheMeTabWithAccountAndPassword() throws Exception {
        MeFragment me = meTab();
        assertEquals("请登录", ((TextView) me.getView().findViewById(R.id.tv_title_username)).getText().toString());
        me.getView().findViewById(R.id.icon_view).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));

        assertEquals("请输入账号", toastAfter(login, R.id.btn_next));
        type(login, R.id.et_mobile, "xiaoming");
        type(login, R.id.et_verify, "654321");
        assertEquals("帐号或密码错误", toastAfter(login, R.id.btn_next));
        assertFalse(login.isFinishing());

        type(login, R.id.et_verify, "123456");
        assertEquals("登录成功", toastAfter(login, R.id.btn_next));
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.LOGIN_RESULT_OK, shadowOf(login).getResultCode());
        User user = storedUser();
        assertEquals(1, user.getId());
        assertEquals(State.str(server.state.user(1), "token"), user.getToken());
        host.pause().resume();
        assertEquals("小明", ((TextView) me.getView().findViewById(R.id.tv_title_username)).getText().toString());
    }

    @Test
    public void registerWithMobileCodeAndPasswordLandsSignedInAtHome() throws Exception {
        meTab().getView().findViewById(R.id.icon_view).performClick();
        LoginActivity login = open(LoginActivity.class, nextStarted(LoginActivity.class));
        click(login, R.id.regist_user);
        RegisterActivity register = open(RegisterActivity.class, nextStarted(RegisterActivity.class));
        assertEquals("注册帐号", text(register, R.id.title_name));

        type(register, R.id.et_account, "xiaohong");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_submit, "abc124");
        type(register, R.id.et_mobile, "13900000009");
        assertEquals("密码不一致，请重新输入", toastAfter(register, R.id.btn_complete));
        type(register, R.id.et_submit, "abc123");
        assertEquals("验证码已发送，请注意查收", toastAfter(register, R.id.send_code));
        assertFalse(register.findViewById(R.id.send_code).isEnabled());
        type(register, R.id.et_verify, "0000".equals(code("13900000009")) ? "1111" : "0000");
        assertEquals("验证码错误", toastAfter(register, R.id.btn_complete));

        type(register, R.id.et_verify, code("13900000009"));
        assertEquals("注册成功", toastAfter(register, R.id.btn_complete));
        nextStarted(HomeTabActivity.class);
        assertTrue(register.isFinishing());
        User user = storedUser();
        assertEquals("13900000009", user.getMobile());
        assertEquals(user.getId(), MyApp.instance.getUserStore().getUser().getId());
        assertEquals("xiaohong", State.str(server.state.user(user.getId()), "username"));
        assertEquals("abc123", State.str(server.state.user(user.getId()), "pwd"));
        assertNotNull(user.getToken());
    }
}
