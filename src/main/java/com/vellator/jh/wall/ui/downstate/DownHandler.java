package com.vellator.jh.wall.ui.downstate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.message.WallMessage;
import com.lb.lbsdkwall.service.ShowDialogServer;

class DownHandler extends Handler {
	final DownActivity activity;
	DownHandler(final DownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.offer == null) {
			return;
		}
		if (msg.what == 0) {
			WallMessage message = (WallMessage) msg.obj;
			if (message.getType() == WallMessage.DOWNLOAD_FINISHED) {
				WallManager.getInstance(activity).getDbHelper().putBoolean("appBack0" + activity.offer.getMaxClicks(), false);
				activity.shouldCheckInstall = false;
				LbWallManager.startInstall(StringUtil.toInt(message.getContent()), activity, activity.position);
			} else if (message.getType() == WallMessage.PROGRESS) {
				String[] progress = message.getContent().split(",");
				activity.updateProgress((int) (StringUtil.toInt(progress[0]) * 1.0 / StringUtil.toInt(progress[1]) * 100.0), activity.offer.getDownloadUrl());
			}
		} else if (msg.what == 1) {
			WallMessage message = (WallMessage) msg.obj;
			if (message.getType() == WallMessage.PROGRESS) {
				int progress = StringUtil.toInt(message.getContent());
				if (!StringUtil.isEmpty(message.getPackageName())) {
					activity.updateProgress(progress, message.getPackageName());
				} else if (!StringUtil.isEmpty(activity.offer.getDownloadUrl())) {
					activity.updateProgress(progress, activity.offer.getDownloadUrl());
				}
			}
		} else if (msg.what == -1002) {
			if (msg.obj == null) {
				return;
			}
			WallOption adPosition = DbManager.getInstance(activity).getAdPositionDao()
					.findPosition(msg.obj.toString(), 3, WallOption.MODE_CLICK);
			if (adPosition != null) {
				activity.sendInstallOut(adPosition.getHeight(), adPosition.getUrl());
			}
		} else if (msg.what == 200) {
			Intent i = new Intent(activity, ShowDialogServer.class);
			i.putExtra("point", msg.obj.toString());
			i.putExtra("killPackageName", WallManager.getInstance(activity).getValue("startPackageName"));
			activity.startService(i);
			LbWallManager.removeCache(activity);
		} else if (msg.what == 400) {
			DbManager.getInstance(activity).helper.showToastWithTitle(null, msg.obj.toString());
		} else if (msg.what == 500) {
			String error = msg.obj.toString();
			if (!"connect service error".equals(error)) {
				DbManager.getInstance(activity).helper.showToastWithTitle(null, error);
			}
		}
	}
}
