/*
 * Reads and writes a small appendix inside a zip file's comment. It first locates the
 * end-of-central-directory record near the end of the file. It then stores or checks a 2-byte
 * comment length followed by a start marker, the data length, the data itself and an end marker.
 * writeAppendix replaces any existing comment and truncates the file after the new one;
 * readAppendix returns the data only when both markers and the length agree.
 */
package com.garletor.bsjsdk.channel;

import java.io.RandomAccessFile;

final class ZipCommentUtil {
	public static final class Constants {
		public static final int MARKER_START = 123456721;
		public static final int MARKER_END = 123456721;
		public static final int FOOTER_SIZE = 0x0C;
	}

	/**
	 * Returns the absolute file position where the comment starts, or -1 when the file is null or
	 * unreadable, or has no signature in its last 8192 bytes. Example: for a 100000-byte file, the
	 * tail read starts at 91808.
	 */
	private static int findCommentOffset(RandomAccessFile o) {
		if (o == null)
			return -1;

		int commentPosition = -1;
		try {
			final int footerSize = (int) o.length();
			// 只在文件末尾 8KB 内查找
			final byte[] data = new byte[Math.min(footerSize, 8192)];
			final int offset = footerSize - data.length;
			o.seek(offset);
			int read = o.read(data);
			if (0 < read) {
				final int footerPosition = findSignature(data, read);
				if (footerPosition < 0)
					return -1;
				commentPosition = offset + footerPosition;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentPosition;
	}

	/**
	 * Scans backwards for the zip end-of-central-directory signature, starting 20 bytes before the
	 * end of the data read, so the last match wins. It returns the index just past the 22-byte
	 * fixed record, which is where the comment begins. Data shorter than 20 bytes is never
	 * searched.
	 */
	private static int findSignature(final byte[] array, int footersize) {
		final byte[] SIGNATURE = new byte[] { 0x50, 0x4B, 0x05, 0x06 };
		footersize = Math.min(array.length, footersize);
		for (int offset = footersize - SIGNATURE.length
				- 16; 0 <= offset; offset--) {
			boolean found = true;
			for (int ii = 0; ii < SIGNATURE.length; ++ii) {
				if (array[offset + ii] != SIGNATURE[ii]) {
					found = false;
					break;
				}
			}

			if (found) {
				// 中央目录结束记录固定部分为 22 字节，返回其后的位置
				return offset + 22;
			}
		}
		System.out.println("ERROR! ZIP comment NOT found!");
		return -1;
	}

	public static void writeAppendix(String zippath, byte[] magic) throws Exception {
		try {
			RandomAccessFile o = new RandomAccessFile(zippath, "rw");
			try {
			if (magic != null && magic.length > 0) {
				final int commentoffset = findCommentOffset(o);
				// The two bytes before the comment are its little-endian length field.
				if (commentoffset > 2) { // 从注释长度字段开始写
					o.seek(commentoffset - 2);
					// Example: 10 data bytes give a length of 22, written as 0x16 then 0x00.
					final int commentlen = magic.length + 4 + 8; /* 起始标记 + 数据长度 + 数据 + 结束标记 */
					o.writeByte(commentlen%256);
					o.writeByte(commentlen/256);
					
					o.writeInt(ZipCommentUtil.Constants.MARKER_START);
					o.writeInt(magic.length);
					o.write(magic);
					o.writeInt(ZipCommentUtil.Constants.MARKER_END);
					// Truncating drops any bytes left over from a previous, longer comment.
					o.setLength(commentoffset + commentlen); // reset length!
				}
			}
			} finally {
				o.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static byte[] readAppendix(String zippath) {
		byte[] data = null;
		try {
			RandomAccessFile o = new RandomAccessFile(zippath, "r");
			try {
			final int commentoffset = findCommentOffset(o);
			if (commentoffset > 2) {
				o.seek(commentoffset - 2);
				// Subtracting the 12 bytes of markers and length field leaves the data length.
				// Example: a stored length of 22 means 10 data bytes, and that count must also
				// match the int that follows the start marker.
				int commentlen = (o.readByte() & 0xff) + o.readByte()*256 - 8 - 4;
				if (commentlen >= 0
						&& o.readInt() == ZipCommentUtil.Constants.MARKER_START
						&& o.readInt() == commentlen) {
					data = new byte[commentlen];
					o.read(data, 0, commentlen);
					if (o.readInt() != ZipCommentUtil.Constants.MARKER_END)
						data = null;
				}
			}
			} finally {
				o.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

}
