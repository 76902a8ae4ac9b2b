package com.elraro.xueshengzhuan.appupdate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Turns DownloadService's messages into the update broadcasts that UpdateReceiver shows:
 * 100 show_dialog, 101 update_dialog, 102 cancel_dialog, 0 updateapp (install), 1 error, 2 cancelled.
 */
class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	private void send(Intent intent) {
		intent.setPackage(service.getPackageName());
		service.sendBroadcast(intent);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			send(new Intent("updateapp").putExtra("path", service.apkFile.getAbsolutePath()));
			service.stopSelf();
			break;
		case 1:
			send(new Intent("cancel_dialog"));
			service.session.showToast(msg.obj == null ? "下载失败" : "下载失败：" + msg.obj);
			service.stopSelf();
			break;
		case 2:
			send(new Intent("cancel_dialog"));
			service.stopSelf();
			break;
		case 100:
			send(new Intent("show_dialog").putExtra("max", service.fileLength).putExtra("msg", service.cue));
			break;
		case 101:
			send(new Intent("update_dialog").putExtra("progress", msg.arg1).putExtra("msg", "已下载" + msg.arg2 + "%"));
			break;
		case 102:
			send(new Intent("cancel_dialog"));
			break;
		default:
			break;
		}
	}
}
