package com.elraro.xueshengzhuan.util;

import android.os.Environment;

/**
 * The app's storage root (the external storage directory, with a trailing "/"), also under the names
 * rootDir and basePath, and the server base URL.
 */
public class StoragePaths {

	public static String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static String rootDir = root;
	public static String basePath = root;

	/** System property that points the app at another server; without it ServerConfig's URL. */
	public static final String BASE_URL_PROPERTY = "xueshengzhuan.baseUrl";

	public static String getBaseUrl() {
		return System.getProperty(BASE_URL_PROPERTY, new ServerConfig().baseUrl);
	}
}
