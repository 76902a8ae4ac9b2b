/*
 * Shows the dialog-sized red-packet grab screen. The window is 80% of the stored screen width with
 * a 600:829 aspect. Its content is built in code: a top panel (close area, app logo, app name,
 * hint and result text) over a bottom panel holding a square grab button. Intent extras supply the
 * status, slot index, folder and round time, and status 2 hides the button and shows the sold-out
 * message. startSpin rotates the button in 3D, and when the animation ends, GrabRedPacketTask runs
 * on a new thread with this activity.
 */
package com.elraro.xueshengzhuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.entity.Rotate3dAnimation;
import com.elraro.xueshengzhuan.view.CustomImageView;

public class ActQianghongbao extends ActBase {

	Context context;
	int dialogWidth, dialogHeight;

	int topHeight, bottomHeight;

	int status;
	int timeIndex;

	long redTime;
	String folder;
	LinearLayout topPanel, bottomPanel;
	TextView resultText, hintText;

	Rotate3dAnimation spinAnim;
	Button grabButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		// For example, a screen width of 1080 gives 864 px, and a height of 864 × 829 / 600 = 1193
		// px.
		dialogWidth = (int) (helper.appContext.getInt("screen_width") * 0.8f);
		dialogHeight = (int) (dialogWidth * 829f / 600f);

		Intent it = getIntent();
		// Defaults to 2, so a missing extra shows the ended state.
		status = it.getIntExtra("status", 2);
		timeIndex = it.getIntExtra("qhbTimeIndex", -1);
		folder = getIntent().getStringExtra("folder");
		// Defaults to the corrected current time.
		redTime = it.getLongExtra("time", System.currentTimeMillis()
				- helper.appContext.getLong("shijiancha"));

		// Must come after the dialog size is computed, since buildContentView sizes every view
		// from it.
		setContentView(buildContentView());

		// 设置窗口尺寸
		WindowManager.LayoutParams params = getWindow().getAttributes();

		params.width = dialogWidth;
		params.height = dialogHeight;
		getWindow().setAttributes(params);

		((RelativeLayout) findViewById(11111))
				.setOnClickListener(new CloseGrabListener(this));

		grabButton.setOnClickListener(new GrabRedPacketListener(this));

		// Status 2 hides the grab button and the hint and shows the sold-out text, so no grab can
		// start.
		if (status == 2) {
			grabButton.setVisibility(View.GONE);
			hintText.setVisibility(View.INVISIBLE);
			resultText.setText("手慢了，红包派完了");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with a fade-out, and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overridePendingTransition(0, android.R.anim.fade_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view handles are not consumed.
		return false;
	}

	private View buildContentView() {
		// The top panel takes 476/700 and the bottom panel 286/700 of the height, so together they
		// exceed it and overlap. For example, at a height of 1193 they are 811 and 487, which is
		// 1298 in total and 105 px of overlap. The bottom panel is pinned to the bottom.
		int w = (int) (dialogWidth / 6f);
		topHeight = (int) (dialogHeight * 476f / 700f);
		bottomHeight = (int) (dialogHeight * 286f / 700f);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		topPanel = new LinearLayout(context);
		topPanel.setBackgroundResource(R.drawable.hongbbj1);
		topPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topHeight));
		topPanel.setOrientation(LinearLayout.VERTICAL);
		rl.addView(topPanel);

		int closeWidth = (int) (dialogHeight * 85f / 700f);
		int iconH = (int) (dialogHeight * 30f / 700f);
		RelativeLayout rl1 = new RelativeLayout(context);
		rl1.setLayoutParams(new LinearLayout.LayoutParams(closeWidth,
				closeWidth));
		// onCreate finds this close area by the id 11111 and attaches the close listener to it.
		rl1.setId(11111);

		ImageView icon1 = new ImageView(context);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				iconH, iconH);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon1.setLayoutParams(lp1);
		icon1.setImageResource(R.drawable.qhb_close);
		rl1.addView(icon1);

		topPanel.addView(rl1);

		CustomImageView logo = new CustomImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		logo.setLayoutParams(lp);
		logo.setImageResource(R.drawable.ic_launcher);
		topPanel.addView(logo);

		TextView nameText = new TextView(context);
		topPanel.addView(nameText);
		nameText.setText(context.getString(R.string.app_name));
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (dialogHeight * 16f / 700f);
		nameText.setLayoutParams(lp);
		nameText.setTextColor(0xffffe1b0);
		nameText.setTextSize(14);
		nameText.setGravity(Gravity.CENTER);

		hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER);
		topPanel.addView(hintText);
		hintText.setIncludeFontPadding(false);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (dialogHeight * 10f / 700f);
		hintText.setLayoutParams(lp);
		hintText.setTextColor(0xffffe1b0);
		hintText.setTextSize(14);
		hintText.setText("发了一个红包，金额随机");
		hintText.setGravity(Gravity.CENTER);

		resultText = new TextView(context);
		resultText.setGravity(Gravity.CENTER);
		topPanel.addView(resultText);
		resultText.setIncludeFontPadding(false);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (dialogHeight * 36f / 700f);
		resultText.setLayoutParams(lp);
		resultText.setTextColor(0xffffe1b0);
		resultText.setTextSize(22);
		resultText.setGravity(Gravity.CENTER);
		resultText.setText("恭喜发财，大吉大利！");

		bottomPanel = new LinearLayout(context);
		bottomPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				bottomHeight);
		lp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomPanel.setLayoutParams(lp0);
		bottomPanel.setBackgroundResource(R.drawable.hongbbj2);
		rl.addView(bottomPanel);
		bottomPanel.setOrientation(LinearLayout.VERTICAL);

		grabButton = new Button(context);
		bottomPanel.addView(grabButton);
		// A square of dialogWidth × 150 / 508; for example, 864 gives 255 px.
		lp = new LinearLayout.LayoutParams(
				(int) (dialogWidth * 150f / 508f), (int) (dialogWidth
						* 150f / 508f));
		grabButton.setLayoutParams(lp);
		grabButton.setBackgroundResource(R.drawable.qianghongbao_normal);
		return rl;
	}

	/**
	 * Pivots on the button's centre, so it needs the button already laid out; a width of 0 would
	 * put the pivot at the corner. The rotation takes 1000 ms and holds its final angle.
	 */
	final void startSpin(float fs, float es) {
		float cx = grabButton.getWidth() / 2.0f;
		float cy = grabButton.getHeight() / 2.0f;
		spinAnim = new Rotate3dAnimation(fs, es, cx, cy, 640, true);
		spinAnim.setDuration(1000);
		spinAnim.setFillAfter(true);
		spinAnim.setRepeatMode(Animation.REVERSE);
		spinAnim.setInterpolator(new AccelerateInterpolator());
		spinAnim.setAnimationListener(new AnimationEndListener());
		grabButton.startAnimation(spinAnim);
	}

	/**
	 * GrabRedPacketTask runs off the UI thread.
	 */
	private void runGrabTask() {
		new Thread(new GrabRedPacketTask(this)).start();
	}

	/**
	 * Its only work is in onAnimationEnd, which starts the grab task once the spin has finished.
	 */
	private final class AnimationEndListener implements
			Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			runGrabTask();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

}
