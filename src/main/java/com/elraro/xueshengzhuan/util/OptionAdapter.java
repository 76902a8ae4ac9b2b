/*
 * Owns a horizontal progress dialog driven by broadcasts. The constructor registers an
 * UpdateReceiver for four actions and passes this adapter to it. The dialog is built on the first
 * showProgress call and reused after that.
 */
package com.elraro.xueshengzhuan.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.elraro.xueshengzhuan.ActCover;
import com.elraro.xueshengzhuan.receiver.UpdateReceiver;

public class OptionAdapter {
	Context context;
	public UpdateReceiver receiver;
	public ProgressDialog progressDialog;

	public OptionAdapter(Context context) {
		this.context = context;
		receiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter("updateapp");
		filter.addAction("show_dialog");
		filter.addAction("cancel_dialog");
		filter.addAction("update_dialog");
		this.context.registerReceiver(receiver, filter);
	}

	public void showProgress(int max, String title, String msg) {
		Activity activity = null;
		if (progressDialog == null) {
			activity = (Activity) context;
			// Walks up to the top parent activity, so a child activity hosted inside another one
			// gets a dialog attached to the outermost window.
			while (activity.getParent() != null) {
				activity = activity.getParent();
			}
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setTitle(title);
		// An empty or null msg keeps the message left by the previous call.
		if(!TextUtils.isEmpty(msg)) {
			progressDialog.setMessage(msg);
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogKeyListener(this));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(max);
		progressDialog.show();
	}

	public void updateProgress(String msg, int progress) {
		// Does nothing until showProgress has created the dialog.
		if (progressDialog != null) {
			if(!TextUtils.isEmpty(msg)) {
				progressDialog.setMessage(msg);
			}
			progressDialog.setProgress(progress);
		}
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Uses exact class equality, so for a subclass of ActCover the flag is left unset.
	 */
	public void setActCoverFlag(boolean retryPending) {
		if (context.getClass().equals(ActCover.class)) {
			((ActCover) context).retryPending = retryPending;
		}
	}
}
