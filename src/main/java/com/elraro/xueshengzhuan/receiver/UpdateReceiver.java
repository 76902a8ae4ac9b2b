package com.elraro.xueshengzhuan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elraro.xueshengzhuan.util.OptionAdapter;

import java.io.File;

/**
 * Shows the update download in OptionAdapter's progress dialog and installs the finished APK.
 */
public class UpdateReceiver extends BroadcastReceiver {
	final OptionAdapter adapter;

	public UpdateReceiver(OptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("show_dialog".equals(action)) {
			adapter.showProgress(intent.getIntExtra("max", 0), "正在下载新版本", intent.getStringExtra("msg"));
		} else if ("update_dialog".equals(action)) {
			adapter.updateProgress(intent.getStringExtra("msg"), intent.getIntExtra("progress", 0));
		} else if ("cancel_dialog".equals(action)) {
			adapter.dismissProgress();
			adapter.setActCoverFlag(true);
		} else if ("updateapp".equals(action)) {
			adapter.dismissProgress();
			adapter.setActCoverFlag(true);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("path"))), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}
}
