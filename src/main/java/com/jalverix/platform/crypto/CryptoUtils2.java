/*
 * RSA helper that signs and verifies text with SHA256withRSA and encrypts or decrypts text in
 * blocks with PKCS#1 padding. Every method first Base64-decodes its key through CryptoUtils,
 * building a PKCS#8 spec for private keys and an X.509 spec for public keys. Encryption splits the
 * UTF-8 bytes of the content into chunks of at most MAX_ENCRYPT_BLOCK bytes, encrypts each chunk
 * separately, joins the outputs and Base64-encodes them. Decryption reverses this by cutting the
 * decoded ciphertext into chunks the size of the key modulus.
 */
package com.jalverix.platform.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA签名及验证、分段加密和解密工具类
 */
public class CryptoUtils2 {

	/**
	 * 非对称加密密钥算法(用于密钥生成和加解密)
	 */
	public static final String ALGORITHM = "RSA";
	/**
	 * 转换格式(用于加解密时执行填充) ECB和PKCS1Padding参数
	 */
	public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	/**
	 * 签名算法(用于创建签名对象或者验证签名)
	 */
	public static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
	/** 字符编码格式 */
	private static final String CHARSET = "UTF-8";
	/** 加密数据块大小 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	/**
	 * 使用私钥对报文签名
	 * 
	 * @param content
	 *            待签名数据
	 * @param privateKey
	 *            私钥,Base64编码
	 * @return 签名值Base64编码
	 * @throws Exception
	 */
	public static String sign(String content, String privateKey) throws Exception {
		byte[] keyBytes;
		// A key string that is not valid Base64 decodes to null, and the key spec constructor then
		// throws NullPointerException.
		keyBytes = CryptoUtils.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initSign(privateK);
		// The signature covers the UTF-8 bytes of content, so the verifier must encode the same
		// text the same way.
		signature.update(content.getBytes(CHARSET));
		byte[] signed = signature.sign();
		// The raw signature is as long as the key modulus, 256 bytes for a 2048-bit key, and is
		// returned as Base64.
		return CryptoUtils.encode(signed);
	}

	/**
	 * 验证签名
	 * 
	 * @param content
	 *            明文值
	 * @param publicKey
	 *            公钥，Base64编码
	 * @param sign
	 *            密文值Base64编码
	 * @return boolean true 验证成功， false 验证失败
	 * @throws Exception
	 */
	public static boolean verify(String content, String publicKey, String sign) throws Exception {
		boolean result = false;
		byte[] keyBytes;
		keyBytes = CryptoUtils.decode(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(publicK);
		signature.update(content.getBytes(CHARSET));
		// False means the signature did not match; failures in decoding or parsing the key throw
		// instead of returning false.
		result = signature.verify(CryptoUtils.decode(sign));
		return result;
	}

	/**
	 * 使用私钥分段解密
	 * 
	 * @param sourceData
	 *            已加密数据
	 * @param privateKey
	 *            私钥，Base64编码
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public static String decryptByPrivateKey(String sourceData, String privateKey) throws Exception {
		byte[] keyBytes;
		keyBytes = CryptoUtils.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, privateK);
		// If sourceData is not valid Base64, decode returns null and reading its length throws
		// NullPointerException; an empty string gives length 0, so the loop is skipped and the
		// result is "".
		int inputLen = CryptoUtils.decode(sourceData).length;
		// Each RSA ciphertext block is as long as the modulus in bytes, rounded up: a 2048-bit key
		// gives (2048 + 7) / 8 = 256, so a 512-byte input is decrypted as two blocks.
		int maxBlock = (((RSAKey) privateK).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > maxBlock) {
				// Full blocks are taken while more than maxBlock bytes remain, then the remainder;
				// each doFinal is a separate RSA operation, so the input must be a plain
				// concatenation of per-block ciphertexts such as the encrypt methods produce.
				cache = cipher.doFinal(CryptoUtils.decode(sourceData), offSet, maxBlock);
			} else {
				cache = cipher.doFinal(CryptoUtils.decode(sourceData), offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// The offset is recomputed from the block count, so after i blocks it is i * maxBlock.
			offSet = i * maxBlock;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		// Decrypted blocks are joined before UTF-8 decoding, so a multi-byte character that
		// encryption split across two chunks comes back intact.
		return new String(decryptedData, CHARSET);
	}

	/**
	 * 使用公钥分段解密
	 * 
	 * @param sourceData
	 *            已加密数据
	 * @param publicKey
	 *            公钥(BASE64编码)
	 * @return 解密后的字符串
	 * @throws Exception
	 */
	public static String decryptByPublicKey(String sourceData, String publicKey) throws Exception {
		byte[] keyBytes;
		keyBytes = CryptoUtils.decode(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, publicK);
		int inputLen = CryptoUtils.decode(sourceData).length;
		// Same block scheme as decryptByPrivateKey, with the block size again taken from the
		// modulus length; it reads data that was encrypted with the matching private key.
		int maxBlock = (((RSAKey) publicK).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段解密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > maxBlock) {
				cache = cipher.doFinal(CryptoUtils.decode(sourceData), offSet, maxBlock);
			} else {
				cache = cipher.doFinal(CryptoUtils.decode(sourceData), offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * maxBlock;
		}
		byte[] decryptedData = out.toByteArray();
		out.close();
		return new String(decryptedData, CHARSET);
	}

	/**
	 * 使用公钥分段加密
	 * 
	 * @param content
	 *            待加密数据
	 * @param publicKey
	 *            公钥，Base64编码
	 * @return 加密后的字符串
	 * @throws Exception
	 */
	public static String encryptByPublicKey(String content, String publicKey) throws Exception {
		byte[] keyBytes;
		keyBytes = CryptoUtils.decode(publicKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
		// 对数据加密
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, publicK);
		// Length is measured in UTF-8 bytes, not characters: 300 bytes are encrypted as chunks of
		// 117, 117 and 66, and each chunk yields one modulus-sized block, so a 2048-bit key gives
		// 3 × 256 = 768 bytes before Base64.
		int inputLen = content.getBytes(CHARSET).length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				// PKCS#1 v1.5 padding allows at most the modulus length minus 11 bytes per chunk,
				// so a key with a modulus under 128 bytes cannot take a full 117-byte chunk.
				cache = cipher.doFinal(content.getBytes(CHARSET), offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(content.getBytes(CHARSET), offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			// Offsets advance in fixed steps of 117: 0, 117, 234 and so on.
			offSet = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		// Empty content skips the loop and encodes an empty array, which gives an empty string.
		return CryptoUtils.encode(encryptedData);
	}

	/**
	 * 使用私钥分段加密
	 * 
	 * @param content
	 *            待加密数据
	 * @param privateKey
	 *            私钥，Base64编码
	 * @return 加密后的字符串
	 * @throws Exception
	 */
	public static String encryptByPrivateKey(String content, String privateKey) throws Exception {
		byte[] keyBytes;
		keyBytes = CryptoUtils.decode(privateKey);
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
		// 对数据加密
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Uses the same chunking as encryptByPublicKey but with the private key, so the result is
		// read back with decryptByPublicKey.
		cipher.init(Cipher.ENCRYPT_MODE, privateK);
		int inputLen = content.getBytes(CHARSET).length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offSet = 0;
		byte[] cache;
		int i = 0;
		// 对数据分段加密
		while (inputLen - offSet > 0) {
			if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
				cache = cipher.doFinal(content.getBytes(CHARSET), offSet, MAX_ENCRYPT_BLOCK);
			} else {
				cache = cipher.doFinal(content.getBytes(CHARSET), offSet, inputLen - offSet);
			}
			out.write(cache, 0, cache.length);
			i++;
			offSet = i * MAX_ENCRYPT_BLOCK;
		}
		byte[] encryptedData = out.toByteArray();
		out.close();
		return CryptoUtils.encode(encryptedData);
	}

}
