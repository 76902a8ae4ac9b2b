package com.lb.lbsdkwall.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密钥取密串的前8个字节，密文为Base64
 */
public class CipherEngine {

	public String encrypt(String text, String keyStr) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, keyStr).doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String decrypt(String text, String keyStr) throws Exception {
		byte[] out = cipher(Cipher.DECRYPT_MODE, keyStr).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(out, "UTF-8");
	}

	private Cipher cipher(int mode, String keyStr) throws Exception {
		byte[] key = new byte[8];
		byte[] given = keyStr.getBytes("UTF-8");
		System.arraycopy(given, 0, key, 0, Math.min(given.length, key.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher;
	}
}
