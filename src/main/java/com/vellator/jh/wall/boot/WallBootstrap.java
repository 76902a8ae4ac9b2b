package com.vellator.jh.wall.boot;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Set-up the task pages need before they load their screenshots: the image loader, when the host
 * application has not configured it (a second configuration is ignored by the loader).
 */
public class WallBootstrap {

	public static void init(Activity activity) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(activity.getApplicationContext()).build());
	}
}
