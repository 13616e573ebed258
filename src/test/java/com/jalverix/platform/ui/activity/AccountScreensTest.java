/*
 * Checks screens that open from one caller each: settings from the Me tab, the two agreements from
 * the sale form and the about screen, and the set-password mode of UpdatePwdActivity. Each test
 * builds the caller, clicks the entry, takes the started screen with open(Class), and checks what
 * it shows.
 */
package com.jalverix.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.ui.fragment.MeFragment;
import com.jalverix.platform.utils.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The account screens that the code opens and that were missing (settings, the agreements): each
 * opens from its caller and shows what it is given. The profile, security questions and answer
 * check run in AccountJobsTest.
 */
public class AccountScreensTest extends StandInTest {

    @Test
    public void settingsOpenFromTheMeTabAndSwitchTheFlagsTheSplashResets() {
        AppPreferences prefs = AppPreferences.getInstance(MyApp.instance);
        // Seeded before the screen opens, so the checkboxes must reflect these values.
        prefs.putBoolean("isWlan", true);
        prefs.putBoolean("openFriend", false);
        click(host(new MeFragment()).getView().findViewById(R.id.setting));

        SettingActivity setting = open(SettingActivity.class);
        CheckBox wlan = setting.findViewById(R.id.cb_wlan);
        assertTrue(wlan.isChecked());
        assertFalse(((CheckBox) setting.findViewById(R.id.cb_friend)).isChecked());
        wlan.performClick();
        // The default given is true, so reading false proves the click wrote the preference at
        // once.
        assertFalse(prefs.getBoolean("isWlan", true));
    }

    @Test
    public void agreementsOpenFromTheSaleFormAndTheAboutScreen() {
        SaleInfoActivity sale = Robolectric.buildActivity(SaleInfoActivity.class).setup().get();
        click(sale.findViewById(R.id.xy));
        AgreementActivity agreement = open(AgreementActivity.class);
        assertEquals("交易协议", text(agreement, R.id.title_name));
        // The agreement body is the string resource itself, and the title names the trade
        // agreement.
        assertEquals(MyApp.instance.getString(R.string.trade_agreement), text(agreement, R.id.intro));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.term_of_service));
        ServiceInfoActivity terms = open(ServiceInfoActivity.class);
        assertTrue(text(terms, R.id.message).startsWith(MyApp.instance.getString(R.string.user_agreement_1)));
    }

    @Test
    public void settingAPasswordAfterACodeLoginOffersNoWayToTheLogin() {
        UpdatePwdActivity set = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent(MyApp.instance, UpdatePwdActivity.class).putExtra("type", "SET_PWD")).setup().get();
        // With type SET_PWD the screen hides login_mobile.
        assertFalse(set.findViewById(R.id.login_mobile).isShown());
    }
}
