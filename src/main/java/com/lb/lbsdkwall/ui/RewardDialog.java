package com.lb.lbsdkwall.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.lbsdkwall.cache.WallManager;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reward notice shown as its own window, so it can appear without an activity of this app in
 * front.
 */
public class RewardDialog extends Dialog {
	Context context;

	public RewardDialog(Context context) {
		super(context);
		this.context = context;
		int type;
		// Below API 19 the window is a system alert; from 19 on it is typed as a toast window.
		if (Build.VERSION.SDK_INT < 19) {
			type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			getWindow().setType(type);
		} else {
			type = WindowManager.LayoutParams.TYPE_TOAST;
			getWindow().setType(type);
		}

		// The title feature must be requested before any content is set, so it stays in the
		// constructor ahead of showReward.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(android.R.color.transparent));
		// Only the two buttons close the dialog; tapping outside it does nothing.
		this.setCanceledOnTouchOutside(false);
	}

	@SuppressWarnings("deprecation")
	public void showReward(String points, String unit, String packageName) {
		// Sizes below are dp times density, e.g. 90dp at density 2 gives a 180px tall tip.
		float scale = context.getResources().getDisplayMetrics().density;
		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setColor(Color.WHITE);
		bgDrawable.setCornerRadius(6 * scale);
		// At density 1 the 0.8px stroke truncates to 0, so no border is drawn.
		bgDrawable.setStroke((int) (float) (0.8 * scale), 0xffd1d3d5);
		dialogLayout.setBackgroundDrawable(bgDrawable);
		dialogLayout.setGravity(Gravity.CENTER_VERTICAL);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.addView(dialogLayout);

		TextView rewardTip = new TextView(context);
		rewardTip.setId(1000001);
		rewardTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		rewardTip.setTextColor(ColorUtil.parseColor("#000000"));
		rewardTip.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (90 * scale)));
		rewardTip.setGravity(Gravity.CENTER);
		rewardTip.setText("任务完成，奖励");

		if (TextUtils.isEmpty(points)) {
			points = "0.0";

		}
		// The amount is styled separately: red, bold and 15sp. The unit is appended after it as
		// plain text.
		SpannableString spannableString = new SpannableString(points);
		spannableString.setSpan(new ForegroundColorSpan(ColorUtil.parseColor("#ff0000")),
				0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
				spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context,
				15)), 0, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rewardTip.append(spannableString);
		rewardTip.append(unit);
		dialogLayout.addView(rewardTip);

		LinearLayout divider = new LinearLayout(context);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.6 * scale)));
		divider.setBackgroundColor(0xffd7d7d7);
		dialogLayout.addView(divider);

		LinearLayout back = new LinearLayout(context);
		back.setOnClickListener(new ForceStopClickListener(this, packageName));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * scale));
		lp.setMargins((int) (12 * scale), (int) (10 * scale),
				(int) (12 * scale), (int) (10 * scale));
		// A stored value of 0 counts as unset, so fully transparent black can never be chosen as a
		// button color.
		int colorNormal = WallManager.getInstance(context).getDbHelper()
				.getInt("DialogColorNormal");
		if (colorNormal == 0) {
			colorNormal = 0xff006dc2;
		}
		int colorPress = WallManager.getInstance(context).getDbHelper()
				.getInt("DialogColorPress");
		if (colorPress == 0) {
			colorPress = 0xff055a9c;
		}
		StateListDrawable sd = createButtonBackground(context, colorNormal,
				colorPress, 5, 0, Color.WHITE);
		back.setBackgroundDrawable(sd);
		back.setLayoutParams(lp);
		back.setGravity(Gravity.CENTER);

		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text.setTextColor(0xffffffff);
		// If the label lookup fails, the button reads only "返回".
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
						0);
				appName = pinfo.applicationInfo.loadLabel(pm).toString();
			}
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		text.setText("返回" + appName);
		text.setGravity(Gravity.CENTER);
		back.addView(text);

		dialogLayout.addView(back);

		ImageView close = new ImageView(context);
		// Close icon pinned to the top right of the root layout, laid over the dialog body.
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
				(int) (40 * scale), (int) (40 * scale));
		layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 相对位置
		close.setLayoutParams(layoutparams);
		close.setId(7);
		close.setOnClickListener(new DismissClickListener(this));
		InputStream is = null;
		try {

			LogUtil.log("create cache");

			is = context.getAssets().open("vellator/icon_close_taskapp0.png");
			if (is != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {
					close.setImageBitmap(bitmap);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {

				is = context.getAssets().open("vellator/icon_close_taskapp.png");
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if (bitmap != null) {
						close.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e2) {
			}
		} finally {
			// Closes whichever stream was opened last. The first stream is not closed if the
			// fallback replaces it.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		rootLayout.addView(close);

		setContentView(rootLayout);
	}

	/**
	 * Pressed state has no stroke. States are matched in the order they are added; the not-pressed
	 * entry also requires the enabled state, so a disabled button gets the disabled background.
	 */
	public StateListDrawable createButtonBackground(Context context,
			int backgroundColor, int pressColor, float cornerDp,
			int strokeDp, int strokeColorr) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		float cornerRadius = cornerDp * density;
		float strokeWidth = strokeDp * density;

		GradientDrawable normal = new GradientDrawable();
		normal.setColor(backgroundColor);
		normal.setCornerRadius(cornerRadius);
		normal.setStroke((int) strokeWidth, strokeColorr);

		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(pressColor);
		pressed.setCornerRadius(cornerRadius);

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled, -android.R.attr.state_pressed },
				normal);
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressed);

		GradientDrawable disabled = new GradientDrawable();
		disabled.setColor(Color.parseColor("#666666"));
		disabled.setCornerRadius(cornerRadius);
		disabled.setStroke((int) strokeWidth, strokeColorr);
		stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
				disabled);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				normal);
		return stateListDrawable;

	}
}
