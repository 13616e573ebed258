/*
 * Checks how a channel stamped into an APK's zip comment reaches the app and the SDK. apk() builds
 * a tiny zip and makes it the package's source file, ZipCommentUtil writes the channel bytes into
 * its comment, and MyApp.onCreate or ProfileManager.init read it back. The LOCAL_PREFS_NAME
 * preferences are cleared between steps so each read starts as a fresh install. The second test
 * shows that once the app has read the channel, a later SDK start on an APK with no comment still
 * finds it.
 */
package com.garletor.bsjsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.garletor.bsjsdk.profile.ProfileConstants.PrefKeys;
import com.garletor.bsjsdk.profile.ProfileManager;
import com.jalverix.platform.app.MyApp;
import com.jalverix.platform.library.SessionStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test starts with ProfileManager set up on this context before ChannelHelper is
        // called.
        ProfileManager.init(context, false);
    }

    private File apk() throws Exception {
        File f = tmp.newFile();
        // The zip holds one small entry and no comment, so no appendix can be read from it until
        // writeAppendix adds one.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
        }
        // Robolectric's package info is edited so the app's applicationInfo.sourceDir points at
        // this temporary zip.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.sourceDir = f.getPath();
        return f;
    }

    @Test
    public void noCommentMeansNoChannel() throws Exception {
        apk();
        // With no comment there is no channel domain, and the invite uid falls back to 0.
        assertNull(ChannelHelper.getChannelDomain(context));
        assertEquals(0, ChannelHelper.getInviteUid(context));
    }

    @Test
    @Config(application = MyApp.class)
    public void theAppReadsItsChannelAtItsStartAndSharesItWithGames() throws Exception {
        BSJSdkChannelDomain d = new BSJSdkChannelDomain();
        d.setChannelId(7);
        d.setInviteUid(4321);
        // The stamped channel has id 7 and invite uid 4321; the two differ so the assertions show
        // which field each call returns.
        ZipCommentUtil.writeAppendix(apk().getPath(), ChannelCodec.toBytes(d));
        // a fresh install of the stamped APK: the app's start resolves the channel
        context.getSharedPreferences(PrefKeys.LOCAL_PREFS_NAME, 0).edit().clear().commit();
        ((MyApp) context).onCreate();
        // SessionStore.getChannelId gives 4321, the invite uid, not the channel id 7.
        assertEquals(4321, SessionStore.getChannelId());

        // a game's SDK, whose own APK has no comment, takes the channel the app shared
        apk();
        context.getSharedPreferences(PrefKeys.LOCAL_PREFS_NAME, 0).edit().clear().commit();
        ProfileManager.init(context, false);
        // Channel id 7 and invite uid 4321 come back even though this APK has no comment.
        assertEquals(Integer.valueOf(7), ChannelHelper.getChannelDomain(context).getChannelId());
        assertEquals(4321, ChannelHelper.getInviteUid(context));
    }

    @Test
    @Config(application = MyApp.class)
    public void aChannelKeptAsJsonIsReadAtTheAppsStart() throws Exception {
        apk();
        // The channel is kept under "channel_ApkApendContent" as JSON, with no zip comment at all;
        // the app's start still yields 4321.
        context.getSharedPreferences(PrefKeys.LOCAL_PREFS_NAME, 0).edit().clear()
                .putString("channel_ApkApendContent", "{\"channelId\":7,\"inviteUid\":4321}").commit();
        ((MyApp) context).onCreate();
        assertEquals(4321, SessionStore.getChannelId());
    }
}
