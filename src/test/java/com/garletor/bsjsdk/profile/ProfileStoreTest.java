/*
 * Exercises LoginSettings: saving an account by SMS code or by password sets the login type. The
 * Home subclass of HomeFragment has a presenter that only records codeLogin and pwdLogin calls, so
 * its list shows which automatic sign-in the saved state starts. A second test reads and writes
 * the same store through a ContentResolver on UserInfoContract's URIs. The last test removes the
 * provider and checks that the values land in two SharedPreferences files instead.
 */
package com.garletor.bsjsdk.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.garletor.bsjsdk.login.LoginSettings;
import com.garletor.bsjsdk.profile.ProfileConstants.PrefKeys;
import com.garletor.bsjsdk.profile.ProfileConstants.UserInfoContract;
import com.jalverix.platform.presenter.HomePresenter;
import com.jalverix.platform.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The login SDK's store as the app starts it (MyApp initialises ProfileManager): LoginSettings keeps the account
 * that HomeFragment signs in with again, and another app shares it through GarletorProvider's content URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {
    /**
     * An 11-digit number; its masked form "138****8000" keeps the first three and last four
     * digits.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Every account uses the same mobile; a null or empty code or password drives the paths that
     * clear saved values.
     */
    private static LoginSettings.Account account(String code, String pwd) {
        LoginSettings.Account a = new LoginSettings.Account();
        a.setMobile(MOBILE);
        a.setVerifyCode(code);
        a.setPwd(pwd);
        return a;
    }

    /** The home tab, its sign-ins (its presenter's codeLogin and pwdLogin) noted and not sent on. */
    public static class Home extends HomeFragment {
        /**
         * Static, so the list outlives the fragment the test creates; homeSignsIn clears it before
         * each use because tests share it.
         */
        static final List<String> signIns = new ArrayList<>();

        @Override
        protected HomePresenter newPresenter() {
            // Both sign-in calls append one line instead of sending a request; the code line holds
            // the mobile, the changed flag and the code.
            return new HomePresenter() {
                @Override
                public void codeLogin(Activity a, String mobile, Boolean changed, String verify, String imei) {
                    signIns.add("code " + mobile + " " + changed + " " + verify);
                }

                @Override
                public void pwdLogin(Activity a, String mobile, String pwd) {
                    signIns.add("pwd " + mobile + " " + pwd);
                }
            };
        }
    }

    /** The sign-ins the home tab starts when it opens. */
    private static List<String> homeSignsIn() {
        Home.signIns.clear();
        // setup() brings the host up to resumed, and commitNow attaches the fragment at once, so
        // its start-up sign-in has run before the list is returned.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Home()).commitNow();
        return Home.signIns;
    }

    @Test
    public void loginSettingsKeepTheAccount() {
        // A fresh store reports login type 1 and no registered account.
        assertEquals(1, LoginSettings.loadLoginType());
        assertFalse(LoginSettings.isAlreadyRegistered());

        // OrderActivity, after the game SDK's sign-in with an SMS code
        LoginSettings.saveMobileAndVerifyCode(account("4321", null));
        assertEquals(1, LoginSettings.loadLoginType());
        assertEquals("4321", LoginSettings.loadMobileAndVerifyCode().getVerifyCode());
        // hasVerifyCodeChanged compares the given code with the saved "4321": the same code gives
        // false, "8765" gives true.
        assertFalse(LoginSettings.hasVerifyCodeChanged(MOBILE, "4321"));
        assertTrue(LoginSettings.hasVerifyCodeChanged(MOBILE, "8765"));
        assertTrue(LoginSettings.isAlreadyRegistered());
        assertEquals("138****8000", LoginSettings.getMaskedMobile());
        // The home tab signs in by code, passing changed as false and the saved code.
        assertEquals("[code " + MOBILE + " false 4321]", homeSignsIn().toString());

        // a sign-in with the password: HomeFragment signs in again with it
        LoginSettings.saveMobileAndPwd(account(null, "secret1"));
        // Saving by password switches the login type from 1 to 2.
        assertEquals(2, LoginSettings.loadLoginType());
        LoginSettings.Account pwd = LoginSettings.loadMobileAndPwd();
        assertEquals(MOBILE, pwd.getMobile());
        assertEquals("secret1", pwd.getPwd());
        assertEquals("[pwd " + MOBILE + " secret1]", homeSignsIn().toString());

        // saved without a code: the password is cleaned, so no automatic sign-in follows
        LoginSettings.saveMobileAndVerifyCode(account("", null));
        assertEquals(MOBILE, LoginSettings.loadMobileAndVerifyCode().getMobile());
        assertNull(LoginSettings.loadMobileAndVerifyCode().getVerifyCode());
        assertNull(LoginSettings.loadMobileAndPwd().getPwd());
        assertTrue(homeSignsIn().isEmpty());
    }

    @Test
    public void anotherAppSharesTheStoreThroughTheProvider() {
        ContentResolver other = RuntimeEnvironment.getApplication().getContentResolver();
        LoginSettings.saveMobileAndPwd(account(null, "secret1"));
        // The password is kept under KEY_PWD_SHARED plus the mobile, so each number has its own
        // row.
        assertEquals(MOBILE, value(other, UserInfoContract.CONTENT_URI, PrefKeys.KEY_MOBILE));
        assertEquals("secret1", value(other, UserInfoContract.CONTENT_URI, PrefKeys.KEY_PWD_SHARED + MOBILE));

        ContentValues row = new ContentValues();
        row.put(UserInfoContract.COLUMN_KEY, PrefKeys.KEY_PWD_SHARED + "13900139000");
        row.put(UserInfoContract.COLUMN_VALUE, "other1");
        // insert returns an item URI for the new row, which value then queries without a
        // selection.
        Uri item = other.insert(UserInfoContract.CONTENT_URI, row);
        assertEquals("other1", value(other, item, null));
        assertEquals("other1", LoginSettings.loadPwd("13900139000"));

        row.put(UserInfoContract.COLUMN_VALUE, "other2");
        // The update through the item URI changes exactly one row; the other number's password
        // stays "secret1".
        assertEquals(1, other.update(item, row, null, null));
        assertEquals("other2", LoginSettings.loadPwd("13900139000"));
        assertEquals("secret1", LoginSettings.loadPwd(MOBILE));

        try {
            other.insert(item, row);
            fail("an item URI takes no insert");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
        }
    }

    /** The one row that uri (with key, if given) selects: its value. */
    private static String value(ContentResolver resolver, Uri uri, String key) {
        // With a null key the URI alone picks the row; otherwise a selection on the key column
        // does. Either way exactly one row must match.
        try (Cursor c = key == null ? resolver.query(uri, null, null, null, null)
                : resolver.query(uri, null, UserInfoContract.COLUMN_KEY + "=?", new String[]{key}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndex(UserInfoContract.COLUMN_VALUE));
        }
    }

    @Test
    public void withoutTheProviderTheStoreFallsBack() {
        // a game's SDK on a device without the app that holds the provider
        ShadowContentResolver.registerProviderInternal(UserInfoContract.AUTHORITY, null);
        Context context = RuntimeEnvironment.getApplication();
        // ProfileManager is set up again after the provider is gone.
        ProfileManager.init(context, false);

        LoginSettings.saveMobileAndPwd(account(null, "secret1"));
        assertEquals("secret1", LoginSettings.loadMobileAndPwd().getPwd());
        // Without the provider, the password goes to the INNER_PREFS_NAME file under its
        // per-mobile key, and the mobile goes to LOCAL_PREFS_NAME.
        assertEquals("secret1", context.getSharedPreferences(PrefKeys.INNER_PREFS_NAME, 0)
                .getString(PrefKeys.KEY_PWD_SHARED + MOBILE, null));
        assertEquals(MOBILE, context.getSharedPreferences(PrefKeys.LOCAL_PREFS_NAME, 0)
                .getString(PrefKeys.KEY_MOBILE, null));
    }
}
