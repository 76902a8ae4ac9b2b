/*
 * Click handler, reached through SafeClickListener's onSafeClick, that cancels the given dialog
 * and then sets retryPending on the ActCover.
 */
package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;

import com.elraro.xueshengzhuan.util.SafeClickListener;

/**
 * 取消对话框并标记ActCover
 */
class CoverDismissListener extends SafeClickListener {
	private final Dialog dialog;
	final ActCover cover;

	CoverDismissListener(final ActCover cover,Dialog dialog){
		this.cover = cover;
		this.dialog = dialog;
	}

	@Override
	public void onSafeClick(View paramView) {
		dialog.cancel();		
		cover.retryPending = true;
	}
	
}
