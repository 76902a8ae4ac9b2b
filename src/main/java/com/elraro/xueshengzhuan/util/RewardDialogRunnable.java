/*
 * Runs on the UI thread to show a bottom dialog with the batch total from DownloadRewardTask. When
 * the context is the earn-money screen, it then checks a milestone and reloads the offer walls.
 */
package com.elraro.xueshengzhuan.util;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActEarnMoney;

class RewardDialogRunnable implements Runnable {
	final TaskRewardTask task;

	RewardDialogRunnable(TaskRewardTask task) {
		this.task = task;
	}

	public void run() {
		View rewardView = DialogViews
				.buildCongratsView(task.loader.context);
		((TextView) rewardView.findViewById(3)).setText("完成任务，获得红包");
		((TextView) rewardView.findViewById(4)).setText("+"
				+ AppUtils
						.formatMoney(task.loader.totalReward, 2, true));
		TextView closeButton = (TextView) rewardView
				.findViewById(5);
		closeButton.setText("知道了");
		final Dialog rewardDialog = task.loader.services
				.buildStyledDialog(R.style.MyDialogStyleBottom, rewardView,
						false, true);
		closeButton
				.setOnClickListener(new DialogDismissListener(this,
						rewardDialog));
		WindowManager.LayoutParams lp = rewardDialog.getWindow()
				.getAttributes();
		// Sets the dialog to 80% of the stored screen width, truncated to int; e.g. a width of
		// 1080 gives 864.
		lp.width = (int) (task.loader.services.appContext
				.getInt("screen_width") * 0.8f);
		rewardDialog.getWindow().setAttributes(lp);
		// Any exception from show is dropped, so the milestone check below still runs.
		try{
			rewardDialog.show();
		}catch(Exception e){
		}
		// Exact class match: only an ActEarnMoney context gets the check, not a subclass of it.
		if(task.loader.context.getClass().equals(ActEarnMoney.class)) {
			boolean arrivedToDay = ((ActEarnMoney)task.loader.context).checkMilestone();
			if(arrivedToDay) {
				// Records the current time in milliseconds under timeToFlushTask_home before the
				// reload.
				task.loader.services.appContext.setLong("timeToFlushTask_home", System.currentTimeMillis());
				((ActEarnMoney)task.loader.context).loadOfferWalls();
			}
		}
	}
}
