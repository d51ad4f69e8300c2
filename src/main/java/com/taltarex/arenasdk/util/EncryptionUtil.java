package com.taltarex.arenasdk.util;

import android.util.Base64;

import com.brinozo.android.util.JSONHelper;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals an event for the arena server: the map as JSON, AES-encrypted (ECB, PKCS5 padding) with
 * the room's crypto key (its UTF-8 bytes, 16, 24 or 32 of them), then Base64 without line breaks.
 */
public class EncryptionUtil {

    public static String encrypt(String crypto, Map<String, Object> map) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(crypto.getBytes("UTF-8"), "AES"));
        byte[] sealed = cipher.doFinal(JSONHelper.Map2Json(map).getBytes("UTF-8"));
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }
}
