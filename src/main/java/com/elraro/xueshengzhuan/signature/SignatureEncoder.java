package com.elraro.xueshengzhuan.signature;

import java.security.MessageDigest;

/**
 * Turns a signing certificate into text: the upper-case hex MD5 of its bytes.
 */
public class SignatureEncoder {

	public static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
