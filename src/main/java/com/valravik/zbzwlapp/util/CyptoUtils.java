package com.valravik.zbzwlapp.util;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption with a key the server gives (login codes and passwords) or the app's signature token (request signature).
 * The result is Base64 text; the server decrypts with the same key. One class for both generations.
 */
public class CyptoUtils {

	private static final String ALGORITHM_DES = "DES/ECB/PKCS5Padding";

	public static String encode(String key, String data) {
		if (data == null)
			return null;
		try {
			DESKeySpec dks = new DESKeySpec(keyBytes(key));
			Key secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The key's first 8 UTF-8 bytes, padded with zeros. */
	private static byte[] keyBytes(String key) throws java.io.UnsupportedEncodingException {
		byte[] k = new byte[8];
		byte[] given = (key == null ? "" : key).getBytes("UTF-8");
		System.arraycopy(given, 0, k, 0, Math.min(8, given.length));
		return k;
	}
}
