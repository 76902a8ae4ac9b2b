package com.elraro.xueshengzhuan.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the update progress dialog open on BACK while the download runs.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final OptionAdapter adapter;

	DialogKeyListener(OptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
