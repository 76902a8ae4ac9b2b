/*
 * Shows one ad task. onCreate reads the position, viewTag and AdItem from the intent, builds the
 * panel with TaskPanelFactory, sizes the previews, and saves a WallOption and a start timestamp. A
 * tap on the progress bar starts the download through LbWallManager for status-3 offers, with
 * installHander receiving progress that reaches updateProgress. The close view cancels and
 * finishes. onResume relabels the button from the installed and completed state and refreshes the
 * stored timestamp.
 */
package com.vellator.jh.wall.ui.downstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.boot.WallBootstrap;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.ui.ext.view.TaskPanelFactory;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.lb.lbsdkwall.manager.LbWallManager;

import java.io.Serializable;

public class WJGameActivity extends Activity implements View.OnClickListener {

	/**
	 * When the "object" extra or the dev app config is missing, onCreate returns before
	 * setContentView and the screen stays empty.
	 */
	AdItem adItemBean = null;
	AdJhConfig adControler = null;

	RelativeLayout principleLayout;
	LinearLayout progressLayout;
	TextView installBtn;
	TextView principleTV;

	ImageView preview1ImageView;
	ImageView preview2ImageView;
	String startPackageName;
	boolean isFisrtIn;
	long viewTag;
	int position = 0;
	/**
	 * onResume resets this to 0 on every resume.
	 */
	int stateInformation = 0;// 0 初始状态，1 下载中，2 下载完成

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
			WallBootstrap.init(this);
		// getExtras is read directly. Missing "position" or "viewTag" keys read as 0.
		position = this.getIntent().getExtras().getInt("position");
		viewTag = this.getIntent().getExtras().getLong("viewTag");
		Serializable serializable = this.getIntent().getSerializableExtra(
				"object");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
	
		adControler =JhWallManager.getDevApp(this);
		adItemBean = (AdItem) serializable;

		if (adItemBean == null || adControler == null) {
			return;
		}

		startPackageName = adItemBean.getDownloadUrl();
		principleLayout = TaskPanelFactory.createTaskPanelWithAppList(this, adItemBean, null, 0, adControler);

		this.setContentView(principleLayout);
		// Views are found by the fixed numeric ids the panel is expected to carry: 5 progress bar,
		// 6 button text, 7 close, 100 principle text, and 101 and 102 for the previews.
		progressLayout = (LinearLayout) this
				.findViewById(5);
		installBtn = (TextView) this
				.findViewById(6);
		principleTV = (TextView) this.findViewById(100);
		preview1ImageView = (ImageView) this.findViewById(101);
		preview2ImageView = (ImageView) this.findViewById(102);
		this.findViewById(7).setOnClickListener(this);
		progressLayout.setOnClickListener(this);
		// Each preview is half the screen width minus 30dp and keeps the screen's aspect ratio.
		// For example, at 1080x1920 with 30dp = 90px, w = 495 and h = 1920*495/1080 = 880.
		float w = (width - DisplayUtil.dpToPx(this, 30.0F)) / 2;
		float h = getResources().getDisplayMetrics().heightPixels * w
				/ getResources().getDisplayMetrics().widthPixels;
		preview1ImageView.setLayoutParams(new LinearLayout.LayoutParams((int) w, (int) h));
		preview2ImageView.setLayoutParams(new LinearLayout.LayoutParams((int) w, (int) h));
		// The WallOption fields are reused: url holds the download URL, height the position, name
		// the ad id, width MODE_CLICK and sortOrder the status. AlertDownHandler's -1002 branch
		// reads height and url back.
		WallOption adPosition = new WallOption();
		adPosition.setUrl(adItemBean.getDownloadUrl());
		adPosition.setHeight(position);
		adPosition.setName(String.valueOf(adItemBean.getChannel().getAdId()));
		adPosition.setWidth(WallOption.MODE_CLICK);
		adPosition.setSortOrder(adItemBean.getStatus());
		DbManager.getInstance(WJGameActivity.this).getAdPositionDao()
				.save(adPosition);
		principleTV.setText(adItemBean.getChannel().getPrinciple());
		// Only the first two ';'-separated URLs are shown. For example, "a;b;c" shows a and b.
		String preview[] = adItemBean.getChannel().getPreviewUrls().split(";");
		if (preview.length >= 2) {
			ImageLoader.getInstance().displayImage(preview[0],preview1ImageView);
			ImageLoader.getInstance().displayImage(preview[1],preview2ImageView);
		} else if (preview.length == 1) {
			ImageLoader.getInstance().displayImage(preview[0],preview1ImageView);
		}
		// onResume compares this start time against the current time to decide when to refresh it.
		DbManager.getInstance(WJGameActivity.this).getCompensationDao()
				.putLong(StringUtil.formatString("appInstall%s", adItemBean.getDownloadUrl()),
						System.currentTimeMillis());
	}

	 Handler installHander = new WJGameHandler(this);
	 
	@SuppressWarnings("deprecation")
	public void updateProgress(int progress, String pkg) {

		// Only progress for this activity's package is drawn. The bar is the screen width minus
		// 20dp, scaled by progress. For example, (1080-60)*40/100 = 408px.
		if (pkg != null && pkg.equals(startPackageName)) {
			float width = (float) ((DisplayUtil.getDisplayWidth(this) - DisplayUtil
					.dpToPx(this, 20.0F)) * progress / 100.0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) width, RelativeLayout.LayoutParams.FILL_PARENT);
			progressLayout.setLayoutParams(params);
			// At 100 or more the state becomes 2 and the button reads "install". Below that it
			// shows "download N%".
			if (progress >= 100) {
				stateInformation = 2;
				installBtn.setText("安装");
			} else {
				installBtn.setText(String.format("下载%s%%", Integer.valueOf(progress)));
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 5) {
			// A completed offer closes on tap unless it has status 3 and a nonzero deep point.
			if (adItemBean.getCount() == TaskState.TaskStatus.COMPLETED) {
				if (adItemBean.getStatus() != 3) {
					finish();
					return;
				}
				if (adItemBean.getStatus() == 3) {
					if (adItemBean.getChannel().getDeepPoint() == 0.0) {
						finish();
						return;
					}
				}

			}

			// A tap while downloading (state 1) is ignored. From state 0 the state moves to 1, and
			// from state 2 the flow continues without changing the state.
			if (stateInformation == 1) {
				return;
			} else if (stateInformation == 0) {
				stateInformation = 1;
			}
			JhWallManager.setDownLoad(true);
			// Only status-3 offers refresh the start time, show the task requirements toast and
			// start the download. Other statuses only set the global download flag.
			if (adItemBean.getStatus() == 3) {
				DbManager.getInstance(WJGameActivity.this).getCompensationDao()
						.putLong(StringUtil.formatString("appInstall%s",adItemBean.getDownloadUrl()), System.currentTimeMillis());
				if (!TextUtils.isEmpty(adItemBean.getDescription())) {
					DbManager.getInstance(WJGameActivity.this).helper
							.showToastWithTitle("任务要求", adItemBean.getDescription());
				}
				LbWallManager.downAppStart(adItemBean.getChannel().getAdId(),adItemBean.getChannel().getAppUrl(),adItemBean.getDownloadUrl(),0,this,installHander,position);
			}

		} else if (v.getId() == 7) {
			// When isFisrtIn is set, closing stores "appcancel" followed by the package as true.
			if (isFisrtIn) {
				DbManager.getInstance(this).getCompensationDao()
						.putBoolean("appcancel" + startPackageName, true);
			}
			
			// The status-3 download is also cancelled on the back key and in onDestroy, so cancel
			// can run more than once for one close.
			if (null != adItemBean && adItemBean.getStatus() == 3) {
				LbWallManager.downAppCanel(adItemBean.getChannel().getAdId(),this);
			}

			finish();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the usage-stats permission screen. On success, open_authority is
		// stored and the progress bar click is replayed so the download flow continues.
		if (requestCode == 2) {
			if (UsageStatsUtil.hasUsageStatsPermission(this)) {
				DbManager.getInstance(WJGameActivity.this).helper
						.showToast("权限开启成功，可正常获得任务奖励");
				DbManager.getInstance(this).getCompensationDao()
						.putBoolean("open_authority", true);

				if (progressLayout != null) {
					progressLayout.performClick();
				}
			} else {
				DbManager.getInstance(WJGameActivity.this).helper
						.showToast("权限开启失败！");
			}
		}
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (null != adItemBean && adItemBean.getStatus() == 3) {
				LbWallManager.downAppCanel(adItemBean.getChannel().getAdId(),this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != adItemBean && adItemBean.getStatus() == 3) {
			LbWallManager.downAppCanel(adItemBean.getChannel().getAdId(),this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * onResume sets this once more than five seconds have passed since the stored start time. From
	 * then on, every onRestart refreshes that timestamp.
	 */
	boolean isResume = false;

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isResume) {
			DbManager.getInstance(this).getCompensationDao()
					.putLong(StringUtil.formatString("appInstall%s", adItemBean.getDownloadUrl()), System.currentTimeMillis());
		}
	}

	boolean isFirstResult = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (adItemBean != null) {
			stateInformation = 0;
			// Once the app is detected as installed, the result latches and later resumes do not
			// check again.
			if (!isFirstResult) {
				isFirstResult = WallHelper.isAppInstalled(this,adItemBean);
			}
			if (isFirstResult) {
				if (adItemBean.getStatus() == 3) {
					if (adItemBean.getChannel().getStepCount()> 0) {
						// The deep-experience label returns early, which skips the completion
						// check and the timestamp refresh below.
						if(!TextUtils.isEmpty(adItemBean.getChannel().getDeepTaskInfo())&&adItemBean.getChannel().getDeepPoint()>0.0){
							installBtn.setText("深度体验");
							return;
						}
						installBtn.setText("继续体验");
					} else {
						if (installBtn != null) {
							installBtn.setText("继续体验");
						}
					}
				} else {
					if (installBtn != null) {
						installBtn.setText("继续体验");
					}
				}

			}
			// The labels are applied in order: "download" if not installed, "task completed" plus
			// the close rule if installed and completed, otherwise the timestamp check.
			if (!isFirstResult) {
				if (installBtn != null) {
					installBtn.setText("下载");
				}
			} else if (installBtn != null && adItemBean != null
					&& adItemBean.getCount() == TaskState.TaskStatus.COMPLETED) {
				installBtn.setText("任务已完成");
				if (adItemBean.getStatus() != 3) {

					finish();
				}
				if (adItemBean.getStatus() == 3) {
					if (adItemBean.getChannel().getDeepPoint() == 0.0) {
						finish();
					}
				}
			} else {
				String key=StringUtil.formatString("appInstall%s",adItemBean.getDownloadUrl());
				long startTimeLong = DbManager
						.getInstance(this).getCompensationDao().getLong(key);
				long nowTime = System.currentTimeMillis();
				// A start time of 0, meaning never stored, is skipped. For example, stored 10000
				// and now 16000 gives 6000 > 5000, so isResume becomes true and the key is
				// rewritten with now unless the offer is completed.
				if (startTimeLong > 0 && nowTime - startTimeLong > 5000
						&& adItemBean != null) {
					isResume = true;
					if (adItemBean.getCount() != TaskState.TaskStatus.COMPLETED) {
						DbManager.getInstance(this).getCompensationDao()
								.putLong(key, nowTime);
					}
				}
			}
		}
	}

}
