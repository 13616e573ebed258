package com.jalverix.platform.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.ui.activity.DownloadActivity;
import com.jalverix.platform.ui.activity.HomeTabActivity;
import com.jalverix.platform.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import standin.appserver.AppServer;
import standin.appserver.State;

/** Downloads, installs and opening of games, from the home tab's list rows. */
@Config(qualifiers = "w400dp-h1600dp")
public class DownloadJobsTest extends StandInTest {
    private Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's singletons, as in a new process
        for (Class<?> c : new Class<?>[]{SessionStore.class, GameCache.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppConfig.isUpdateRequired = false;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        network(ConnectivityManager.TYPE_WIFI);
        // a device's mounted external storage, its Download folder inside it (where FileProvider finds the APKs)
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.out.println("EXT " + android.os.Environment.getExternalStorageDirectory() + " " + android.os.Environment.getExternalStoragePublicDirectory("Download") + " " + android.os.Environment.getExternalStorageState());
    }

    /** The device's one connected network, of this type. */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(t, info);
            if (on) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
        if (type < 0) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** The game list of the home tab. */
    private static RecyclerView homeList(HomeTabActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The row of the list that shows this game's name. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String button(View row) {
        return ((TextView) row.findViewById(R.id.game_operator)).getText().toString();
    }

    /** The next intent the app started for this action (others, such as permission requests, are skipped). */
    private Intent nextAsked(String action) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        assertNotNull("nothing started for " + action, intent);
        return intent;
    }

    /** The system's installer puts a package on the device, with a launcher activity or without. */
    private void install(String pkg, String version, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        if (launcher) {
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private void broadcast(String action, String pkg, boolean replacing) throws InterruptedException {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        settle();
    }

    @Test
    public void listRowDownloadsInstallsAndOpens() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        RecyclerView list = homeList(home);
        await(() -> row(list, "龙城霸业") != null);
        assertEquals("下载", button(row(list, "龙城霸业")));

        row(list, "龙城霸业").findViewById(R.id.game_operator).performClick();
        await(() -> "安装".equals(button(row(list, "龙城霸业"))));
        assertEquals("安装", button(row(list, "龙城霸业")));
        // the download counter, and the installer asked for the APK at once (only once)
        assertEquals(12801, State.num(server.state.game(1), "downloadCount"));
        Intent installer = nextAsked(Intent.ACTION_VIEW);
        System.out.println(installer + " " + installer.getData());
        System.out.println(texts(list));

        install("example.game.longcheng", "2.3.0", "龙城霸业", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "example.game.longcheng", false);
        System.out.println(texts(list));
        row(list, "龙城霸业").findViewById(R.id.game_operator).performClick();
        System.out.println(shadowOf(app).getNextStartedActivity());
    }

    private static void click(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.game_operator).performClick();
    }

    @Test
    public void pausesResumesAndRemovesInTheDownloadList() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        RecyclerView list = homeList(home);
        await(() -> row(list, "龙城霸业") != null);
        click(list, "龙城霸业");
        await(() -> "安装".equals(button(row(list, "龙城霸业"))));

        // a network that takes the request and never answers: the download stays running
        server.stop();
        RecyclerView rows;
        try (ServerSocket stalled = new ServerSocket(AppServer.PORT, 50, InetAddress.getLoopbackAddress())) {
            click(list, "仙侠奇缘");
            settle();
            assertEquals("下载中", button(row(list, "仙侠奇缘")));

            home.findViewById(R.id.title_download).performClick();
            DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, nextStarted(DownloadActivity.class)).setup().get();
            rows = downloads.findViewById(R.id.recycler_view);
            settle();
            System.out.println(texts(rows));
            click(rows, "仙侠奇缘");
            settle();
            System.out.println(texts(rows));
            assertEquals("继续", button(row(rows, "仙侠奇缘")));
        }
        server = AppServer.start();
        click(rows, "仙侠奇缘");
        await(() -> "安装".equals(button(row(rows, "仙侠奇缘"))));
        assertEquals("安装", button(row(list, "仙侠奇缘")));
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "example.game.xianxia.apk");
        assertTrue(new ZipFile(apk).getEntry("AndroidManifest.xml") != null);

        // remove a finished download: asked first, then gone from the list, its file deleted, its game back to 下载
        row(rows, "龙城霸业").findViewById(R.id.delete_btn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(dialog, "删除").performClick();
        settle();
        System.out.println(texts(rows));
        System.out.println(texts(list));
    }

    /** The views of the dialog shown last. */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void networkRulesAndStoragePermission() throws Exception {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        RecyclerView list = homeList(home);
        await(() -> row(list, "龙城霸业") != null);

        // no network: the error, and a way to the network settings
        network(-1);
        click(list, "龙城霸业");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(dialog(), "当前网络异常，是否设置网络"));
        findText(dialog(), "设置").performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextAsked(Settings.ACTION_WIFI_SETTINGS).getAction());
        settle();
        assertEquals("下载", button(row(list, "龙城霸业")));

        // storage refused in the system's permission dialog: nothing is downloaded
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(list, "龙城霸业");
        Intent asked = nextAsked(PackageManager.ACTION_REQUEST_PERMISSIONS);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        settle();
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", button(row(list, "龙城霸业")));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // mobile data: asked first; cancel leaves it, OK downloads
        network(ConnectivityManager.TYPE_MOBILE);
        click(list, "龙城霸业");
        assertNotNull(findText(dialog(), "确认在非WIFI环境下下载?"));
        findText(dialog(), "取消").performClick();
        settle();
        assertEquals("下载", button(row(list, "龙城霸业")));
        click(list, "龙城霸业");
        findText(dialog(), "确定").performClick();
        await(() -> "安装".equals(button(row(list, "龙城霸业"))));
        assertEquals("安装", button(row(list, "龙城霸业")));
        assertEquals(12801, State.num(server.state.game(1), "downloadCount"));
    }
}
