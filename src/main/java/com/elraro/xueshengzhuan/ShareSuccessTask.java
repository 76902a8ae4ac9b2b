package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;

/**
 * Builds and shows the share-reward dialog on the UI thread. It fills the congrats view's text
 * views, found by ids 3, 4 and 5, with a success line, the sharepoint reward and an empty action
 * text. The dialog is built through ActivityHelper.buildStyledDialog.
 */
class ShareSuccessTask implements Runnable {
	final ActChaihongbao activity;

	ShareSuccessTask(ActChaihongbao activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View view = DialogViews.buildCongratsView(activity);

		TextView contentTV = (TextView) view.findViewById(3);
		contentTV.setText("分享成功，获得红包");

		TextView dialogText = (TextView) view
				.findViewById(4);
		// The reward is the stored sharepoint integer passed through AppUtils.formatMoney, with a
		// "+" in front.
		dialogText.setText("+" + AppUtils.formatMoney(activity.helper.appContext.getInt("sharepoint"), 2, true));

		TextView clickTV = (TextView) view.findViewById(5);
		clickTV.setText("");
		// Touching outside does not close it, and because keylistener is true every key is
		// consumed, so only the click on view 5 dismisses it.
		Dialog dialog = activity.helper.buildStyledDialog(R.style.MyDialogStyleBottom, view, false, true);
		clickTV.setOnClickListener(new ShareSuccessDismissClick(this, dialog));

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Sets the width to 80% of the stored screen_width, matching buildDialog. For example, 720
		// px gives 576.
		lp.width = (int) (activity.helper.appContext.getInt("screen_width") * 0.8F);
		dialog.getWindow().setAttributes(lp);

		try {
			// A failure to show, for instance when the activity window is no longer available, is
			// swallowed, and the dialog is simply not shown.
			dialog.show();
		} catch (Exception e) {
			// do nothing
		}
	}
}
