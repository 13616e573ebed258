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
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens that the code opens and that were missing (settings, the agreements): each
 * opens from its caller and shows what it is given. The profile, security questions and answer
 * check run against the app-server stand-in in AccountJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private ScreenServer server;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        server = new ScreenServer();
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent started(Activity caller, Class<?> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets ButterKnife's debounce take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MeFragment meTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        return me;
    }

    @Test
    public void settingsOpenFromTheMeTabAndSwitchTheFlagsTheSplashResets() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.putBoolean("isWlan", true);
        prefs.putBoolean("openFriend", false);
        MeFragment me = meTab();
        me.getView().findViewById(R.id.setting).performClick();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(me.getActivity(), SettingActivity.class)).setup().get();
        CheckBox wlan = setting.findViewById(R.id.cb_wlan);
        assertTrue(wlan.isChecked());
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_friend)).isChecked());
        wlan.performClick();
        assertFalse(prefs.getBoolean("isWlan", true));
        click(setting, R.id.about);
        started(setting, AboutActivity.class);
    }

    @Test
    public void agreementsOpenFromTheSaleFormAndTheAboutScreen() {
        SaleInfoActivity sale = Robolectric.buildActivity(SaleInfoActivity.class).setup().get();
        click(sale, R.id.xy);
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, started(sale, AgreementActivity.class)).setup().get();
        assertEquals("交易协议", text(agreement, R.id.title_name));
        assertEquals(app.getString(R.string.trade_agreement), text(agreement, R.id.intro));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.term_of_service);
        ServiceInfoActivity terms = Robolectric.buildActivity(ServiceInfoActivity.class, started(about, ServiceInfoActivity.class)).setup().get();
        assertTrue(text(terms, R.id.message).startsWith(app.getString(R.string.user_agreement_1)));
    }
}
