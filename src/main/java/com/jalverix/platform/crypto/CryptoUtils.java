package com.jalverix.platform.crypto;

/**
 * Base64 encoding and decoding with the standard alphabet ('+' and '/') and '=' padding.
 */
public final class CryptoUtils {

	/**
	 * Size of the decode lookup table (ASCII range).
	 */
	private static final int DECODE_TABLE_SIZE = 128;

	/**
	 * Size of the encode lookup table.
	 */
	private static final int ENCODE_TABLE_SIZE = 64;

	/**
	 * Number of bits in each Base64 chunk.
	 */
	private static final int BLOCK_BITS = 24;

	/**
	 * Number of bits in a byte.
	 */
	private static final int BYTE_BITS = 8;

	/**
	 * Number of bits in two bytes.
	 */
	private static final int TWO_BYTE_BITS = 16;

	/**
	 * Number of characters in each encoded quadruple.
	 */
	private static final int QUAD_SIZE = 4;

	/**
	 * Used to test the sign of a byte.
	 */
	private static final int SIGN_BIT_MASK = -128;

	/**
	 * Padding character.
	 */
	private static final char PAD_CHAR = '=';

	private static final boolean USE_URL_SAFE = false;

	/**
	 * Translates Base64 alphabet characters into their 6-bit values; other characters map to -1.
	 */
	private static final byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];

	/**
	 * Translates 6-bit values into Base64 alphabet characters.
	 */
	private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_SIZE];

	/*
	 * Populating the look up tables.
	 */
	static {
		for (int i = 0; i < DECODE_TABLE_SIZE; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = (byte) 62;
		DECODE_TABLE['/'] = (byte) 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Returns whether or not the character is in the base 64 alphabet.
	 * 
	 * @param ch
	 *            The value to test
	 * @return {@code true} if the value is defined in the the base 64 alphabet, {@code false} otherwise.
	 */
	private static boolean isBase64Char(char ch) {
		return (ch < 128) && (DECODE_TABLE[ch] != -1);
	}

	/**
	 * Encodes the given bytes to a Base64 string.
	 * 
	 * @param binaryData
	 *            the bytes to encode
	 * @return the encoded string, "" for empty input, {@code null} for {@code null} input
	 */
	public static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}
		int bitCount = binaryData.length * BYTE_BITS;
		if (bitCount == 0) {
			return "";
		}
		int remainderBits = bitCount % BLOCK_BITS;
		int triplets = bitCount / BLOCK_BITS;
		char[] base64Data = new char[(remainderBits != 0 ? triplets + 1 : triplets) * QUAD_SIZE];

		int in = 0;
		int out = 0;
		for (int i = 0; i < triplets; i++) {
			byte first = binaryData[in++];
			byte second = binaryData[in++];
			byte third = binaryData[in++];

			byte secondLow = (byte) (second & 0x0F);
			byte firstLow = (byte) (first & 0x03);

			// Shift right while clearing the sign-extended bits
			byte firstHigh = (byte) ((first & SIGN_BIT_MASK) == 0 ? first >> 2 : (first >> 2) ^ 0xC0);
			byte secondHigh = (byte) ((second & SIGN_BIT_MASK) == 0 ? second >> 4 : (second >> 4) ^ 0xF0);
			byte thirdHigh = (byte) ((third & SIGN_BIT_MASK) == 0 ? third >> 6 : (third >> 6) ^ 0xFC);

			base64Data[out++] = ENCODE_TABLE[firstHigh];
			base64Data[out++] = ENCODE_TABLE[secondHigh | firstLow << 4];
			base64Data[out++] = ENCODE_TABLE[secondLow << 2 | thirdHigh];
			base64Data[out++] = ENCODE_TABLE[third & 0x3F];
		}

		if (remainderBits == BYTE_BITS) {
			byte first = binaryData[in];
			byte firstLow = (byte) (first & 0x03);
			byte firstHigh = (byte) ((first & SIGN_BIT_MASK) == 0 ? first >> 2 : (first >> 2) ^ 0xC0);
			base64Data[out++] = ENCODE_TABLE[firstHigh];
			base64Data[out++] = ENCODE_TABLE[firstLow << 4];
			base64Data[out++] = PAD_CHAR;
			base64Data[out] = PAD_CHAR;
		} else if (remainderBits == TWO_BYTE_BITS) {
			byte first = binaryData[in];
			byte second = binaryData[in + 1];
			byte secondLow = (byte) (second & 0x0F);
			byte firstLow = (byte) (first & 0x03);
			byte firstHigh = (byte) ((first & SIGN_BIT_MASK) == 0 ? first >> 2 : (first >> 2) ^ 0xC0);
			byte secondHigh = (byte) ((second & SIGN_BIT_MASK) == 0 ? second >> 4 : (second >> 4) ^ 0xF0);
			base64Data[out++] = ENCODE_TABLE[firstHigh];
			base64Data[out++] = ENCODE_TABLE[secondHigh | firstLow << 4];
			base64Data[out++] = ENCODE_TABLE[secondLow << 2];
			base64Data[out] = PAD_CHAR;
		}

		return new String(base64Data);
	}

	/**
	 * Decodes a Base64 string; whitespace is ignored.
	 * 
	 * @param encoded
	 *            the encoded string
	 * @return the decoded bytes, or {@code null} if the input is {@code null} or not valid Base64
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char[] chars = encoded.toCharArray();
		int length = removeWhiteSpace(chars);
		if (length % QUAD_SIZE != 0) {
			return null;
		}

		int quadruplets = length / QUAD_SIZE;
		if (quadruplets == 0) {
			return new byte[0];
		}

		byte[] binaryData = new byte[quadruplets * 3];
		int i = 0;
		int in = 0;
		int out = 0;

		// All quadruples except the last one must be free of padding
		for (; i < quadruplets - 1; i++) {
			char c1 = chars[in++];
			if (!isBase64Char(c1)) {
				return null;
			}
			char c2 = chars[in++];
			if (!isBase64Char(c2)) {
				return null;
			}
			char c3 = chars[in++];
			if (!isBase64Char(c3)) {
				return null;
			}
			char c4 = chars[in++];
			if (!isBase64Char(c4)) {
				return null;
			}

			byte b1 = DECODE_TABLE[c1];
			byte b2 = DECODE_TABLE[c2];
			byte b3 = DECODE_TABLE[c3];
			byte b4 = DECODE_TABLE[c4];

			binaryData[out++] = (byte) (b1 << 2 | b2 >> 4);
			binaryData[out++] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2) & 0x0F);
			binaryData[out++] = (byte) (b3 << 6 | b4);
		}

		char c1 = chars[in++];
		if (!isBase64Char(c1)) {
			return null;
		}
		char c2 = chars[in++];
		if (!isBase64Char(c2)) {
			return null;
		}

		byte b1 = DECODE_TABLE[c1];
		byte b2 = DECODE_TABLE[c2];
		char c3 = chars[in];
		char c4 = chars[in + 1];

		if (isBase64Char(c3) && isBase64Char(c4)) {
			byte b3 = DECODE_TABLE[c3];
			byte b4 = DECODE_TABLE[c4];
			binaryData[out++] = (byte) (b1 << 2 | b2 >> 4);
			binaryData[out++] = (byte) ((b2 & 0x0F) << 4 | (b3 >> 2) & 0x0F);
			binaryData[out] = (byte) (b4 | b3 << 6);
			return binaryData;
		}

		if (isPadding(c3) && isPadding(c4)) {
			if ((b2 & 0x0F) != 0) {
				return null;
			}
			byte[] ret = new byte[i * 3 + 1];
			System.arraycopy(binaryData, 0, ret, 0, i * 3);
			ret[out] = (byte) (b1 << 2 | b2 >> 4);
			return ret;
		}

		if (isBase64Char(c3) && isPadding(c4)) {
			byte b3 = DECODE_TABLE[c3];
			if ((b3 & 0x03) != 0) {
				return null;
			}
			byte[] ret = new byte[i * 3 + 2];
			System.arraycopy(binaryData, 0, ret, 0, i * 3);
			ret[out] = (byte) (b1 << 2 | b2 >> 4);
			ret[out + 1] = (byte) ((b3 >> 2) & 0x0F | (b2 & 0x0F) << 4);
			return ret;
		}

		return null;
	}

	/**
	 * Removes whitespace in place, moving the remaining characters to the front.
	 * 
	 * @param charArray
	 *            the characters to compact
	 * @return the number of remaining characters
	 */
	private static int removeWhiteSpace(char[] charArray) {
		if (charArray == null) {
			return 0;
		}

		int length = charArray.length;
		int newLen = 0;
		for (int i = 0; i < length; i++) {
			if (!isWhiteSpace(charArray[i])) {
				charArray[newLen++] = charArray[i];
			}
		}

		return newLen;
	}

	/**
	 * Checks if the character is a whitespace character.
	 * 
	 * @param byteToCheck
	 *            the character to check
	 * @return true if the character is whitespace, false otherwise
	 */
	private static boolean isWhiteSpace(char byteToCheck) {
		return (byteToCheck == ' ' || byteToCheck == '\r' || byteToCheck == '\n' || byteToCheck == '\t');
	}

	private static boolean isPadding(char value) {
		return value == '=';
	}
}
