package com.lb.lbsdkwall.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.lbsdkwall.manager.LbWallManager;

/**
 * 在主线程显示提示：TOAST_NORMAL 用系统样式，否则用带标题的自定义视图
 */
class ToastRunnable implements Runnable {
	private final UIHelper owner;
	private final String msg;
	private final String title;

	ToastRunnable(UIHelper owner, String msg, String title) {
		this.owner = owner;
		this.msg = msg;
		this.title = title;
	}

	@Override
	public void run() {
		if (LbWallManager.getToastType() == LbWallManager.TOAST_NORMAL) {
			if (owner.mToast == null) {
				owner.mToast = Toast.makeText(owner.mContext, msg, Toast.LENGTH_LONG);
			} else {
				owner.mToast.setText(msg);
				owner.mToast.setDuration(Toast.LENGTH_LONG);
			}
			owner.mToast.show();
		} else {
			if (owner.mToast == null) {
				owner.mToast = new Toast(owner.mContext);
			}
			owner.mToast.setGravity(Gravity.CENTER, 0, 0);
			owner.mToast.setDuration(Toast.LENGTH_LONG);
			View view = owner.getToastView(title, LbWallManager.getmToastViewBColor());
			((TextView) view.findViewById(11)).setText(msg);
			owner.mToast.setView(view);
			owner.mToast.show();
		}
	}
}
