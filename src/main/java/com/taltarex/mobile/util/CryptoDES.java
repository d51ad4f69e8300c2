/*
 * Encrypts text with DES in CBC mode, where the UTF-8 bytes of the key serve both as the key and
 * as the IV, and returns the ciphertext as single-line Base64.
 */
package com.taltarex.mobile.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（登录、注册等请求里的手机号）：DES/CBC/PKCS5Padding，密钥的 8 个字节兼作向量，结果为 Base64
 */
public class CryptoDES {

	public static String encrypt(String message, String key) throws Exception {
		// The key must be at least 8 UTF-8 bytes. DESKeySpec reads the first 8 bytes, and the IV
		// reuses those same 8.
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		// NO_WRAP gives one line with no trailing newline, so the result can go straight into a
		// request field.
		return Base64.encodeToString(cipher.doFinal(message.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
