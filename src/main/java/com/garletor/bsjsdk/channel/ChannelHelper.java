/*
 * Finds this app's channel record and caches it. getChannelDomain tries these sources in order: a
 * cached string in local preferences, the appendix in the installed APK's zip comment, manifest
 * meta-data and, for non-market builds only, a copy in ProfileManager.getPreferences(). The first
 * hit is decoded, re-encoded as key=value text and cached locally; for market builds it is also
 * written to the second store. A cached empty string records that nothing was found, so later
 * calls return null without rescanning.
 */
package com.garletor.bsjsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.garletor.bsjsdk.profile.ProfileManager;

import java.lang.reflect.Method;

public final class ChannelHelper {
	private static final String TAG = "a";

	/**
	 * Returns the key=value text of the record; a null record throws inside the try and yields
	 * null.
	 */
	public static String encodeDomain(final BSJSdkChannelDomain d) {
		try {
			byte[] bytes = d.toByteArray();
			String s = new String(bytes, "UTF-8");
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static BSJSdkChannelDomain parseDomain(String s) {
		if (s == null || s.length() == 0)
			return null;

		// A leading '{' marks JSON, which is decoded by a Gson builder loaded by reflection; the
		// package name tried depends on ProfileManager.isMarketApp(). If that class is missing or
		// decoding fails, the same string falls through to the key=value parser below.
		if (s.charAt(0) == '{') {
			// json string parse directly
			try {
				Class<?> cls;
				if (ProfileManager.isMarketApp()) {
					cls = Class.forName("com.google.gson.GsonBuilder");
				} else {
					cls = Class.forName("com.garletor.gson.GsonBuilder");
				}
				
				Object jjg = cls.newInstance();
				Method md = cls.getDeclaredMethod("create");
				Object gson = md.invoke(jjg);
				cls = gson.getClass();
				md = cls.getDeclaredMethod("fromJson", String.class, Class.class);
				BSJSdkChannelDomain d = (BSJSdkChannelDomain) md.invoke(
						gson,
						s,
						BSJSdkChannelDomain.class);
				
				return d;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		BSJSdkChannelDomain d = null;
		try {
			byte[] bytes = s.getBytes("UTF-8");
			d = BSJSdkChannelDomain.fromString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return d;
	}

	/**
	 * Builds a record from four manifest meta-data entries and encodes it. Empty or "0" values are
	 * skipped, and for the two flags any other value, even "false", sets the flag true. With no
	 * entries the result is an empty array, which the caller treats as nothing found; a
	 * non-numeric id throws and yields null.
	 */
	private static byte[] readManifestDomain(Context context) {
		byte[] magicbytes = null;
		try {
			final int flag = PackageManager.GET_META_DATA;
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), flag);

			if (info != null && info.metaData != null) {
				final Bundle metaData = info.metaData;
				final BSJSdkChannelDomain d = new BSJSdkChannelDomain();
				String channelId = null;
				Object vc = metaData.get("FULIBAO_CHANNELID");
				if (vc != null)
					channelId = vc.toString();

				String inviteUid = null;
				vc = metaData.get("FULIBAO_INVITEUSERID");
				if (vc != null)
					inviteUid = vc.toString();

				String noSupportBalancePaid = null;
				vc = metaData.get("FULIBAO_NOBALANCEPAID");
				if (vc != null)
					noSupportBalancePaid = vc.toString();

				String noSupportFirstCardPaid = null;
				vc = metaData.get("FULIBAO_NOFIRSTCARDPAID");
				if (vc != null)
					noSupportFirstCardPaid = vc.toString();

				if (channelId != null && channelId.length() > 0
						&& !channelId.equals("0"))
					d.setChannelId(Integer.parseInt(channelId));

				if (inviteUid != null && inviteUid.length() > 0
						&& !inviteUid.equals("0"))
					d.setInviteUid(Integer.parseInt(inviteUid));

				if (noSupportBalancePaid != null
						&& noSupportBalancePaid.length() > 0
						&& !noSupportBalancePaid.equals("0"))
					d.setNoSupportBalancePaid(true);

				if (noSupportFirstCardPaid != null
						&& noSupportFirstCardPaid.length() > 0
						&& !noSupportFirstCardPaid.equals("0"))
					d.setNoSupportFirstCardPaid(true);

				magicbytes = ChannelCodec.toBytes(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return magicbytes;
	}

	public static BSJSdkChannelDomain getChannelDomain(Context context) {
		BSJSdkChannelDomain d = null;
		try {
			context = context.getApplicationContext();
			final String C_CHANNEL_APP_APEND_CONTENT = "channel_ApkApendContent";
			String data = ProfileManager.getLocalPreferences().getString(
					C_CHANNEL_APP_APEND_CONTENT, null);
			// A stored empty string means an earlier call found no channel, so null is returned
			// without reading the APK again.
			if (data != null) {
				Log.d(TAG,"old=" +data);
				if (data.length() == 0)
					return null;

				return parseDomain(data);
			}

			// sourceDir is the path of the installed APK, whose zip comment may carry the appendix
			// written by ZipCommentUtil.writeAppendix.
			String apkPath = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;

			byte[] bytes = ZipCommentUtil.readAppendix(apkPath);
			if (bytes == null || bytes.length == 0) {
				bytes = null;
			} else {
				Log.d(TAG,"apk append ok");
			}

			if (bytes == null || bytes.length == 0) {
				bytes = readManifestDomain(context);
				if (bytes != null && bytes.length > 0) {
					Log.d(TAG,"androidmanifest.xml ok");
				}
			}

			// Only non-market builds fall back to the second store; the value is copied into local
			// preferences so the next call hits the cache.
			if ((bytes == null || bytes.length == 0)
					&& !ProfileManager.isMarketApp()) {
				data = ProfileManager.getPreferences().getString(
						C_CHANNEL_APP_APEND_CONTENT, null);
				if (data != null && data.length() > 0) {
					ProfileManager.getLocalPreferences().putString(
							C_CHANNEL_APP_APEND_CONTENT, data);
					return parseDomain(data);
				}
			}

			if (bytes == null || bytes.length == 0) {
				ProfileManager.getLocalPreferences().putString(
						C_CHANNEL_APP_APEND_CONTENT, "");
				return null;
			}

			// Decoding and re-encoding turns the cached text into key=value form; if decoding gave
			// null, "" is cached, so later calls also return null.
			d = ChannelCodec.fromBytes(bytes);
			data = encodeDomain(d);
			if (data == null)
				data = "";

			Log.d(TAG, "channel data:" + data);

			ProfileManager.getLocalPreferences().putString(C_CHANNEL_APP_APEND_CONTENT,
					data);

			if (ProfileManager.isMarketApp()) {
				ProfileManager.getPreferences().putString(C_CHANNEL_APP_APEND_CONTENT,
						data);

				Log.d(TAG, "channel data write global:" + data);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		return d;
	}

	/**
	 * Returns 0 when there is no channel record or the record has no inviting user.
	 */
	public static int getInviteUid(Context context) {
		BSJSdkChannelDomain d = getChannelDomain(context);
		return d == null || d.getInviteUid() == null ? 0 : d.getInviteUid();
	}
}
