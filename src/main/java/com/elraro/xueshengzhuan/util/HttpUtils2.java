package com.elraro.xueshengzhuan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls of the app (callers run them off the main thread). Failures give "" or null.
 */
public class HttpUtils2 {

	private static HttpURLConnection open(String url, String cookie) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (cookie != null && cookie.length() > 0) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	private static HttpURLConnection post(String url, String charset, String body, String cookie) throws Exception {
		HttpURLConnection conn = open(url, cookie);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		out.write((body == null ? "" : body).getBytes(charset));
		out.close();
		return conn;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** POSTs the form body; returns {the Set-Cookie values joined by "; ", the response text}. */
	public static String[] requestArray(String url, String charset, String body) {
		try {
			HttpURLConnection conn = post(url, charset, body, null);
			String text = new String(readAll(conn.getInputStream()), charset);
			StringBuilder cookie = new StringBuilder();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					for (String c : header.getValue()) {
						cookie.append(cookie.length() == 0 ? "" : "; ").append(c);
					}
				}
			}
			conn.disconnect();
			return new String[] { cookie.toString(), text };
		} catch (Exception e) {
			AppUtils.logDebug("requestArray " + url + ": " + e);
			return new String[] { "", "" };
		}
	}

	/** POSTs the form body with the cookie; returns the response text. */
	public static String request(String url, String charset, String body, String cookie) {
		try {
			HttpURLConnection conn = post(url, charset, body, cookie);
			String text = new String(readAll(conn.getInputStream()), charset);
			conn.disconnect();
			return text;
		} catch (Exception e) {
			AppUtils.logDebug("request " + url + ": " + e);
			return "";
		}
	}

	/** GETs the url with the cookie; returns the response text. */
	public static String get(String url, String charset, String cookie) {
		try {
			HttpURLConnection conn = open(url, cookie);
			String text = new String(readAll(conn.getInputStream()), charset);
			conn.disconnect();
			return text;
		} catch (Exception e) {
			AppUtils.logDebug("get " + url + ": " + e);
			return "";
		}
	}

	/** GETs an image with the cookie; null when it can't be had. */
	public static Bitmap downloadBitmap(String url, String cookie) {
		try {
			HttpURLConnection conn = open(url, cookie);
			byte[] data = readAll(conn.getInputStream());
			conn.disconnect();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			AppUtils.logDebug("downloadBitmap " + url + ": " + e);
			return null;
		}
	}
}
