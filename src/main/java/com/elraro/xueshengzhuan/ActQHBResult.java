package com.elraro.xueshengzhuan;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.StoragePaths;
import com.elraro.xueshengzhuan.util.TitleBars;
import com.elraro.xueshengzhuan.view.CustomImageView;
import com.elraro.xueshengzhuan.view.ObservableScrollView;

/**
 * 红包结果页: the amount of one grab, read from the file the grab wrote. Extras: time (the round's
 * time stamp), type (1 a round of folder, the file sys/sys_info/folder/time-in-seconds; 3 the
 * new-user red packet, sys/sys_info/newuserpoint) and folder.
 */
public class ActQHBResult extends ActBase {

	// 0 while a result is shown, 1 when no result file was found
	int state;
	boolean saving;
	Bitmap screenshot;
	View headerView;
	// true when WeChat is installed: the share goes straight to its timeline
	boolean momentsShare;
	ShareParams shareInfo;
	Dialog dialog;
	String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long time = getIntent().getLongExtra("time", 0);
		int type = getIntent().getIntExtra("type", 1);
		String folder = getIntent().getStringExtra("folder");
		String file = type == 3 ? "newuserpoint" : folder + "/" + time / 1000;
		String data = AppUtils.readFile(StoragePaths.rootDir + "sys/sys_info/" + file);
		state = AppUtils.isNullOrEmpty(data) ? 1 : 0;
		amount = AppUtils.formatMoney(JsonUtils.getDouble(data, "point"), 2, false);
		momentsShare = AppUtils.hasWeChat(this);
		shareInfo = (ShareParams) helper.appContext.getObject("shareCircleParams");

		setContentView(buildContentView(data, type));
		findViewById(10000001).setOnClickListener(new QhbBackListener(this));
		if (state == 0) {
			// captured once the screen is laid out
			headerView.post(new SaveScreenshotTask(this));
		}
	}

	private View buildContentView(String data, int type) {
		int margin = (int) (10 * density);
		RelativeLayout root = new RelativeLayout(this);
		root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.setBackgroundColor(getResources().getColor(R.color.background));

		ObservableScrollView scrollView = new ObservableScrollView(this);
		scrollView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scrollView.setScrollViewListener(new ScrollBackgroundListener(this));
		root.addView(scrollView);

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollView.addView(content);

		headerView = TitleBars.createTitleBar(this, density, "红包详情", false, "");
		headerView.setBackgroundColor(0xFFFFFF);
		root.addView(headerView);

		LinearLayout top = new LinearLayout(this);
		top.setOrientation(LinearLayout.VERTICAL);
		top.setGravity(Gravity.CENTER_HORIZONTAL);
		top.setBackgroundColor(0xFFDF5449);
		top.setPadding(margin, headerView.getLayoutParams().height, margin, margin * 2);
		top.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.addView(top);

		CustomImageView logo = new CustomImageView(this);
		logo.setLayoutParams(new LinearLayout.LayoutParams((int) (60 * density), (int) (60 * density)));
		logo.setImageResource(R.drawable.ic_launcher);
		top.addView(logo);

		top.addView(text(getString(R.string.app_name) + "的红包", 16, 0xFFFFE1B0));
		top.addView(text("恭喜发财，大吉大利！", 14, 0xFFFFE1B0));

		TextView amountText = text(state == 0 ? amount + "元" : "没有找到这个红包的结果", state == 0 ? 40 : 18, 0xFF333333);
		amountText.setId(1);
		amountText.setPadding(0, margin * 2, 0, margin);
		content.addView(amountText);
		if (state != 0) {
			return root;
		}
		content.addView(text(type == 3 ? "新手红包已存入余额，可直接提现" : "已存入余额，可直接提现", 14, 0xFF666666));

		String fastRankInfo = JsonUtils.getString(data, "fastRankInfo");
		String mostRankInfo = JsonUtils.getString(data, "mostRankInfo");
		if (!AppUtils.isNullOrEmpty(fastRankInfo)) {
			content.addView(text("手速最快：" + JsonUtils.getString(fastRankInfo, "nickname") + " "
					+ AppUtils.formatMoney(JsonUtils.getDouble(fastRankInfo, "point"), 2, true), 14, 0xFF333333));
		}
		if (!AppUtils.isNullOrEmpty(mostRankInfo)) {
			content.addView(text("手气最佳：" + JsonUtils.getString(mostRankInfo, "nickname") + " "
					+ AppUtils.formatMoney(JsonUtils.getDouble(mostRankInfo, "point"), 2, true), 14, 0xFF333333));
		}
		if (JsonUtils.getInt(data, "totalCount") > 0) {
			content.addView(text("你已抢到" + JsonUtils.getInt(data, "totalCount") + "个红包，共"
					+ AppUtils.formatMoney(JsonUtils.getDouble(data, "totalPoint"), 2, true), 14, 0xFF333333));
		}

		TextView shareButton = text("晒一晒，分享给好友", 17, 0xFFFFFFFF);
		shareButton.setId(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density));
		lp.setMargins(margin * 2, margin * 3, margin * 2, margin * 3);
		shareButton.setLayoutParams(lp);
		shareButton.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 5, 0xFFDF5449, 0, 0));
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
		content.addView(shareButton);
		return root;
	}

	private TextView text(String text, int size, int color) {
		TextView view = new TextView(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, (int) (5 * density), 0, 0);
		view.setTextSize(size);
		view.setTextColor(color);
		view.setText(text);
		return view;
	}

	/**
	 * The share card: the screenshot, the share title and text, and the share button.
	 */
	final void showShareDialog() {
		String shareText = "我在" + getString(R.string.app_name) + "抢到了" + amount + "元红包，快来一起抢吧！";
		View view = DialogViews.buildShareMomentsView(this);
		((ImageView) view.findViewById(1)).setImageBitmap(screenshot);
		((TextView) view.findViewById(2)).setText(shareInfo == null ? getString(R.string.app_name) : shareInfo.getTitle());
		((TextView) view.findViewById(3)).setText(shareText);
		TextView button = (TextView) view.findViewById(4);
		button.setOnClickListener(new ShareButtonListener(this, shareText, button));
		dialog = helper.buildStyledDialog(R.style.MyDialogStyleBottom, view, true, true);
		WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
		attr.width = helper.appContext.getInt("screen_width");
		attr.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(attr);
		dialog.show();
	}

	/**
	 * Saves the screen as it is now (SaveScreenshotTask) once the screen is laid out.
	 */
	final void saveScreenshot() {
		headerView.post(new SaveScreenshotTask(this));
		helper.showToast("红包截图已保存");
	}
}
