/*
 * Shows one offer-wall sign-in task from the intent as a narrow dialog card and starts it through
 * the SDK chosen by the task's status value (0 DevInit, 1 DOW, 2 DiyOfferWallManager, 3
 * LbWallManager). onCreate stores a WallOption row, registers receivers and saves a start time
 * under "appSign" plus the download URL. Clicks on the progress view start the task. onResume
 * compares that saved time with the current time to decide whether the user came back from the
 * task app, and then checks or submits completion. Progress reaches updateProgress through
 * receivers and listeners built with this activity. Finish and sign-out results go out as
 * broadcasts limited to this package.
 */
package com.vellator.jh.wall.ui.downstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DownloadListener;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.AdLoader;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.service.ReplaceBroadcastReceiver;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.ui.ext.view.TaskPanelFactory;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.cy.cy.os.df.DiyAppNotify;
import com.cy.cy.os.df.DiyOfferWallManager;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;

import java.io.Serializable;

/**
 * Acts as its own click listener; onClick handles only the views with ids 5 and 7.
 */
public class AlertSignDownActivity extends Activity implements View.OnClickListener {

	AdItem task = null;
	LinearLayout progressLayout;
	TextView progressView;
	TextView messageView;
	ViewGroup contentView;
	/**
	 * This value and groupPosition come from the intent extras. They are saved into WallOption
	 * height and duration and sent back in every outgoing broadcast.
	 */
	int childPosition = 0;
	int groupPosition = 0;
	/**
	 * 0 means idle. The first click sets it to 1, which blocks further starts until onResume
	 * resets it to 0. updateProgress sets it to 2 at 100 percent, and a click in state 2 starts
	 * the task again without moving to 1.
	 */
	int downloadState = 0;
	boolean resumed;
	boolean loaded;
	/**
	 * Holds the task's download URL, not a package name; updateProgress ignores progress for any
	 * other URL.
	 */
	String packageName;
	AdJhConfig devApp = null;
	Handler signHandler = new SignResultHandler(this);

	private BroadcastReceiver downloadReceiver = new SignProgressReceiver(this);

	private DownloadListener downloadListener = new SignDownloadListener(this);

	DiyAppNotify diyAppNotify = new SignDiyAppNotify(this);
	Handler detailHandler = new SignStateHandler(this);
	/**
	 * These three flags make each SDK listener register at most once; onDestroy reads the last two
	 * to unregister.
	 */
	boolean missionListening = false;
	boolean diyListenerRegistered = false;
	boolean dowListenerRegistered = false;
	/**
	 * Set by onResume once a return from the task app is detected; after that, onRestart refreshes
	 * the saved start time.
	 */
	boolean returnedFromApp = false;
	/**
	 * Once true it stays true; until then onResume asks WallHelper.isAppInstalled again on every
	 * resume.
	 */
	boolean authorityOpened = false;
	boolean finishRequested = false;
	ReplaceBroadcastReceiver packageReceiver;

	private BroadcastReceiver signFinishReceiver = new SignFinishReceiver(this);

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		// getExtras() must not be null, or this line throws before anything is set up.
		childPosition = getIntent().getExtras().getInt("childPosition");
		groupPosition = getIntent().getExtras().getInt("groupPosition");
		Serializable object = getIntent().getSerializableExtra("object");
		devApp = JhWallManager.getDevApp(this);
		task = (AdItem) object;
		// Without a task or dev config, no view is built and no receiver is registered, so
		// onDestroy's contentView check skips unregistering downloadReceiver.
		if (task != null && devApp != null) {
			packageName = task.getDownloadUrl();
			contentView = (ViewGroup) TaskPanelFactory.createCloseableTaskCard(this, task, null, 1, devApp);
			this.setContentView(contentView);
			progressLayout = (LinearLayout) findViewById(5);
			progressView = (TextView) findViewById(6);
			messageView = (TextView) findViewById(4);
			findViewById(7).setOnClickListener(this);
			progressLayout.setOnClickListener(this);
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			// Dialog width is 80% of the display, for example 1080 px gives 864 px; updateProgress
			// uses the same factor.
			params.width = (int) (DisplayUtil.getDisplayWidth(this) * 0.8f);
			this.getWindow().setAttributes(params);
			registerProgressReceivers();
			if (Build.VERSION.SDK_INT > 13) {
				this.setFinishOnTouchOutside(false);
			}
			WallOption wallOption = new WallOption();
			wallOption.setUrl(task.getDownloadUrl());
			wallOption.setHeight(groupPosition);
			wallOption.setDuration(childPosition);
			// The stored name is the task id, read from the field that matches the SDK the status
			// selects.
			if (task.getStatus() == 2) {
				wallOption.setName(String.valueOf(task.getAppSummary().getAdId()));
			} else if (task.getStatus() == 1) {
				wallOption.setName(task.getHeaders().get("id").toString());
			} else if (task.getStatus() == 3) {
				wallOption.setName(String.valueOf(task.getChannelInfo().getPriority()));
			} else if (task.getStatus() == 0) {
				wallOption.setName(String.valueOf(task.getExtraParams().get("appid")));
			}
			wallOption.setWidth(WallOption.MODE_SHOW);
			wallOption.setSortOrder(task.getStatus());
			// Records that this task card was shown, keyed by URL and list position.
			DbManager.getInstance(this).getAdPositionDao().save(wallOption);
			if (task.getStatus() == 0) {
				// For status 0 the token is shown after removing a fixed prefix and every ')'
				// character.
				showMessage(task.getToken().replace("\u6b64\u4efb\u52a1\u5f53\u524d\u53ef\u505a(", "").replace(")", ""));
			} else if (task.getStatus() == 3) {
				showMessage(task.getToken());
			} else if (task.getStatus() == 2) {
				showMessage(task.getToken());
			} else if (task.getStatus() == 1) {
				showMessage(task.getToken());
			}
			registerSignFinishReceiver();
			// Start time for the return check in onResume: a later resume more than 3 seconds
			// after this time counts as coming back from the task app.
			DbManager.getInstance(this).getCompensationDao().putLong(StringUtil.formatString("appSign%s", task.getDownloadUrl()), System.currentTimeMillis());
			packageReceiver = new ReplaceBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			// PACKAGE_ADDED comes from the system, so on API 33+ the receiver must be registered
			// as exported to receive it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
			} else {
				this.registerReceiver(packageReceiver, filter);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void showMessage(String message) {
		if (messageView != null) {
			// Only status 0 shows the message text as given.
			if (task.getStatus() == 0) {
				messageView.setText(message);
			} else {
				messageView.setText(String.format("", message));
			}
		}
	}

	public void registerProgressReceivers() {
		IntentFilter filter = new IntentFilter();
		// Each action is prefixed with this app's package name, so only this app's broadcasts
		// match; registerAppReceiver keeps the receiver non-exported on API 33+.
		filter.addAction(getPackageName() + (".action_app_download_progress"));
		filter.addAction(getPackageName() + (".action.add_score.success"));
		filter.addAction(getPackageName() + (".j_android.intent.action.add_downloading_app"));
		registerAppReceiver(downloadReceiver, filter);
	}

	@SuppressLint("NewApi")
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
	}

	private void registerMissionListener() {
		DOW.getInstance(this).addMissionListener(this, new SignDataListener(this));
	}

	/**
	 * Resizes the progress layout in proportion to progress. Example: a 1080 px display with
	 * density 3 gives 864 − 60 = 804 px, so 50% gives 402 px.
	 */
	public void updateProgress(int progress, String url) {
		if (url != null && url.equals(packageName)) {
			float width = DisplayUtil.getDisplayWidth(this) * 0.8f;
			float initWidth = width - 20.0f * getResources().getDisplayMetrics().density;
			initWidth = (float) (initWidth * progress / 100.00);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (initWidth), RelativeLayout.LayoutParams.MATCH_PARENT);
			progressLayout.setLayoutParams(param);
			if (progress >= 100) {
				downloadState = 2;
				progressView.setText("");
			} else {
				progressView.setText(String.format("", progress));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (task != null) {
			try {
				// The checks run in order: a completed task closes the dialog, a task that has not
				// started shows a toast, and a started task still needs usage access before any
				// download.
				if (v.getId() == 5) {
					if (task.getCount() == TaskState.TaskStatus.COMPLETED) {
						this.finish();
					} else if (task.getCount() != TaskState.TaskStatus.STARTED) {
						DbManager.getInstance(this).helper.showToast("\u4efb\u52a1\u8fd8\u6ca1\u6709\u5f00\u59cb\u54e6\uff01");
					} else if (UsageStatsUtil.requestUsageAccess(this, task)) {
						// Resets the start time so the return check in onResume measures from this
						// click.
						DbManager.getInstance(this).getCompensationDao().putLong(StringUtil.formatString("appSign%s", task.getDownloadUrl()), System.currentTimeMillis());
						if (downloadState != 1) {
							if (downloadState == 0)
								downloadState = 1;
							JhWallManager.setDownLoad(true);
							if (task.getStatus() == 0) {
								WallOption wallOption = new WallOption();
								wallOption.setUrl(task.getDownloadUrl());
								wallOption.setHeight(groupPosition);
								wallOption.setDuration(childPosition);
								wallOption.setName("");
								wallOption.setWidth(WallOption.MODE_SHOW);
								wallOption.setSortOrder(task.getStatus());
								DbManager.getInstance(this).getAdPositionDao().save(wallOption);
								// task_type 0, 1 and 2 map to the sign, time and install lists;
								// any other value passes a null AdType.
								int taskType = StringUtil.toInt(task.getExtraParams().get("task_type"));
								AdType adtype = null;
								if (taskType == 0) {
									adtype = AdType.ADSIGNTASKLIST;
								} else if (taskType == 1) {
									adtype = AdType.ADTIMETASKLIST;
								} else if (taskType == 2) {
									adtype = AdType.ADINSTALLTASKLIST;
								}
								DevInit.download(this, task.getExtraParams().get("task_id").toString(), adtype, new SignAddPointsListener(this));
							} else if (task.getStatus() == 3) {
								LbWallManager.downAppStartBySign(task.getPriority(), task.getChannelInfo().getAppId(), task.getChannelInfo().getPriority(),
										task.getIconUrl(), task.getDownloadUrl(), 1, this, signHandler, 0);
							} else if (task.getStatus() == 1) {
								// Registers the DOW download listener and mission listener on the
								// first click only, so repeated clicks do not stack listeners.
								if (!dowListenerRegistered) {
									dowListenerRegistered = true;
									DOW.getInstance(this).registerDownLoadListener(downloadListener);
								}
								String url = task.getHeaders().get("pack_name").toString();
								DOW.getInstance(this).download(this, StringUtil.toInt(task.getHeaders().get("id")), url);
								if (!missionListening) {
									missionListening = true;
									registerMissionListener();
								}
							} else if (task.getStatus() == 2) {
								// Registers the DiyOfferWallManager listener on the first click
								// only, so repeated clicks do not stack listeners.
								if (!diyListenerRegistered) {
									diyListenerRegistered = true;
									DiyOfferWallManager.getInstance(this).registerListener(diyAppNotify);
								}
								DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, task.getAppSummary());
							}
						}
					}
				} else if (v.getId() == 7) {
					this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				DbManager.getInstance(this).helper.showToast("\u7b7e\u5230\u5931\u8d25,\u8bf7\u7a0d\u540e\u5728\u8bd5" + e.getMessage());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the usage-access result. On success the flag is saved and the start
		// click is replayed.
		if (requestCode == 2) {
			if (UsageStatsUtil.hasUsageStatsPermission(this)) {
				DbManager.getInstance(this).helper.showToast("\u6743\u9650\u5f00\u542f\u6210\u529f\uff0c\u53ef\u6b63\u5e38\u83b7\u5f97\u4efb\u52a1\u5956\u52b1");
				DbManager.getInstance(this).getCompensationDao().putBoolean("open_authority", true);
				if (progressLayout != null)
					progressLayout.performClick();
			} else {
				DbManager.getInstance(this).helper.showToast("\u6743\u9650\u5f00\u542f\u5931\u8d25\uff01");
			}
		}
	}

	// Keys are not passed on to the default handling, so back does not close this dialog.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isFinishing();
		}
		// Returning false for every key means nothing here consumes the key.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumed = true;
		if (signFinishReceiver != null) {
			try {
				unregisterReceiver(signFinishReceiver);
				signFinishReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (packageReceiver != null) {
			try {
				unregisterReceiver(packageReceiver);
				signFinishReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// downloadReceiver is registered only when onCreate built the card, so a non-null
		// contentView shows it needs unregistering.
		if (downloadReceiver != null && contentView != null) {
			this.unregisterReceiver(downloadReceiver);
		}
		// Unregisters the DOW listener only if onClick registered it.
		if (dowListenerRegistered) {
			DOW.getInstance(this).unRegisterDownloadListener(downloadListener);
		}
		LogUtil.log("detory dialog");
		// Removes the DiyOfferWallManager listener only if onClick registered it.
		if (diyListenerRegistered) {
			DiyOfferWallManager.getInstance(this).removeListener(diyAppNotify);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a detected return, coming back to the foreground counts from now, so the next
		// resume needs another 3 seconds away.
		if (returnedFromApp) {
			DbManager.getInstance(this).getCompensationDao().putLong(StringUtil.formatString("appSign%s", task.getDownloadUrl()), System.currentTimeMillis());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Clears any in-progress state so the progress view can start the task again after the
		// user returns.
		downloadState = 0;
		if (!authorityOpened)
			authorityOpened = WallHelper.isAppInstalled(this, task);
		if (authorityOpened && progressView != null)
			progressView.setText("");
		// The completion checks run only once the task app counts as installed.
		if (authorityOpened) {
			if (progressView != null && task != null && task.getCount() == TaskState.TaskStatus.COMPLETED) {
				progressView.setText("");
				this.finish();
			} else {
				String key = StringUtil.formatString("appSign%s", task.getDownloadUrl());
				long startTime = DbManager.getInstance(this).getCompensationDao().getLong(key);
				long endTime = System.currentTimeMillis();
				// Example: saved at 10 000 ms and resumed at 14 000 ms gives 4 000 > 3 000, which
				// counts as a return. A saved value of 0 or less is skipped.
				if (startTime > 0 && (endTime - startTime) > 3 * 1000 && task != null) {
					returnedFromApp = true;
					LogUtil.log("alert onResume");
					if (task != null && task.getCount() != TaskState.TaskStatus.COMPLETED) {
						// Saves a new start time so the next check measures from this resume
						// rather than from the first click.
						DbManager.getInstance(this).getCompensationDao().putLong(key, endTime);
						if (task.getStatus() == 2) {
							AdLoader.loadOfferWallAds(this, task, detailHandler);
							LogUtil.log("getYoumiAppDetailInfo");
						} else if (task.getStatus() == 1) {
							LogUtil.log("getDuomengData true");
						} else if (task.getStatus() == 3) {
							// Status 3: if LbWallManager already reports the sign-in finished, a
							// finish broadcast is sent. Otherwise the return is marked and the
							// recorded total is compared with the channel's required clicks before
							// the task is submitted.
							if (LbWallManager.getSignFinishState(this, task.getChannelInfo().getPriority())) {
								if (progressView != null)
									progressView.setText("");
								sendSignFinish(this.groupPosition, childPosition, task.getDownloadUrl());
							} else {
								String key2 = new StringBuilder("appBack1").append(task.getMaxClicks()).toString();
								WallManager.getInstance(this).getDbHelper().putBoolean(key2, true);
								int taste = TaskInstallManager.getTotal(this, "1", String.valueOf(task.getMaxClicks()));
								LogUtil.log("taste:" + taste);
								// Submits only when the count from TaskInstallManager reaches the
								// channel's maxClicks; otherwise a toast is shown.
								if (taste >= task.getChannelInfo().getMaxClicks()) {
									TaskHttpHelper.submitTask(this, task.getChannelInfo().getAppId(), "1", signHandler, task.getDownloadUrl(), 0, groupPosition, childPosition,
											false);
								} else {
									DbManager.getInstance(this).helper.showToast("");
								}
							}
						} else if (task.getStatus() == 0) {
						}
					}
				}
			}
		}
	}

	/**
	 * Listens for both sign-finish actions at the highest priority and keeps the receiver
	 * non-exported on API 33+.
	 */
	private void registerSignFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("jhsdk.broadcastreceiverregister.sign.finish");
		filter.addAction("weijiasdk.broadcastreceiverregister.sign.finish");
		filter.setPriority(Integer.MAX_VALUE);
		registerAppReceiver(signFinishReceiver, filter);
	}

	/**
	 * Sends the list position and URL of the finished task; setPackage limits delivery to this
	 * app.
	 */
	final void sendSignFinish(int groupPosition, int childPosition, String packageName) {
		Intent intent = new Intent();
		intent.setAction("jhsdk.broadcastreceiverregister.sign.finish");
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("childPosition", childPosition);
		bundle.putInt("groupPosition", groupPosition);
		bundle.putString("packageName", packageName);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}

	/**
	 * Same payload as sendSignFinish but with the ".finish2" action, which
	 * registerSignFinishReceiver does not include.
	 */
	final void sendSignFinish2(int groupPosition, int childPosition, String packageName) {
		Intent intent = new Intent();
		intent.setAction("jhsdk.broadcastreceiverregister.sign.finish2");
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("groupPosition", groupPosition);
		bundle.putInt("childPosition", childPosition);
		bundle.putString("packageName", packageName);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}

	/**
	 * Acts only the first time per task: once the count is SIGNED_OUT, later calls neither log nor
	 * broadcast.
	 */
	final void reportSignOut(int groupPosition, int childPosition, String packageName) {
		if (task.getCount() != TaskState.TaskStatus.SIGNED_OUT) {
			task.setCount(TaskState.TaskStatus.SIGNED_OUT);
			LogUtil.log("" + groupPosition + " " + packageName);
			sendSignOutBroadcast(groupPosition, childPosition, packageName);
		}
	}

	/**
	 * Sends the ".sign.out2" action with the task's position and URL to receivers in this package
	 * only.
	 */
	private void sendSignOutBroadcast(int groupPosition, int childPosition, String packageName) {
		Intent intent = new Intent();
		intent.setAction("jhsdk.broadcastreceiverregister.sign.out2");
		intent.setPackage(getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("groupPosition", groupPosition);
		bundle.putInt("childPosition", childPosition);
		bundle.putString("packageName", packageName);
		intent.putExtras(bundle);
		this.sendBroadcast(intent);
	}

}
