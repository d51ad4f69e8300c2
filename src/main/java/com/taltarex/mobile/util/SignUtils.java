/*
 * Signs text with SHA1withRSA, using a PKCS8 private key given as Base64 text, and returns the
 * signature as single-line Base64.
 */
package com.taltarex.mobile.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付订单的 RSA 签名（sign_type="RSA"：SHA1withRSA，PKCS8 私钥为 Base64 文本）
 */
public class SignUtils {

	/**
	 * 返回 Base64 签名；私钥不可用时返回 null
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as a malformed key, an unsupported algorithm or an encoding error, is
		// printed and returns null, so callers must check for null.
		return null;
	}
}
