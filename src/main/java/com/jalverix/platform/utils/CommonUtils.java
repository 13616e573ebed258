/*
 * Static helpers used across the app's screens: permission requests and device lookups,
 * installed-package scans, regex input checks, number and phone formatting, QR bitmap generation,
 * keyword highlighting, banner and toolbar setup, APK install intents and UTF-8 byte conversion.
 * The class keeps no state of its own; any shared state lives in the singletons some helpers call,
 * such as preferences, the game cache and the session store. highlightKeywords relies on
 * findAllIndexes, and decodeUtf8 delegates to decodeUtf8Range; the view and Handler helpers are
 * meant to be called on the UI thread.
 */
package com.jalverix.platform.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.platform.R;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.JsonBean;
import com.jalverix.platform.entry.ProvinceBean;
import com.jalverix.platform.entry.SystemPicData;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.widget.GlideImageLoader;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Both permission requests below use this code, so an activity's onRequestPermissionsResult
     * cannot tell READ_PHONE_STATE from READ_SMS by the code alone.
     */
    public static final int PERMISSION_REQUEST_CODE = 42;

    /*
    * 使用READ_PHONE_STATE获取设备id，要求运行时动态获取权限
    * */
    public static String getDeviceId3(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once, so the read below runs before the user answers;
            // if the read throws, the catch leaves the result as the empty string.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_REQUEST_CODE);
        }
        String guestId = "";
        try {
            TelephonyManager tm;
            tm = (TelephonyManager) activity.getSystemService(
                    Context.TELEPHONY_SERVICE);
            guestId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guestId;
    }


    /**
     * Label and icon are loaded for every installed package, and only then are entries with
     * FLAG_SYSTEM dropped, so the cost grows with all packages, not just the returned ones.
     */
    public static List<AppInfo> getNonSystemApps(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);
            AppInfo ai = new AppInfo();
            ai.appName = pi.applicationInfo.loadLabel(context.getPackageManager())
                    .toString();
            ai.packageName = pi.packageName;
            ai.versionName = pi.versionName;
            ai.versionCode = pi.versionCode;
            ai.appIcon = pi.applicationInfo.loadIcon(context.getPackageManager());
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(ai);
            }
        }
        return apps;
    }

    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The result arrives in the passed activity's onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    public static void requestSmsPermission(Activity getVerifyCodeBtn) {
        if (ContextCompat.checkSelfPermission(getVerifyCodeBtn, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getVerifyCodeBtn,
                    new String[]{Manifest.permission.READ_SMS},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Accepts 4 to 8 characters holding at least one digit, one lowercase and one uppercase
     * letter; for example "Ab12" matches and "Ab1" fails on length.
     */
    private static final Pattern PASSWORD_PATTERN =
            Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!@#$&.*\\s).{4,8}$");

    public static boolean isPasswordValid(String password) {
        return PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * Matches exactly 15 digits, or 17 digits followed by a digit, X or x (which also covers 18
     * digits).
     */
    public static final Pattern ID_CARD_PATTERN =
            Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");

    public static boolean isIdCardValid(String idCard) {
        return ID_CARD_PATTERN.matcher(idCard).matches();
    }

    /**
     * Precedence is cardPhone, then a masked displayPhone, then account; "" is returned only when
     * all three are empty. Example: cardPhone empty and displayPhone "12345678901" gives
     * "123****8901", while a displayPhone of any other length is returned unmasked.
     */
    public static String getDisplayPhone(String cardPhone, String displayPhone, String account) {


        if (TextUtils.isEmpty(cardPhone) && TextUtils.isEmpty(displayPhone) && TextUtils.isEmpty(account)) {
            return "";
        }

        if (TextUtils.isEmpty(cardPhone)) {
            if (TextUtils.isEmpty(displayPhone)) {
                return account;
            } else {
                if (displayPhone.length() == 11) {
                    return displayPhone.substring(0, 3) + "****" + displayPhone.substring(displayPhone.length() - 4);
                }
                return displayPhone;
            }
        } else {
            return cardPhone;
        }
    }

    public static void showKeyboardDelayed(final Activity activity, final TextView view) {
        Handler handler = new Handler();
        // With a delay of 0 the toggle still runs on a later pass of the calling thread's message
        // loop, after the current layout work has finished.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final Context context = view.getContext();
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * DecimalFormat rounds half-even, so 2.5 gives "2" and 3.5 gives "4".
     */
    public static String formatIntegerCount(double i) {
        DecimalFormat df = new DecimalFormat("#");
        return df.format(i);
    }

    /**
     * The "#" integer part is optional, so values below 1 lose their leading zero: 0.5 gives ".5".
     */
    public static String formatOneDecimalCount(double i) {
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(i);
    }

    /**
     * Amounts are rounded down to a bucket and shown with a "+" suffix. Examples: 57 gives
     * "消费：50+", 456 gives "400+", 4567 gives "4000+", 45678 gives "4.6万+" (one decimal place in
     * units of ten thousand), and 123456 gives "12万+" (whole units of ten thousand).
     */
    public static void showConsumeCount(double consumeCount, TextView consumeText) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (consumeCount < 100) {
            consumeText.setText("消费：" + ((int) (consumeCount / 10)) * 10 + "+");
        } else if (consumeCount < 1000) {
            consumeText.setText("消费：" + ((int) (consumeCount / 100)) * 100 + "+");
        } else if (consumeCount < 10000) {
            consumeText.setText("消费：" + ((int) (consumeCount / 1000)) * 1000 + "+");
        } else if (consumeCount < 100000) {
            consumeText.setText("消费：" + df.format(consumeCount / 10000) + "万+");
        } else {
            consumeText.setText("消费：" + ((int) (consumeCount / 10000)) + "万+");
        }
    }

    public static Bitmap createQrCode(String contents) {
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        // Highest error-correction level with UTF-8 text, so non-ASCII contents encode correctly.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            /**
             * 参数1: 二维码包含的信息
             * 参数2: 编码类型  BarcodeFormat.QR_CODE 固定值,就是二维码
             * 参数3、4: 图片的宽, 高
             * 参数5: 包含一些如编码、纠错级别等等的属性设定
             */
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, 300, 300, hst);
            // Pixels are stored row-major, index y * width + x: set modules become opaque black
            // and all others opaque white.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * matrix.getWidth() + x] = 0xff000000;
                    } else {
                        pixels[y * matrix.getWidth() + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(),
                    matrix.getHeight());
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding fails, so callers must handle a null bitmap.
        return null;
    }

    /**
     * Each side becomes (screen width - 3m - m/3) / 3, where m is the margin_15 pixel offset; for
     * m = 45 on a 1080-pixel screen that is (1080 - 135 - 15) / 3 = 310. The view's context must
     * be an Activity and its layout params RelativeLayout params, or the casts throw.
     */
    public static void setSquareImageSize(Context context, ImageView ivPortrait) {
        int marginLeft = (int) context.getResources().getDimensionPixelOffset(R.dimen.margin_15) * 3;
        int marginRight = (int) context.getResources().getDimensionPixelOffset(R.dimen.margin_15) / 3;
        int screenWidth = ((Activity) ivPortrait.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPortrait.getLayoutParams();
        layoutParams.width = (screenWidth - marginLeft - marginRight) / 3;
        layoutParams.height = (screenWidth - marginLeft - marginRight) / 3;
        ivPortrait.setLayoutParams(layoutParams);
    }

    /**
     * Offsets are found by repeatedly cutting the string after each match and adding up the cut
     * lengths, so matches do not overlap. Example: "abcab" with "ab" gives offset 2 and then 5,
     * from which 0 and 3 are recorded; "aaa" with "aa" gives only 0.
     */
    public static List<Integer> findAllIndexes(String content, String var) {
        List<Integer> indexes = new ArrayList<>();
        int offset = 0;
        while (content.indexOf(var) != -1) {
            int index = content.indexOf(var);
            String str = content.substring(0, index + var.length());
            offset += str.length();

            indexes.add(offset - var.length());
            content = content.substring(content.indexOf(var) + var.length());
        }
        return indexes;
    }

    public static SpannableStringBuilder highlightKeywords(String content,
                                                           List<String> keywords, int color) {
        // HTML is stripped first and the same plain text is used for both the search and the
        // builder, so span offsets line up with the displayed text.
        content = Html.fromHtml(content).toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        for (String keyword : keywords) {
            List<Integer> indexes = findAllIndexes(content, keyword);
            for (int index : indexes) {
                ssb.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so a connected but inactive Wi-Fi link reports
        // false.
        NetworkInfo mWifi = connectivityManager.getActiveNetworkInfo();
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

        public static boolean openQqGroup(String qqKey, Context context) {
        Intent intent = new Intent();
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        SystemPicData systemPicData = appPreferences.getObject("icon_info", SystemPicData.class);
        // A group key stored under "icon_info" in preferences takes priority; the qqKey argument
        // is used only when that stored value is empty.
        if (TextUtils.isEmpty(systemPicData.getQqGroup())) {
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
        } else {
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + systemPicData.getQqGroup()));
        }
        try {
            // NEW_TASK is required because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) { // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    /**
     * Null or empty input becomes "" so the view is cleared.
     */
    public static void setTextOrEmpty(TextView h5Name, String name) {
        if (TextUtils.isEmpty(name)) {
            h5Name.setText("");
        } else {
            h5Name.setText(name);
        }
    }

    public static void setEditTextOrEmpty(EditText h5Name, String name) {
        if (TextUtils.isEmpty(name)) {
            h5Name.setText("");
        } else {
            h5Name.setText(name);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view that has a window token there is no window to hide the keyboard
        // from, so nothing happens.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static ArrayList<JsonBean> parseProvinces(String address) {
        Gson gson = new Gson();
        // Gson maps the JSON text onto ProvinceBean, and only its province list is returned.
        ProvinceBean provinceBean = gson.fromJson(address, ProvinceBean.class);
        return provinceBean.getProvince();
    }

    public static void setupBanner(Banner banner, List<String> images, boolean isSinglePic) {
        List<String> bannerData;
        if (images == null) {
            bannerData = new ArrayList<>();
        } else {
        bannerData = images;
    }
        // A null or empty image list hides the banner; otherwise it is configured and start() is
        // called last, after every setting has been applied.
        if(bannerData.size() > 0){
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader(isSinglePic));
        //设置图片集合
        banner.setImages(bannerData);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    } else {
        banner.setVisibility(View.GONE);
    }
    }

    public static Double min(Double a, Double b) {
        // Comparing unboxes both values, so neither may be null; when they are equal, b is
        // returned.
        if (a >= b) {
            return b;
        } else {
            return a;
        }
    }

    /**
     * Null gives an empty array. The fallback strips the 2-byte length prefix that writeUTF
     * writes; note that modified UTF-8 encodes NUL and supplementary characters differently from
     * standard UTF-8.
     */
    public static byte[] toUtf8Bytes(String str) {
        if (str == null) {
            return new byte[0];
        }

        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // fall back to the modified UTF-8 written by DataOutputStream, minus its length prefix
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream output = new DataOutputStream(baos);

                output.writeUTF(str);
                byte[] data = baos.toByteArray();

                baos.close();
                output.close();

                byte[] dist = new byte[data.length - 2];
                System.arraycopy(data, 2, dist, 0, dist.length);

                return dist;
            } catch (IOException ex) {
            }
        }
        return new byte[0];
    }

    public static String decodeUtf8(byte[] bs) {
        if (bs == null) {
            return "";
        }

        return decodeUtf8Range(bs, 0, bs.length);
    }

    /**
     * offset and length must lie within bs, because the String constructor throws for an
     * out-of-range slice and that exception is not caught here.
     */
    public static String decodeUtf8Range(byte[] bs, int offset, int length) {
        if (bs == null) {
            return "";
        }
        try {
            return new String(bs, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // unsupported encoding yields an empty string
        }
        return "";
    }

        /**
         * A game is matched to an installed non-system app by its display label equalling the game
         * name. The result is true only if a matching app's versionName differs (null-safe
         * comparison); a game that is not installed yields false.
         */
        public static boolean hasVersionMismatch(Context context, UserGame userGame) {
        boolean hasMismatch = false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
                if (appName.equals(userGame.getGame().getName())) {
                    if (!TextUtils.equals(pi.versionName, userGame.getGame().getVersion())) {
                        hasMismatch = true;
                        break;
                    }
                }
            }
        }
        return hasMismatch;
    }

    public static List<UserGame> buildUserGameList(Context context, List<Game> gameList) {
        if (gameList == null) {
            gameList = new ArrayList<>();
        }
        final GameCache gameCache = GameCache.getInstance();
        final SessionStore sessionStore = SessionStore.getInstance(context);
        List<UserGame> userGameList = new ArrayList<>();
        // Duplicates are removed by game id, keeping the first occurrence and the input order;
        // each kept game goes through GameCache.saveGame, which supplies the UserGame.
        for (Game game : gameList) {
            Boolean flag = false;
            for (int i = 0; i < userGameList.size(); i++) {
                //如果已经添加了，不再重复添加
                if (userGameList.get(i).getGame().getId() == game.getId()) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                userGameList.add(gameCache.saveGame(game));
            }
        }

        // The session store receives the full input list, including any duplicates skipped above.
        sessionStore.updateGamesStatus(gameList);
        return userGameList;
    }

    public static void installApk(Context context, File file) {
        Log.e("download_file", "" + file);
        if (file.exists()) {
            // From Android N on, file URIs cannot be shared with other apps, so the APK is exposed
            // through a FileProvider content URI with a read grant; the authority string must
            // match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, "com.jalverix.platform.fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ToastUtils.show(context, context.getString(R.string.install_fail_file_not_exist));
        }
    }

    public static void applyScrollAlpha(Activity activity, float totalScrollRange, float verticalOffset, View toolbar) {
        // A positive offset fades the toolbar out over 60 pixels: an offset of 30 gives alpha 0.5,
        // and 60 or more gives 0.
        if (verticalOffset > 0) {
            float alpha = 1 - verticalOffset * 1.0f / 60;
            if (alpha < 0) {
                alpha = 0;
            }
            toolbar.setAlpha(alpha);
            return;
        }
        float distance = totalScrollRange - 50;
        // While collapsing, progress is |offset| / (range - 50), clamped to the range 0 to 1.
        // Example: range 250 and offset -100 give 100 / 200 = 0.5. The toolbar itself stays
        // opaque, and only its background blends from transparency toward main_color, reaching
        // main_color at 1.
        float alpha = Math.abs(verticalOffset) * 1.0f / distance;
        if (alpha < 0) {
            alpha = 0;
        }
        if(alpha > 1){
            alpha = 1;
        }
        toolbar.setAlpha(1f);

        if (alpha >= 1) {
            toolbar.setBackgroundColor(activity.getResources().getColor(R.color.main_color));
        } else {
            toolbar.setBackgroundColor(ColorUtils.blendColors(activity,alpha, R.color.transparency, R.color.main_color));
        }

    }

    public static String getDayuUserId(Context context) {
        String dataYouId;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Reads the integer meta-data DAYU_USERID from the app's own manifest, with 1 when the
            // key is absent; a lookup failure also yields "1".
            dataYouId = String.valueOf(appInfo.metaData.getInt("DAYU_USERID", 1));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            dataYouId = "1";
        }
        return dataYouId;
    }
}
