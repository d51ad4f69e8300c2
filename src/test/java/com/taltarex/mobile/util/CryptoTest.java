/*
 * Checks two crypto helpers by redoing the reverse step with the JDK. CryptoDES.encrypt output is
 * decrypted with DES/CBC/PKCS5Padding, using the key bytes as both key and IV. SignUtils.sign
 * output is verified as SHA1WithRSA with the matching public key. A change to either helper's
 * algorithm, mode, padding or Base64 form makes these fail.
 */
package com.taltarex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {

    @Test
    public void phoneEncryptedByLoginDecryptsBackWithTheSameKey() throws Exception {
        // The result is Base64 text of the ciphertext, so it must differ from the plain phone
        // number.
        String sent = CryptoDES.encrypt("13800138000", "YOUR_KEY");
        assertNotEquals("13800138000", sent);
        // "YOUR_KEY" is 8 ASCII bytes: DESKeySpec reads those 8 as the key, and the same 8 bytes
        // fit DES's 8-byte IV.
        byte[] key = "YOUR_KEY".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        // Base64.DEFAULT decoding must accept whatever line breaks the helper's encoding adds.
        assertEquals("13800138000", new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), "UTF-8"));
    }

    @Test
    public void orderSignatureVerifiesWithTheMatchingPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair each run means the signature is never a fixed value the helper
        // could just return.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String order = "partner=\"2088\"&out_trade_no=\"A1\"&total_fee=\"0.01\"";
        // The helper gets the private key as Base64 of its PKCS#8 encoding, which is what
        // getEncoded returns for an RSA private key.
        String sign = SignUtils.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));

        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(pair.getPublic().getEncoded())));
        // Signs and verifies the UTF-8 bytes of the order string, so the helper must sign those
        // same bytes.
        verifier.update(order.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
        // verify resets the Signature, so this update starts a new message; the order with "&x"
        // appended must not verify.
        verifier.update((order + "&x").getBytes("UTF-8"));
        assertTrue(!verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
    }
}
