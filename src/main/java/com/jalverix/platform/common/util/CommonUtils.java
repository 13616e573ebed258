/*
 * Static helpers for an Android client, covering UTF-8 conversion, tolerant number parsing, date
 * formatting, network and proxy checks, installed-package queries, APK signature and channel
 * lookup, install and uninstall intents, file and cache cleanup, permission requests and small UI
 * helpers. The class holds no instances, and its shared state is a few public statics.
 * debugEnabled and logTag gate and tag every log* helper. calendarRef is a lazily created Calendar
 * shared by formatDate and currentDate. Several helpers read or write SessionStore:
 * collectInstalledPackages stores package names there, isUpdateCheckDue reads a timestamp from it,
 * and convertGames pushes game status into it.
 */
package com.jalverix.platform.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.jalverix.platform.R;
import com.jalverix.platform.common.HttpEntityStreams;
import com.jalverix.platform.entry.AppInfo;
import com.jalverix.platform.entry.Game;
import com.jalverix.platform.entry.UserGame;
import com.jalverix.platform.library.GameCache;
import com.jalverix.platform.library.SessionStore;
import com.jalverix.platform.utils.ToastUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * This class provides a collection of handy utilities.
 */
@SuppressLint("SimpleDateFormat")
public class CommonUtils {
	
   /**
    * Request code passed to ActivityCompat.requestPermissions by requestReadSmsPermission and
    * getDeviceId2, so the activity's onRequestPermissionsResult receives it. Both requests use
    * this same value.
    */
   public static final int PERMISSION_REQUEST_CODE = 42;
	
	/**
	 * Gate for every log* helper below; while false, which is the default, they drop their message
	 * without touching Log.
	 */
	public static boolean debugEnabled = false;
	/**
	 * Tag the log* helpers pass to android.util.Log. It stays null until a caller assigns it.
	 */
	public static String logTag;
	public static String statusMessage = "";
	/** Tag used to identify this class in log messages. */
	private static final String TAG = "Utils";

    /**
     * Charset name used by encodeUtf8 and bytesToStringRange when converting between String and
     * bytes.
     */
    private static final String UTF8_CHARSET = "UTF-8";
    /**
     * Weak reference, so the garbage collector may clear the cached Calendar at any time;
     * formatDate and currentDate re-create it whenever get() returns null.
     */
    private static WeakReference<Calendar> calendarRef;
	
    // ==================================================================================================================
 	// === Private final static data members
 	// ==================================================================================================================
     
 	/** Regular Expression pattern used to validate passwords. */
     private static final Pattern PASSWORD_PATTERN = Pattern
             .compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!@#$&.*\\s).{4,8}$");

	/**
	 * A null input gives an empty array. The normal path is String.getBytes with the UTF-8 charset
	 * name, and the catch branch runs only if that name is rejected.
	 */
	public static byte[] encodeUtf8(String input) {
        if (input == null) return new byte[0];
        try {
            return input.getBytes(UTF8_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                // writeUTF emits a 2-byte big-endian length before the modified UTF-8 bytes. It
                // throws UTFDataFormatException, an IOException, when the encoded form exceeds
                // 65535 bytes.
                out.writeUTF(input);
                byte[] utf8 = bytes.toByteArray();
                bytes.close();
                out.close();
                // Drops the 2-byte length prefix written by writeUTF, so a 3-byte encoding such as
                // "abc" becomes 3 bytes of output. Modified UTF-8 still differs from standard
                // UTF-8 for NUL and for supplementary characters.
                byte[] stripped = new byte[utf8.length - 2];
                System.arraycopy(utf8, 2, stripped, 0, stripped.length);
                return stripped;
            } catch (IOException ioe) { }
            // Reached only when the writeUTF fallback failed; callers get an empty array rather
            // than an exception.
            return new byte[0];
        }
    }

    /**
     * A null input gives an empty string; otherwise the whole array is decoded through
     * bytesToStringRange.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) return "";
        return bytesToStringRange(bytes, 0, bytes.length);
    }

    /**
     * Decodes len bytes starting at index start. An out-of-range start or len makes the String
     * constructor throw IndexOutOfBoundsException, which this method does not catch.
     */
    public static String bytesToStringRange(byte[] bytes, int start, int len) {
        if (bytes == null) return "";
        try {
            return new String(bytes, start, len, UTF8_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            return "";
        }
    }
	
	/**
	 * Null or empty input gives 0, and surrounding whitespace is trimmed before parsing. Text that
	 * is not a base-10 int, or that is out of int range, also gives 0, so callers cannot tell it
	 * from a real "0". For example, " 42 " gives 42 and "4.2" gives 0.
	 */
	public static int parseIntSafe(String value) {
        if(TextUtils.isEmpty(value)){
        	return 0;
        }
		
        try {
            return Integer.parseInt(value.trim(), 10);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }
	
	/**
	 * Only null is checked up front; an empty or blank string reaches parseFloat, throws
	 * NumberFormatException and yields 0. parseFloat also accepts forms such as "1e3", "NaN" and
	 * "Infinity".
	 */
	public static float parseFloatSafe(String value) {
        if (value == null) return 0;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }
	
	/**
	 * Same rules as parseFloatSafe: null and unparsable text give 0, and "9223372036854775808"
	 * gives 0 because it overflows long.
	 */
	public static long parseLongSafe(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Each log* helper forwards to the matching Log level with logTag, but only while debugEnabled
     * is true, so calls cost one flag check when logging is off.
     */
    public static void logVerbose(String msg) {
        if (debugEnabled) {
            Log.v(logTag, msg);
        }
    }

    /**
     * The Throwable overloads let Log append the stack trace of tr after msg.
     */
    public static void logVerbose(String msg, Throwable tr) {
        if (debugEnabled) {
            Log.v(logTag, msg, tr);
        }
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d(logTag, msg);
        }
    }

    public static void logDebug(String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(logTag, msg, tr);
        }
    }

    public static void logInfo(String msg) {
        if (debugEnabled) {
            Log.i(logTag, msg);
        }
    }

    public static void logInfo(String msg, Throwable tr) {
        if (debugEnabled) {
            Log.i(logTag, msg, tr);
        }
    }

    public static void logWarn(String msg) {
        if (debugEnabled) {
            Log.w(logTag, msg);
        }
    }

    public static void logWarn(String msg, Throwable tr) {
        if (debugEnabled) {
            Log.w(logTag, msg, tr);
        }
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e(logTag, msg);
        }
    }

    public static void logError(String msg, Throwable tr) {
        if (debugEnabled) {
            Log.e(logTag, msg, tr);
        }
    }
	
	/**
	 * Formats a date (in millis) to the yyyy-MM-dd date format.
	 * 
	 * @param dateInMs
	 *            The date with and represented in milliseconds (Typically
	 *            obtained using Java API).
	 * @return A string holding date in ISO format.
	 */
	public static String formatDate(long dateInMs) {
		// A new formatter is built on each call, so formatter state is never shared. It uses the
		// device's default time zone and locale; for example, 0 ms gives "1970-01-01" in any zone
		// from UTC to UTC+23.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		// Re-creates the cached Calendar when it was never made or the collector has cleared the
		// weak reference.
		if (calendarRef == null || calendarRef.get() == null) {
			calendarRef = new WeakReference<Calendar>(Calendar.getInstance());
		}

		Calendar cal = calendarRef.get();
		// Sets the time on the shared cached Calendar itself, and currentDate later formats this
		// same instance.
		cal.setTimeInMillis(dateInMs);

		return fmt.format(cal.getTime());
	}
	
	/**
	 * Get current date string, use the default format.
	 * 
	 * @return The current date as yyyy-MM-dd.
	 */
	
	public static String currentDate(){
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		if (calendarRef == null || calendarRef.get() == null) {
			calendarRef = new WeakReference<Calendar>(Calendar.getInstance());
		}
		
		Calendar cal = calendarRef.get();
		return fmt.format(cal.getTime());
	}

    /**
     * Walks every network reported by getAllNetworkInfo and returns true at the first one in
     * CONNECTED state. A missing manager, a null array or any exception, such as a
     * SecurityException when the network-state permission is absent, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        // 判断网络情况
        boolean netState = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                Log.w(TAG, "couldn't get connectivity manager");
            } else {

                NetworkInfo[] netinfo = manager.getAllNetworkInfo();
                if (netinfo != null) {
                    for (int i = 0; i < netinfo.length; i++) {
                        if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            netState = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netState;
    }

    public static boolean checkActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo active = manager.getActiveNetworkInfo();
            if (active != null) {
                int type = active.getType();
            }
        }
        return false;
    }


	/**
	 * Formats a date (in millis) to the yyyy-MM-dd HH:mm format.
	 * 
	 * @param dateInMs
	 *            The date with and represented in milliseconds (Typically
	 *            obtained using Java API).
	 * @return A string holding date and time.
	 */
	public static String formatDateTime(long dateInMs) {
		// Formats through a fresh Date and does not use the cached Calendar. HH is the 24-hour
		// clock, so 3,600,000 ms in UTC gives "1970-01-01 01:00".
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return fmt.format(new Date(dateInMs));
	}
	
	/**
	 * Copies in 8 KB chunks until read reports end of stream, then closes both streams. If read or
	 * write throws, neither stream is closed here and the caller must close them.
	 */
	public static void copyStream(InputStream input, FileOutputStream output) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = input.read(buffer)) > 0;) {
			output.write(buffer, 0, n);
		}
		input.close();
		output.close();
	}
	
	/**
	 * Returns null when the response has no entity or reading fails. EntityUtils.toString consumes
	 * the entity content, so the body cannot be read again afterwards.
	 */
	public static String getStringResponse(HttpResponse response) {

		if (response.getEntity() != null) {
			try {
				return EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				logDebug("getStringResponse meet ParseException", e);
			} catch (IOException e) {
				logDebug("getStringResponse meet IOException", e);
			}
		}
		return null;

	}
	
	/**
	 * Returns null both when the response has no entity and when HttpEntityStreams fails with
	 * IllegalStateException or IOException; failures are logged only while debugEnabled is set.
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {

		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}

		try {
			return HttpEntityStreams.getContentStream(entity);
		} catch (IllegalStateException e) {
			logDebug("getInputStreamResponse meet IllegalStateException", e);
		} catch (IOException e) {
			logDebug("getInputStreamResponse meet IOException", e);
		}

		return null;

	}
	
	/**
	 * Each child fades in over 50 ms while sliding down from one own-height above its slot over
	 * 100 ms. The 0.5 delay is a fraction of the set's duration, which the set takes from its
	 * longest child (100 ms), so successive children start about 50 ms apart.
	 */
	public static LayoutAnimationController createLayoutAnimation() {
		// alpha animation
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		// move from top to list item
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		return new LayoutAnimationController(set, 0.5f);
	}
	
	/**
	 * Keeps only packages whose FLAG_SYSTEM bit is clear and drops the calling app itself. Updated
	 * system apps also carry FLAG_SYSTEM, so they are excluded too.
	 */
	public static List<PackageInfo> getNonSystemPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		String packagename = context.getPackageName();
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		for (PackageInfo packageinfo : packageinfos) {
			if ((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) { // 排除系统应用
				continue;
			}
			if (packagename.equals(packageinfo.packageName)) { // 排除自己
				continue;
			}
			result.add(packageinfo);
		}
		return result;
	}
	
	/**
	 * Returns every installed package unfiltered and, as a side effect, hands all their package
	 * names to SessionStore.
	 */
	public static List<PackageInfo> collectInstalledPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		ArrayList<String> packagesAvilable = new ArrayList<String>();
		for (PackageInfo packageinfo : packages) {
			result.add(packageinfo);
			packagesAvilable.add(packageinfo.packageName);
		}
		SessionStore sessionStore = SessionStore.getInstance(context);
		sessionStore.setInstalledPackages(packagesAvilable);
		return result;
	}
	
	/**
	 * Get the list of user apps installed in this phone
	 */
	public static List<AppInfo> getUserApps(Context context){
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);
		List<AppInfo> result = new ArrayList<AppInfo>();
		for (int i = 0; i < packageinfos.size(); i++) {
			AppInfo temAppInfo = null;
			PackageInfo packageinfo = packageinfos.get(i);
			temAppInfo = new AppInfo();
			temAppInfo.appName = packageinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
			temAppInfo.packageName = packageinfo.packageName;
			temAppInfo.versionName = packageinfo.versionName;
			temAppInfo.versionCode = packageinfo.versionCode;
			temAppInfo.appIcon = packageinfo.applicationInfo.loadIcon(context.getPackageManager());
			// The system-flag test comes after the label and icon loads, so system packages are
			// fully loaded and then discarded.
			if ((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // 排除系统应用
				result.add(temAppInfo);
			}
		}
		return result;
	}
	
	/**
	 * Check apk files signature
	 */
	public static boolean compareFileWithSignature(String fileLocal, String fileDownload){
		long start = System.currentTimeMillis();
		if(TextUtils.isEmpty(fileLocal) || TextUtils.isEmpty(fileDownload)){
			return false;
		}
		
		String local = getApkSignature(fileLocal);
		String download = getApkSignature(fileDownload);
		long end = System.currentTimeMillis();
		long total = end - start;
		CommonUtils.logVerbose("compareFileWithSignature total time is " + total);
		return (!TextUtils.isEmpty(local) && local.equals(download)) ? true : false;
	}
	
	/**
	 * Opens the file as a JarFile and fingerprints the signer of AndroidManifest.xml. It returns
	 * an empty string when the entry is missing, has no certificates or an IOException occurs. A
	 * SecurityException from jar verification is not caught here.
	 */
	public static String getApkSignature(String filePath){
		String signature = ""; 
		
		JarFile jarfile = null;
		try {
			jarfile = new JarFile(filePath);
			byte[] readBuffer = new byte[8192];
			JarEntry anEntry = jarfile.getJarEntry("AndroidManifest.xml");
            if(anEntry!=null) {
                InputStream is = jarfile.getInputStream(anEntry);
                try {
                    // JarEntry certificates are only available after the entry's stream has been
                    // read to the end, so the bytes are read and thrown away before
                    // getCertificates is called.
                    while(is.read(readBuffer) > 0){}
                } finally {
                    is.close();
                }
            }

            Certificate[] certificates = anEntry == null?null:anEntry.getCertificates();
            if(certificates!=null && certificates.length>0) { 
            	// Hashes the text form of the first certificate's public key, not the
            	// certificate's encoded bytes; any further certificates are ignored.
            	signature = md5Hex(String.valueOf(certificates[0].getPublicKey()));
            }
		} catch (IOException e) {
			CommonUtils.logWarn("occur IOException when get file signature", e);
		} finally {
			if (jarfile != null) {
				try {
					jarfile.close();
				} catch (IOException e) {
				}
			}
		}
		
        return signature;
    }
	
	/**
	 * MD5 over the UTF-8 bytes of src, returned as 32 lowercase hex characters. It returns an
	 * empty string if MD5 or the charset is unavailable, and a null src throws
	 * NullPointerException.
	 */
	public static String md5Hex(String src) {
		String ret = "";
		try {
			byte[] b = src.getBytes("utf8");
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(b, 0, b.length);
			byte[] md5 = md.digest();

			ret = toHexString(md5);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Writes two lowercase hex characters per byte, high nibble first. For byte 0xA7 (-89), (-89
	 * >>> 4) & 0x0f is 10, giving 'a', then the low nibble 7 gives '7', so the output is "a7".
	 */
	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The shift acts on the sign-extended int, so the & 0x0f mask is what keeps only the
			// byte's upper four bits.
			int t = (b[i] >>> 4) & 0x0f;
			for (int j = 0; j < 2; j++) {
				if (t >= 0 && t <= 9) {
					sb.append((char)('0'+t));
				} else {
					sb.append((char)('a'+t-10));
				}
				// Switches t to the low nibble for the second pass of the inner loop.
				t = b[i] & 0x0f;
			}
		}
		return sb.toString();
	}
	
	/* Checks if external storage is available for read */
	public static boolean isExternalStorageReadable() {
	    // Reading only needs a mount, so read-only storage also counts as readable.
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ||
	        Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Check whether external storage is mounted.
	 */
	public static boolean isExternalStorageMounted(){
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY returns false here.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * get all query params in a map structure
	 */
	public static HashMap<String, String> parseQueryParams(Uri uri){
		// Returns an empty map when the URI has no query. Any &-piece without '=' makes the whole
		// result null, not a partial map, and a repeated key keeps its last value.
		HashMap<String, String> result = new HashMap<String, String>();
		String query = uri.getQuery();
		if (query == null) {
			return result;
		}
		String[] queries = query.split("&");
		for(String item: queries){
			if(item.indexOf("=") == -1){
				return null;
			}
			// The key is the text before the first '='. The -1 limit on the value split keeps a
			// trailing empty field, so "b=" maps b to "". Only the field between the first and
			// second '=' is kept, so "c=x=y" maps c to "x".
			String key = item.split("=")[0];
			String value = item.split("=", -1)[1];
			result.put(key, value);
		}
		return result;
	}
	
	/**
	 * Get the proxy host for network connection.
	 */
	public static HttpHost getProxyHost(final Context context){
        // Returns a proxy only when the active network is available and of mobile type and the
        // system reports a default proxy host. Wi-Fi, no network or no configured host all give
        // null.
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        HttpHost host = null;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isAvailable()){
            boolean isMobileNetwork = networkInfo.getType()== ConnectivityManager.TYPE_MOBILE;
            if(isMobileNetwork){
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                if(proxyHost != null){
                    host = new HttpHost(proxyHost, proxyPort, "http");
                }
            }
        }
        
        return host;
	}
	
	// 打开系统安装界面安装指定的apk文件
	public static void installApk(Context context, File apkFile) {
		// A missing file shows a toast and starts no activity.
		if (apkFile.exists()) {
			if (Build.VERSION.SDK_INT >= 24) {
				//兼容android 7.0  
				Uri fileUri = FileProvider.getUriForFile(context,
						"com.jalverix.platform.fileprovider", apkFile);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				// setFlags replaces all flags, so it must run before addFlags; in the opposite
				// order it would wipe the read grant the installer needs for the content URI.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				// NEW_TASK lets this start from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else {
			ToastUtils.showToast(context, context.getString(R.string.install_fail_file_not_exist));
		}
	}
	
	/**
	 * This method tries to uninstall an application with the given package
	 * name
	 * 
	 * @param context
	 *            Application's environment.
	 * @param packageName
	 *            The package name of the target application
	 */
	public static void uninstallPackage(Context context, String packageName) {
		// create the URI for the package to delete
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent removeIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		// start the uninstall activity in a new task
		removeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// fire an intent that will eventually trigger the uninstall wizard
		context.startActivity(removeIntent);
	}

	public static HashMap<String, Object> buildApkInfo(Context context, File apk) {
		PackageManager pm = context.getPackageManager();
		// Path of an archive that is not installed; getPackageArchiveInfo returns null for a file
		// it cannot parse, and the method then returns null.
		String PATH_PackageParser = apk.getAbsolutePath();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(PATH_PackageParser,
				PackageManager.GET_ACTIVITIES);
		if (packageInfo == null) {
			return null;
		}
		ApplicationInfo appInfo = packageInfo.applicationInfo;
		// An archive's ApplicationInfo has no source path to load resources from, so both source
		// fields are pointed at the file before getApplicationIcon; appInfo is this same object.
		packageInfo.applicationInfo.sourceDir = PATH_PackageParser;
		packageInfo.applicationInfo.publicSourceDir = PATH_PackageParser;
		Drawable image = pm.getApplicationIcon(appInfo);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The value under "icon_url" is a Drawable, and "info" and "product_description" both hold
		// the absolute path.
		map.put("icon_url", image);
		map.put("name", apk.getName());
		map.put("info", PATH_PackageParser);
		map.put("product_description", apk.getAbsolutePath());
		map.put("pay_category", 1);
		map.put("place_holder", false);
		return map;
	}

	/**
	 * Returns false when deletion fails or any exception occurs, such as a null path making new
	 * File throw NullPointerException. A non-empty directory is not removed.
	 */
	public static boolean deleteFile(String path) {

		boolean result = false;
		try {
			final File file = new File(path);
			result = file.delete();
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * delete apk files
	 */
	public static void deleteApkWithToast(Context context, String path) {

		// Shows a success or failure toast according to deleteFile's result.
		if (deleteFile(path)) {
			ToastUtils.showToast(context, "已为您删除安装包!");
		} else {
			ToastUtils.showToast(context, "删除安装包失败!");
		}

	}
	
	public static boolean isUpdateCheckDue(Context context) {
		SessionStore session = SessionStore.getInstance(context);

		// A stored timestamp of 0 makes the check due at once, and a clock set backwards gives a
		// negative difference and false.
		long lastCheck = session.getProductUpdateTimestamp();
		long now = System.currentTimeMillis();

		// 24 * 60 * 60 * 1000 is 86,400,000 ms; the check is due only when strictly more than one
		// day has passed.
		return (now - lastCheck) > 24 * 60 * 60 * 1000L;
	}
	
	public static void formatTwoStrings(Context context, String... items) {
		if (items == null || items.length != 2) {
			return;
		}
		String.format("%s - %s", items[0], items[1]);
	}
	


	/**
     * read the logcat output
     */
    public static String readLogcat() {
        BufferedReader bifferedReader = null;
        try {
            Process p = Runtime.getRuntime().exec(
                    new String[]{"logcat", "-d", "机锋市场:v"});
            bifferedReader = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line terminators, so the platform separator is appended back after
            // each line.
            String lineSeparator = System.getProperty("line.separator");
            while ((line = bifferedReader.readLine()) != null) {
                sb.append(line);
                sb.append(lineSeparator);
            }
            String log = sb.toString();
            return log;

        } catch (IOException ex) {
            return "";
        } finally {
        	if(bifferedReader != null){
        		try {
					bifferedReader.close();
				} catch (IOException e) {
				}
        	}
        }
    }
    
    /**
     * Deletes only the top-level entries of the download cache directory and of this app's cache
     * directory. File.delete fails on non-empty subdirectories, so they remain, and each result is
     * ignored.
     */
    public static void clearCacheFiles(Context context){
    	    //下载缓存
    	    File[] list = Environment.getDownloadCacheDirectory().listFiles();
    	    // listFiles returns null when the directory is missing or unreadable, so the loop is
    	    // skipped.
    	    if(list != null){
	    	    for(File file : list)
	    	        file.delete();
    	    }
    	    //直接在应用目录下的一个缓存目录
    	    list = context.getCacheDir().listFiles();
    	    if(list != null){
    	    	for(File file : list)
    	    		file.delete();
    	    }
    }


	/**
	 * Matches installed non-system apps to the game by display label, not package name. It returns
	 * true at the first label match whose versionName differs from the game's version. No matching
	 * app gives false, and labels change with the device locale.
	 */
	public static boolean hasVersionMismatch(Context context, UserGame game){
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageL = packageManager.getInstalledPackages(0);
		for (PackageInfo packageInfo: packageL){
			if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
				//non system apps
				if(packageInfo.applicationInfo.loadLabel(packageManager).toString().equals(game.getGame().getName())){
					if(!packageInfo.versionName.equals(game.getGame().getVersion())){
						return true;
					}
				}
			}
		}


		return false;
	}

	/**
	 * The pixel value is truncated toward zero; 10 dp at density 1.5 gives 15, while 1 dp at
	 * density 0.75 gives 0.
	 */
	public static int dpToPx(Context context, final float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}


	/**
	 * Checks only the type of the active network; a null active network gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		return (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI);
	}

	public static String formatNumber(double num){
		// Whole values print without ".0", so 3.0 gives "3" and 3.5 gives "3.5". Beyond the long
		// range Math.round clamps, so 1e20 falls through to "1.0E20", and NaN gives "NaN".
		if(Math.round(num) - num == 0){
			return String.valueOf((long)num);
		}else{
			return String.valueOf(num);
		}
	}

	/**
	 * 检测emoji表情
	 * @param source
	 * @return 含有emoji表情
	 */
	public static boolean containsEmoji(String source) {
		// The two surrogate-pair classes cover code points U+1F000 to U+1F7FF, and the last class
		// covers the BMP range U+2600 to U+27FF. find() returns true on any single match.
		String pattern = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
		Pattern p = Pattern.compile(pattern);
		return p.matcher(source).find();
	}

	/**
	 * Requests READ_SMS only when it is not already granted. The request is asynchronous: the
	 * method returns at once and the activity's result callback later receives
	 * PERMISSION_REQUEST_CODE.
	 */
	public static void requestReadSmsPermission(Activity activity) {

		if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS)
				!= PackageManager.PERMISSION_GRANTED)) {
			//未授权时申请读取短信权限
			ActivityCompat
					.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS}, PERMISSION_REQUEST_CODE);
		}

	}

	/**
	 * Checks if a password is valid or not.
	 *
	 * @param password
	 *            The password
	 * @return true if the password is valid, false otherwise.
	 */
	public static boolean isValidPassword(String password) {
		// A null password throws NullPointerException from matcher; matches() requires the whole
		// string to fit the pattern.
		return PASSWORD_PATTERN.matcher(password).matches();
	}

	public static String getDeviceId2(Activity activity) {
		String deviceId;
		// The permission request is asynchronous and this method does not wait for it. Without the
		// permission, getDeviceId throws SecurityException, which is caught and yields an empty
		// string.
		if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED)) {
			//未授权时申请读取手机状态权限
			ActivityCompat
					.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = "";
		}
		return deviceId;
	}

	/**
	 * 将Game列表转为UserGame列表
	 * @param games
	 */
	public static List<UserGame> convertGames(Context context,List<Game> games){
		// Keeps the first Game for each id and preserves input order. Each kept game goes through
		// GameCache.saveGame, whose returned UserGame is collected. The duplicate scan compares
		// against the result built so far, which is quadratic in list size.
		GameCache gameCache = GameCache.getInstance();
		SessionStore sessionStore = SessionStore.getInstance(context);
		List<UserGame> result = new ArrayList<UserGame>();

		for(Game game: games){
			Boolean saved = false;
			for(int i = 0; i < result.size(); i++){
				if(result.get(i).getGame().getId() == game.getId() ){
					saved = true;
					break;
				}
			}

			if(!saved){
				result.add(gameCache.saveGame(game));
			}
		}

		// SessionStore receives the full input list, duplicates included, not the de-duplicated
		// result.
		sessionStore.updateGamesStatus(games);
		return result;
	}


	/**
	 * Moves the first rotateNum elements to the end, in place, and returns the same list. For
	 * example, [a,b,c,d] with 1 gives [b,c,d,a]. A size at or below rotateNum returns the list
	 * untouched, a negative count moves nothing, and a list that does not support remove throws
	 * UnsupportedOperationException.
	 */
	public static <T> List<T> rotateList(List<T> origin, int rotateNum){
		if(origin.size() <= rotateNum || origin == null || origin.size() == 0){
			return origin;
		}
		List<T> temp = new ArrayList<T>();
		for(int i =0; i < rotateNum; i++){
			temp.add(origin.get(0));
			origin.remove(0);
		}
		origin.addAll(temp);
		return origin;
	}


	public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparency is lost; 100 is the maximum quality setting.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
		// compressed bytes.
		return baos.toByteArray();
	}

	// 通过解析apk的META-INF获取渠道号，标识就是文件名中含有xiaoben_xxx
	public static String getChannelFromApk(Context context){
		// Returns null for a null context, when no entry matches or when the name cannot be cut.
		if(context == null)
			return null;
		//存放渠道名
		String channelName = "";
		//获取apk包的绝对路径
		String apkPath = context.getApplicationInfo().sourceDir;
		ZipFile zipfile = null;
		try {
			// Opens this app's own installed APK file as a zip and scans its entries in stored
			// order.
			zipfile = new ZipFile(apkPath);//以只读方式打开指定的zip文件
			Enumeration<? extends ZipEntry> entries = zipfile.entries();//获得ZIP文件索引列表
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				// 查找文件名以该前缀开头的渠道文件，取第一个
				String startStr = "META-INF/xiaoben_";
				if(entryName.startsWith(startStr)){
					// Logged at error level with a fixed tag, regardless of debugEnabled.
					Log.e("META-INF", entryName);
					channelName = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

		}finally{
			try {
				if (zipfile != null)
					zipfile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//例如 META-INF/xiaoben_7.txt 返回 xiaoben_7
		if (!StringUtils.isEmpty(channelName)) {
			try {
				// An entry name without ".txt" makes indexOf return -1, so substring throws; the
				// catch then returns null.
				return channelName.substring(
						channelName.indexOf("xiaoben_"),
						channelName.indexOf(".txt"));

			} catch (Exception e) {
				Log.e("checkSougou", "CheckSougouError:" + e.getMessage());
				return null;
			}

		}else {
			return null;
		}

	}
	

}
