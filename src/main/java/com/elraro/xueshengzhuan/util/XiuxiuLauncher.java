package com.elraro.xueshengzhuan.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the "咻一咻" sound file at the given path.
 */
public class XiuxiuLauncher {

	public static void launch(Context context, String path) {
		if (AppUtils.isNullOrEmpty(path)) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			player.release();
		}
	}
}
