package com.vellator.jh.wall.boot;

import android.app.Activity;

import com.c.a.b.d_2;
import com.c.a.b.e_2;

/**
 * Set-up the task pages need before they load their screenshots: the image loader, when the host
 * application has not configured it (a second configuration is ignored by the loader).
 */
public class WallBootstrap {

	public static void init(Activity activity) {
		d_2.a().a(new e_2.a_2(activity.getApplicationContext()).b());
	}
}
