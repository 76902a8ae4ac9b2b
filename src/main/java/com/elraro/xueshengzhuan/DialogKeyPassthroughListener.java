package com.elraro.xueshengzhuan;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener used by ActivityHelper.buildStyledDialog. It returns the same stored flag for every
 * key, so true swallows every key including back, and false lets the dialog handle keys normally.
 */
class DialogKeyPassthroughListener implements DialogInterface.OnKeyListener {
	final ActivityHelper helper;

	private final boolean consumeKey;

	DialogKeyPassthroughListener(ActivityHelper helper, boolean consumeKey) {
		this.helper = helper;
		this.consumeKey = consumeKey;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return consumeKey;
	}
}
