package com.elraro.xueshengzhuan;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener used by ActivityHelper.buildDialog. It returns the stored flag for every key. True
 * consumes all keys, back included, so keys cannot close the dialog, while false leaves normal key
 * handling in place.
 */
class DialogKeyBlockListener implements DialogInterface.OnKeyListener {
	final ActivityHelper helper;

	private final boolean consumeKey;

	DialogKeyBlockListener(ActivityHelper helper, boolean consumeKey) {
		this.helper = helper;
		this.consumeKey = consumeKey;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return consumeKey;
	}
}
