/*
 * Drives the app's screens under Robolectric against the HTTP server held in the server field,
 * starting each test from the state freshProcess sets up. That state has two singletons and shared
 * statics cleared, permissions granted, Wi-Fi up and external storage pointed at a new temp
 * directory. Tests open the home tab, find game rows in its RecyclerView by the name they show,
 * click their operator buttons and wait for the button text to change. A download is checked
 * through the server's per-game downloadCount, the APK in the Download folder and the VIEW intent
 * sent to the installer. Installs are simulated in ShadowPackageManager and announced with package
 * broadcasts, and intents are taken from a queue that each nextAsked call consumes in start order.
 */
package com.jalverix.platform.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.platform.R;
import com.jalverix.platform.StandInTest;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.constant.AppConfig;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.ui.activity.AboutActivity;
import com.jalverix.platform.ui.activity.DownloadActivity;
import com.jalverix.platform.ui.activity.GameDetailActivity;
import com.jalverix.platform.ui.activity.HomeTabActivity;
import com.jalverix.platform.ui.activity.SettingActivity;
import com.jalverix.platform.ui.fragment.HomeFragment;
import com.jalverix.platform.utils.CommonUtils;
import com.jalverix.platform.widget.MyProgress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.zip.ZipFile;

import standin.appserver.AppServer;
import standin.appserver.State;

/**
 * Games downloaded from the home tab's rows and the detail screen's button, paused, resumed and removed in the
 * download list, installed, opened and followed through the package broadcasts; the network and storage rules of
 * a download; the app's own update from the about screen and the home tab.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class DownloadJobsTest extends StandInTest {
    private Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's singletons, as in a new process
        for (Class<?> c : new Class<?>[]{SessionStore.class, GameCache.class}) {
            // Sets each class's static instance field to null by reflection, so the next access
            // builds a new object; getDeclaredField throws if a class has no field named exactly
            // instance.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Static state outlives a test within one JVM, so the update flag and the installed-apps
        // list are reset here as well.
        AppConfig.isUpdateRequired = false;
        MyApp.appInfoList = new ArrayList<>();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Wi-Fi alone is the default; tests that need mobile data, both networks or none call
        // network again.
        network(ConnectivityManager.TYPE_WIFI);
        // a device's mounted storage, with its Download folder inside (where FileProvider's external-path finds it)
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Both the storage root and the public directories point at the same temp directory, so
        // DIRECTORY_DOWNLOADS resolves to its Download folder, the path the installer URI expects.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it read once per process: read them anew for this storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The device's connected networks, of these types (none for -1); Wi-Fi is the active one when it is up. */
    private void network(int... types) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared first, so the last call's choice does not carry over. The
        // loop order, not the argument order, then picks it: network(MOBILE, WIFI) still makes
        // Wi-Fi active.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = IntStream.of(types).anyMatch(type -> type == t);
            // Each of the two types gets an explicit info, connected or disconnected, so lookups
            // by type see the state the test asked for.
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, t, 0, on, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(t, info);
            if (on && cm.getActiveNetworkInfo() == null) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }

    /** The home tabs, their game list filled. */
    private HomeTabActivity home() throws InterruptedException {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        // Waits until a row with this name has been bound, which means the list has been filled
        // from the server.
        await(() -> row(list(home), "三国志战记") != null);
        return home;
    }

    private static RecyclerView list(HomeTabActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // Returns the list of the first HomeFragment among the attached fragments, and
                // throws an AssertionError when there is none.
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The row of the list that shows this game's name. */
    private static View row(RecyclerView list, String name) {
        // Only the RecyclerView's attached children are searched, so a row that is not laid out
        // counts as absent and returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String button(RecyclerView list, String name) {
        // The row must be on screen: a missing row ends in a NullPointerException here.
        return ((TextView) row(list, name).findViewById(R.id.game_operator)).getText().toString();
    }

    private static void click(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.game_operator).performClick();
    }

    private static void awaitButton(RecyclerView list, String name, String text) throws InterruptedException {
        await(() -> text.equals(button(list, name)));
        // If the wait ends without a match, this assertion reports the expected text next to the
        // last text seen.
        assertEquals(text, button(list, name));
    }

    /** The next intent the app started for this action (others, such as permission requests, are skipped). */
    private Intent nextAsked(String action) {
        Intent intent;
        do {
            // Each getNextStartedActivity call removes the intent from the queue, so skipped
            // intents are gone for later calls and each intent can be matched only once.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        assertNotNull("nothing started for " + action, intent);
        return intent;
    }

    /** The installer the app asked for the APK in the Download folder. */
    private void assertInstaller(String apk) {
        Intent installer = nextAsked(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI goes through the app's FileProvider under the external root, and the read-grant
        // flag lets the installer open that content URI.
        assertEquals("content://com.jalverix.platform.fileprovider/external/Download/" + apk, installer.getData().toString());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The manifest in a downloaded APK. */
    private static String manifest(String apk) throws Exception {
        try (ZipFile zip = new ZipFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apk))) {
            // The entry is read as UTF-8 text, so the substring checks on it pass only when the
            // served archive holds the manifest as plain text.
            return new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the system's installer does: a package on the device, with a launcher activity or without. */
    private void install(String pkg, String version, String label, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A package installed without the MAIN/LAUNCHER filter below is on the device but gives
        // nothing to launch, which updatesAnOlderInstall relies on.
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
        // EXTRA_REPLACING marks the add as an update of an existing package or as a first install;
        // settle then runs before the next assertion.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        settle();
    }

    /** Whether the dialog shown last is still up and shows this text. */
    private static boolean shown(String text) {
        Dialog last = ShadowDialog.getLatestDialog();
        // The whole decor view is searched, so text in the title, the message or a button all
        // match.
        return last != null && last.isShowing() && findText(last.getWindow().getDecorView(), text) != null;
    }

    private static View dialog() {
        // Expects a dialog to have been shown; with none, getLatestDialog gives null and this
        // throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void listRowDownloadsInstallsAndOpens() throws Exception {
        // a game whose package name holds 龙城霸业's is installed first; each goes to the installer
        server.state.game(5).addProperty("packageName", "example.game.longcheng.hd");
        // a first release in another pattern than the list's: no first-release mark
        server.state.game(3).addProperty("theFirstTime", "2099/12/31 10:00");
        // Building the list through home() waits for the game rows, so the visibility checks below
        // see bound rows.
        RecyclerView list = list(home());
        assertEquals(View.GONE, row(list, "仙侠奇缘").findViewById(R.id.sf_icon).getVisibility());
        // the second row's download shows its progress in that row, not in the first
        click(list, "赛车狂飙");
        assertEquals(View.VISIBLE, row(list, "赛车狂飙").findViewById(R.id.received_progressBar).getVisibility());
        assertEquals(View.GONE, row(list, "赛车狂飙").findViewById(R.id.game_desc).getVisibility());
        assertEquals(View.GONE, row(list, "仙侠奇缘").findViewById(R.id.received_progressBar).getVisibility());
        assertEquals(View.VISIBLE, row(list, "仙侠奇缘").findViewById(R.id.game_desc).getVisibility());
        // Game 5 was given the package name set above, so its finished download reaches the
        // installer under that name rather than under the name the row shows.
        awaitButton(list, "赛车狂飙", "安装");
        assertEquals("下载", button(list, "仙侠奇缘"));
        assertInstaller("example.game.longcheng.hd.apk");
        // Though the first APK's name starts with this game's package name, the row still offers
        // 下载, so a package name that only contains another one is not taken as that game's
        // download.
        assertEquals("下载", button(list, "龙城霸业"));

        click(list, "龙城霸业");
        awaitButton(list, "龙城霸业", "安装");
        // One more than the 12800 the server reports before any download of game 1, so the click
        // was counted once.
        assertEquals(12801, State.num(server.state.game(1), "downloadCount"));
        // a finished download goes to the installer at once
        assertInstaller("example.game.longcheng.apk");
        assertTrue(manifest("example.game.longcheng.apk").contains("package=\"example.game.longcheng\""));

        install("example.game.longcheng", "2.3.0", "龙城霸业", true);
        // The package is registered before the broadcast; with replacing false this is a first
        // install, and the row turns to 打开 without reopening the screen.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "example.game.longcheng", false);
        assertEquals("打开", button(list, "龙城霸业"));
        click(list, "龙城霸业");
        Intent game = nextAsked(Intent.ACTION_MAIN);
        // The launch goes to the MainActivity that install registered with the launcher filter.
        assertEquals("example.game.longcheng/.MainActivity", game.getComponent().flattenToShortString());
    }

    @Test
    public void detailButtonDownloadsInstallsAndFollowsThePackage() throws Exception {
        RecyclerView list = list(home());
        row(list, "赛车狂飙").performClick();
        GameDetailActivity detail = open(GameDetailActivity.class);
        MyProgress progress = detail.findViewById(R.id.detail_game_download);
        // settle runs before the label is read, giving the detail screen time to show the game's
        // size.
        settle();
        assertEquals("下载(188.0M)", progress.getText());

        progress.performClick();
        await(() -> "安装".equals(progress.getText()));
        assertEquals("安装", progress.getText());
        // The server counted this download against game 5, whose row opened the detail screen.
        assertEquals(15701, State.num(server.state.game(5), "downloadCount"));
        progress.performClick();
        assertInstaller("example.game.saiche.apk");

        install("example.game.saiche", "4.1.0", "赛车狂飙", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "example.game.saiche", false);
        assertEquals("打开", progress.getText());
        assertEquals("打开", button(list, "赛车狂飙"));

        // The package is removed from the package manager before the removal broadcast, so the
        // detail button and the list row both go back to their download labels.
        shadowOf(app.getPackageManager()).removePackage("example.game.saiche");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "example.game.saiche", false);
        assertEquals("下载(188.0M)", progress.getText());
        assertEquals("下载", button(list, "赛车狂飙"));
    }

    @Test
    public void updatesAnOlderInstall() throws Exception {
        // installed before the start without a launcher activity; the splash gathers the installed apps
        install("example.game.sanguo", "1.8.0", "三国志战记", false);
        // The home tab's 更新 comes from this list holding the older install; freshProcess left it
        // empty.
        MyApp.appInfoList = CommonUtils.getNonSystemApps(app);
        RecyclerView list = list(home());
        assertEquals("更新", button(list, "三国志战记"));

        click(list, "三国志战记");
        awaitButton(list, "三国志战记", "安装");
        assertInstaller("example.game.sanguo.apk");
        // The served APK carries versionName 1.8.2, newer than the 1.8.0 installed above.
        assertTrue(manifest("example.game.sanguo.apk").contains("android:versionName=\"1.8.2\""));

        install("example.game.sanguo", "1.8.2", "三国志战记", false);
        // replacing is true here because an existing package is updated, not newly added.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "example.game.sanguo", true);
        assertEquals("打开", button(list, "三国志战记"));
        // nothing to launch it with
        click(list, "三国志战记");
        assertEquals("权限不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailOffersTheUpdateAgainAfterItsDownloadIsRemoved() throws Exception {
        install("example.game.sanguo", "1.8.0", "三国志战记", false);
        MyApp.appInfoList = CommonUtils.getNonSystemApps(app);
        row(list(home()), "三国志战记").performClick();
        GameDetailActivity detail = open(GameDetailActivity.class);
        MyProgress progress = detail.findViewById(R.id.detail_game_download);
        settle();
        assertEquals("更新", progress.getText());
        progress.performClick();
        await(() -> "安装".equals(progress.getText()));

        // The download list is built while the detail screen stays open, so the detail's label
        // must follow the removal without reopening.
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView rows = downloads.findViewById(R.id.recycler_view);
        settle();
        row(rows, "三国志战记").findViewById(R.id.delete_btn).performClick();
        findText(dialog(), "删除").performClick();
        settle();
        // Once the download is removed, the detail goes back to 更新, since 1.8.0 is still
        // installed, and a second download can start.
        assertEquals("更新", progress.getText());
        progress.performClick();
        await(() -> "安装".equals(progress.getText()));
        assertEquals("安装", progress.getText());
    }

    @Test
    public void pausesResumesAndRemovesInTheDownloadList() throws Exception {
        HomeTabActivity home = home();
        RecyclerView list = list(home);
        click(list, "龙城霸业");
        awaitButton(list, "龙城霸业", "安装");

        // a network that takes the request and never answers: the download keeps running until paused
        server.stop();
        RecyclerView rows;
        // Binding the stopped server's port means the app's requests connect through the socket's
        // backlog but never get a reply; closing it at the end of the try frees the port again.
        try (ServerSocket stalled = new ServerSocket(AppServer.PORT, 50, InetAddress.getLoopbackAddress())) {
            click(list, "仙侠奇缘");
            settle();
            assertEquals("下载中", button(list, "仙侠奇缘"));

            home.findViewById(R.id.title_download).performClick();
            DownloadActivity downloads = open(DownloadActivity.class);
            rows = downloads.findViewById(R.id.recycler_view);
            settle();
            assertEquals("安装", button(rows, "龙城霸业"));
            assertEquals("下载中", button(rows, "仙侠奇缘"));
            click(rows, "仙侠奇缘");
            settle();
            // Pausing from the download list also shows 继续 on the home row, so both screens follow
            // the same task.
            assertEquals("继续", button(rows, "仙侠奇缘"));
            assertEquals("继续", button(list, "仙侠奇缘"));
        }
        // A new server starts on the freed port and replaces the field, so the resume below and
        // the rest of the test reach a live server.
        server = AppServer.start();
        click(rows, "仙侠奇缘");
        awaitButton(rows, "仙侠奇缘", "安装");
        assertEquals("安装", button(list, "仙侠奇缘"));
        assertTrue(manifest("example.game.xianxia.apk").contains("package=\"example.game.xianxia\""));

        // removing a download is asked first; then it leaves the list, its file is deleted, its game is back to 下载
        row(rows, "龙城霸业").findViewById(R.id.delete_btn).performClick();
        assertTrue(shown("删除任务将清空下载任务，您确认不体验这款游戏吗"));
        findText(dialog(), "删除").performClick();
        settle();
        // Only the deleted task leaves the list; the other finished download stays.
        assertNull(row(rows, "龙城霸业"));
        assertNotNull(row(rows, "仙侠奇缘"));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "example.game.longcheng.apk").exists());
        assertEquals("下载", button(list, "龙城霸业"));
    }

    @Test
    public void networkRulesAndStoragePermission() throws Exception {
        HomeTabActivity home = home();
        RecyclerView list = list(home);

        // no network: the error, and a way to the network settings
        network(-1);
        click(list, "龙城霸业");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(shown("当前网络异常，是否设置网络"));
        findText(dialog(), "设置").performClick();
        // nextAsked fails unless the settings intent was started from the dialog's button.
        nextAsked(Settings.ACTION_WIFI_SETTINGS);

        // storage refused in the system's permission dialog
        network(ConnectivityManager.TYPE_WIFI);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(list, "龙城霸业");
        // The system permission dialog is reached through a started intent, and receiveResult
        // answers it with two denials. The two denials match the two storage permissions, in the
        // order the request listed them.
        Intent asked = nextAsked(PackageManager.ACTION_REQUEST_PERMISSIONS);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        settle();
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("下载", button(list, "龙城霸业"));
        // Storage is granted again so the mobile-data part below is not stopped by the permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // mobile data: asked first; cancel leaves it, OK downloads
        network(ConnectivityManager.TYPE_MOBILE);
        click(list, "龙城霸业");
        assertTrue(shown("确认在非WIFI环境下下载?"));
        findText(dialog(), "取消").performClick();
        settle();
        assertEquals("下载", button(list, "龙城霸业"));
        // Cancel sends nothing to the server: game 1's count is still 12800.
        assertEquals(12800, State.num(server.state.game(1), "downloadCount"));
        click(list, "龙城霸业");
        findText(dialog(), "确定").performClick();
        awaitButton(list, "龙城霸业", "安装");
        assertEquals(12801, State.num(server.state.game(1), "downloadCount"));

        // Wi-Fi and mobile data both up: downloaded at once, and once
        network(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI);
        // The count is read before the click, so only this click's increment is checked, whatever
        // earlier steps left.
        int count = State.num(server.state.game(3), "downloadCount");
        click(list, "仙侠奇缘");
        awaitButton(list, "仙侠奇缘", "安装");
        assertFalse(shown("确认在非WIFI环境下下载?"));
        assertEquals(count + 1, State.num(server.state.game(3), "downloadCount"));
    }

    @Test
    public void wifiWithMobileDataNeitherPausesNorAsks() throws Exception {
        // Both networks are up with Wi-Fi active, so neither a pause nor the mobile-data dialog
        // should follow.
        network(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI);
        RecyclerView list = list(home());
        // a network that takes the request and never answers: the download keeps running
        server.stop();
        try (ServerSocket stalled = new ServerSocket(AppServer.PORT, 50, InetAddress.getLoopbackAddress())) {
            click(list, "仙侠奇缘");
            settle();
            assertEquals("下载中", button(list, "仙侠奇缘"));
            click(list, "仙侠奇缘");
            settle();
            // A click on 下载中 pauses and a click on 继续 resumes, with no dialog, while the stalled
            // request keeps the task running.
            assertEquals("继续", button(list, "仙侠奇缘"));
            click(list, "仙侠奇缘");
            settle();
            assertEquals("下载中", button(list, "仙侠奇缘"));
            assertFalse(shown("确认在非WIFI环境下下载?"));

            row(list, "仙侠奇缘").performClick();
            MyProgress progress = open(GameDetailActivity.class).findViewById(R.id.detail_game_download);
            settle();
            // The detail screen shows 0% for the same running task because the stalled socket
            // never sends a byte.
            assertEquals("已下载0%", progress.getText());
            progress.performClick();
            settle();
            assertEquals("继续", progress.getText());
            progress.performClick();
            settle();
            assertEquals("已下载0%", progress.getText());
            assertFalse(shown("确认在非WIFI环境下下载?"));
        }
        // A new server replaces the stopped one for the rest of the test class.
        server = AppServer.start();
    }

    @Test
    public void aboutAndHomeTabCheckForANewVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about).performClick();
        AboutActivity about = open(AboutActivity.class);
        settle();
        // the server's version is the app's own: no update is offered
        assertEquals("1.0", ((TextView) about.findViewById(R.id.new_version)).getText().toString());
        about.findViewById(R.id.update).performClick();
        settle();
        // With equal versions the update button opens no 版本更新 dialog.
        assertFalse(shown("版本更新"));

        // The server's version object is changed in place, then a new AboutActivity is built so it
        // fetches the version again.
        JsonObject version = server.state.obj("version");
        version.addProperty("version", "2.0");
        version.addProperty("versionCode", 2);
        version.addProperty("verType", "recommend");
        version.addProperty("updateMessage", "新增下载管理");
        version.addProperty("updateUrl", "http://server.example:15022/appserver/apk/platform-2.0.apk");
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settle();
        assertEquals("2.0", ((TextView) about.findViewById(R.id.new_version)).getText().toString());
        about.findViewById(R.id.update).performClick();
        settle();
        assertTrue(shown("新增下载管理"));
        findText(dialog(), "立即更新").performClick();
        assertTrue(shown("正在下载"));
        ProgressBar progress = dialog().findViewById(R.id.update_progress);
        settle();
        // After settle the update dialog's progress bar stands at 100, the whole new APK having
        // been fetched.
        assertEquals(100, progress.getProgress());
        assertInstaller("DayuGame.apk");
        // The downloaded package is the app's own, at versionCode 2, matching the version set on
        // the server.
        assertTrue(manifest("DayuGame.apk").contains("package=\"com.jalverix.platform\" android:versionCode=\"2\""));

        // the home tab offers it at the start
        Robolectric.buildActivity(HomeTabActivity.class).setup();
        settle();
        assertTrue(shown("新增下载管理"));
        // Both the update message and its 以后再说 button show in the dialog the home tab opened.
        assertTrue(shown("以后再说"));
    }
}
