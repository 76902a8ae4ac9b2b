package com.lb.lbsdkwall.enc;

import android.content.Context;

import com.lb.lbsdkwall.util.CipherUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 设备参数加密：参数转成json后用时间密串加密，结果为 密串(8位) + 密文
 */
public class ParamEncryptor {

	/**
	 * @param post 是否用于POST请求（GET与POST的结果格式相同）
	 */
	public static String encrypt(Context context, Map<String, String> params, boolean post) {
		String key = CipherUtil.generateTimeSuffix();
		String json = new JSONObject(params).toString();
		return key + CipherUtil.encrypt(json, key);
	}
}
