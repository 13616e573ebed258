/*
 * Inflates the app's layouts and checks the title bar's ids. The first test walks R.layout's
 * fields by reflection and keeps those with an XML file under src/main/res/layout. It inflates
 * each one against a FrameLayout parent without attaching it and collects every failure with its
 * root cause, so one run reports them all. The second test inflates activity_about and checks the
 * views the title bar must hold.
 */
package com.jalverix.platform;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app's own (those of R.layout that src/main/res holds; the rest come from the
 * support libraries) inflates in an activity with the app's theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // a support FragmentActivity, as the screens are: it inflates the <fragment> that a layout holds
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app's theme is set before inflating so that theme attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A parent is passed with attachToRoot false, so each root gets layout params from its
        // attributes but is never added.
        ViewGroup parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        int n = 0;
        for (Field f : R.layout.class.getFields()) {
            // The path is relative to the working directory; layouts without a file there, from
            // the support libraries, are skipped.
            if (!new File("src/main/res/layout", f.getName() + ".xml").exists()) continue;
            n++;
            try {
                inflater.inflate(f.getInt(null), parent, false);
            } catch (Exception | LinkageError e) {
                Throwable c = e;
                while (c.getCause() != null) c = c.getCause();
                failed.add(f.getName() + ": " + c);
            }
        }
        // Requiring more than 150 layouts stops the test from passing with nothing checked, for
        // example when run from another directory where no file is found.
        assertTrue(n > 150);
        assertTrue(failed.size() + " of " + n + " layouts don't inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void titleBarHasTheIdsTheBaseActivityFinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Inflated with no parent; only the views inside are checked.
        View bar = LayoutInflater.from(activity).inflate(R.layout.activity_about, null);
        assertTrue(bar.findViewById(R.id.iv_back) instanceof ImageView);
        assertTrue(bar.findViewById(R.id.title_name) instanceof TextView);
        // The right-hand text and icon start out GONE.
        assertTrue(bar.findViewById(R.id.tv_right).getVisibility() == View.GONE);
        assertTrue(bar.findViewById(R.id.iv_right).getVisibility() == View.GONE);
    }
}
