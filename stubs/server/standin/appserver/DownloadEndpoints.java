// Stand-in for the app server (stubs/server, see AppServer): the downloads area. The download counter
// (game/count), the app's own version check (version/update), and the APK files that the games' downloadUrl and
// the version's updateUrl name (apk/...): each a small zip made on request, with an AndroidManifest.xml entry that
// names the game's package and version (or the app's, for its update). Data: the games and the version of
// data/seed.json.
package standin.appserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DownloadEndpoints implements AppServer.Area {
    /** The package of the app itself, whose update the version's updateUrl names. */
    private static final String APP_PACKAGE = "com.jalverix.platform";

    @Override
    public void register(AppServer s) {
        State st = s.state;
        s.on("game/count", req -> count(st, req));
        s.on("version/update", req -> update(st, req));
        s.files("apk/", path -> apk(st, AppServer.ROOT + path));
    }

    /** A download of a game was started: its downloadCount grows by the count the app reports. */
    private static JsonObject count(State st, Req req) {
        JsonObject game = st.requireGame(req);
        int added = req.num("downloadCount");
        if (added < 1) {
            throw Fail.bad("downloadCount 应为正数: " + added);
        }
        game.addProperty("downloadCount", State.num(game, "downloadCount") + added);
        JsonObject data = new JsonObject();
        data.add("gameId", game.get("id"));
        data.addProperty("downloadCount", State.num(game, "downloadCount"));
        return data;
    }

    /** VersionData: the newest version of the app when it is newer than the versionCode asked about, else none. */
    private static JsonObject update(State st, Req req) {
        int versionCode = req.num("versionCode");
        JsonObject version = st.obj("version");
        JsonObject data = new JsonObject();
        data.add("version", State.num(version, "versionCode") > versionCode ? version : null);
        return data;
    }

    /** The APK at a URL path: of the game whose downloadUrl ends with it, or the app's update; null if none does. */
    private static byte[] apk(State st, String path) throws IOException {
        for (JsonObject game : st.items("games")) {
            String url = State.str(game, "downloadUrl");
            if (url != null && url.endsWith(path)) {
                return zip(State.str(game, "packageName"), 1, State.str(game, "version"), State.str(game, "name"));
            }
        }
        JsonObject version = st.obj("version");
        String url = State.str(version, "updateUrl");
        if (url != null && url.endsWith(path)) {
            return zip(APP_PACKAGE, State.num(version, "versionCode"), State.str(version, "version"), null);
        }
        return null;
    }

    /** An APK-like zip: its manifest, with a fixed entry time so that every request gets the same bytes. */
    private static byte[] zip(String packageName, int versionCode, String versionName, String label) throws IOException {
        String manifest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + packageName
                + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + versionName + "\">\n"
                + "    <application" + (label == null ? "" : " android:label=\"" + label + "\"") + " />\n"
                + "</manifest>\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("AndroidManifest.xml");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
