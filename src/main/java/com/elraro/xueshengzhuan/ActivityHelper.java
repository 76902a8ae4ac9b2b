/*
 * Holds one screen's UI helpers: progress dialogs, notice dialogs, toasts, a process lookup and a
 * launcher shortcut. Methods that callers may use from any thread wrap the work in a Runnable and
 * post it to uiHandler, so the views are touched only on the main thread. The posted runnables
 * read and write this helper's progressDialog and toast fields, so the latest dialog or toast is
 * always the one stored here. buildDialog and buildStyledDialog need the context to be an
 * Activity, because they cast it and walk up to the outermost parent.
 */
package com.elraro.xueshengzhuan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.app.AppContext;
import com.elraro.xueshengzhuan.util.ApiSigner;

import java.util.List;

public class ActivityHelper {
	/**
	 * Context passed in. buildDialog, buildStyledDialog and DialogDismissClick cast it to
	 * Activity, so they need an Activity here.
	 */
	Context context;

	public AppContext appContext;

	/**
	 * Set by ShowProgressRunnable on the UI thread and cancelled by CancelProgressRunnable. It
	 * stays null until a progress dialog has been shown.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread.
	 */
	public Handler uiHandler;

	public ApiSigner apiHelper;

	/**
	 * Created once by ShowToastRunnable and reused for every later toast.
	 */
	Toast toast = null;

	public ActivityHelper(Context context) {
		this.context = context;
		appContext = (AppContext) this.context.getApplicationContext();
		uiHandler = new Handler(context.getMainLooper());
		apiHelper = new ApiSigner();
	}

	/**
	 * Returns the pid of the first running process whose name occurs inside packageName. It
	 * returns -1 when nothing matches or the process list is null. Example: packageName "com.a.b"
	 * matches a process named "com.a", because indexOf finds it at 0.
	 */
	public int findProcessPid(String packageName) {
		int pid = -1;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		if (processInfoList != null) {
			for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
				if (packageName.indexOf(info.processName) == -1)
					continue;
				pid = info.pid;
				break;
			}
		}
		return pid;
	}

	public void showProgressDialog(String title, String msg, Boolean cancelable) {
		// 新建proDialog并设置属性
		uiHandler.post(new ShowProgressRunnable(this, title, msg, cancelable));
	}

	public void dismissProgressDialog() {
		uiHandler.post(new CancelProgressRunnable(this));
	}

	public Dialog buildDialog(String title, String detail, String btnText,
			View dialogView, boolean cancelable, boolean keylistener,
			boolean finishWhenClick) {

		Activity activity = (Activity) context;
		// 获取顶级分组
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		// 获取对话框样式并应用自定义样式
		int dialogStyle = R.style.MyDialogStyleBottom;
		Dialog dialog = new Dialog(activity, dialogStyle);

		if (dialogView != null) {
			dialog.setContentView(dialogView);
		}

		// 自定义dialog布局内容
		TextView contentTV = (TextView) dialogView
				.findViewById(2);
		if (contentTV != null) {
			contentTV.setText(btnText);
		}

		TextView tvTitle = (TextView) dialogView.findViewById(4);
		if (tvTitle != null) {
			tvTitle.setText(title);
		}

		TextView tvDetail = (TextView) dialogView.findViewById(1);
		if (tvDetail != null) {
			tvDetail.setText(detail);
		}

		// 对话框间隔绑定点击事件
		LinearLayout layout = (LinearLayout) dialogView
				.findViewById(5);
		if (layout != null) {
			layout.setOnClickListener(new DialogDismissClick(this, dialog, finishWhenClick));
		}

		dialog.setCanceledOnTouchOutside(cancelable);
		// With keylistener true, every key is consumed, back included, so the dialog closes only
		// through the click on view 5.
		dialog.setOnKeyListener(new DialogKeyBlockListener(this, keylistener));

		// 调整dialog大小比例
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is 80% of the stored screen_width, and the cast truncates. For example, 1080
		// px gives 864.
		lp.width = (int) (appContext.getInt("screen_width") * 0.8F);
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}    

	/**
	 * Walks up to the parent the same way as buildDialog, but uses whatever style and view it is
	 * given, without filling texts or setting a width.
	 */
	public Dialog buildStyledDialog(int styleId, View dialogView,
			boolean cancelable, boolean keylistener) {

		Activity activity = (Activity) context;
		// 获取顶级分组
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		// 获取对话框样式并应用自定义样式
		Dialog dialog = new Dialog(activity, styleId);

		if (dialogView != null) {
			dialog.setContentView(dialogView);
		}

		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setOnKeyListener(new DialogKeyPassthroughListener(this, keylistener));
		return dialog;
	}

	/**
	 * Shows a dialog that finishes the activity when its button is clicked.
	 */
	public void showDialog(String title, String msg, int resid) {
		showDialogOnUi(title, msg, resid, true);
	}

	// 其他Thread侧调用
	public void showDialogOnUi(String title, String msg, int resid,
			boolean finishActivityWhenClick) {
		uiHandler.post(new ShowDialogRunnable(this, title, msg,
				resid, finishActivityWhenClick));
	}

	/**
	 * Uses an empty title and the ok button, and does not finish the activity.
	 */
	public void showErrorDialog(String msg) {
		showDialogOnUi("", msg, R.string.ok, false);
	}

	/**
	 * 对外打印toast方法
	 * 
	 * @param content
	 */
	public void showToast(String content) {
		uiHandler.post(new ShowToastRunnable(this, content));
	}

	/**
	 * Builds a vertical rounded box in the given colour, with 12 dp padding and 6 dp corners. It
	 * holds one centred white 16sp text view with id 11, which ShowToastRunnable fills. At density
	 * 2.0 the padding is 24 px and the radius 12 px.
	 */
	final View buildToastView(String content, int color) {

		float density = context.getResources().getDisplayMetrics().density;

		LinearLayout layout1 = new LinearLayout(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout1.setLayoutParams(lp);
		layout1.setPadding((int) (density * 12), (int) (density * 12),
				(int) (density * 12), (int) (density * 12));
		@SuppressWarnings("deprecation")
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius((int) (density * 6));
		layout1.setBackgroundDrawable(drawable);

		layout1.setOrientation(LinearLayout.VERTICAL);

		TextView taoIdsTV = new TextView(context);
		taoIdsTV.setId(11);
		taoIdsTV.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		taoIdsTV.setTextSize(16);
		taoIdsTV.setTextColor(Color.WHITE);
		taoIdsTV.setGravity(Gravity.CENTER);

		layout1.addView(taoIdsTV);
		return layout1;
	}

	/**
	 * Broadcasts the launcher's install-shortcut intent for the given context's own class, with
	 * the app name and the launcher icon. The duplicate extra set to false asks the launcher not
	 * to add a second copy.
	 */
	protected void createShortcut(Context mContext) {

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		Intent myIntent = new Intent(Intent.ACTION_MAIN);
		myIntent.setClassName(mContext.getPackageName(),
				mContext.getClass().getName());
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent); // 快捷方式的动作

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				mContext, R.drawable.ic_launcher);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		mContext.sendBroadcast(shortcut);

		// Records that the request was sent. Whether a launcher acted on it is not known here.
		appContext.setBoolean("IsSetShortcut", true);

	}
}
