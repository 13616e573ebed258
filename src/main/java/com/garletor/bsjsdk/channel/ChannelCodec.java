/*
 * Provides entry points for channel records: encode a record to bytes (a null record gives null),
 * decode bytes, or decode the appendix stored in an APK's zip comment, which returns null when the
 * appendix is absent or on any error.
 */
package com.garletor.bsjsdk.channel;

public final class ChannelCodec {

	public static byte[] toBytes(BSJSdkChannelDomain d) {
		if (d == null) {
			return null;
		} else {
			return d.toByteArray();
		}
	}

	public static BSJSdkChannelDomain fromBytes(byte[] data) {
		return BSJSdkChannelDomain.fromString(data);
	}

	public static BSJSdkChannelDomain fromFile(String apkpath) {
		try {
			byte[] magic = ZipCommentUtil.readAppendix(apkpath);
			if (magic == null || magic.length == 0) {
				return null;
			}
			return fromBytes(magic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
