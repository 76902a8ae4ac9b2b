package com.elraro.xueshengzhuan.util;

import com.vellator.jh.wall.util.Md5Util;

/**
 * The request signature: lower-case hex MD5 of the UTF-8 text.
 */
public class SignUtil {

	public static String sign(String text) {
		return Md5Util.md5(text);
	}
}
