package com.elraro.xueshengzhuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;

/**
 * 深度任务：显示任务墙交来的这一步（应用名、做法、示例图、奖励）
 */
public class ActDeepTaskUpload extends Activity {

	TextView appNameText;
	TextView remindText;
	TextView pointText;
	ImageView picImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());

		appNameText.setText(getIntent().getStringExtra("appName"));
		remindText.setText(getIntent().getStringExtra("remindMsg"));
		pointText.setText("奖励 +" + getIntent().getFloatExtra("point", 0f));
		String pic = getIntent().getStringExtra("pic");
		if (pic != null && pic.length() > 0) {
			ImageLoader.getInstance().displayImage(pic, picImage);
		}
	}

	private View buildLayout() {
		int margin = DisplayUtil.dpToPx(this, 10);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		appNameText = new TextView(this);
		appNameText.setPadding(2 * margin, 2 * margin, 2 * margin, 0);
		appNameText.setTextSize(18);
		appNameText.setTextColor(getResources().getColor(R.color.green_1_1));
		root.addView(appNameText);

		remindText = new TextView(this);
		remindText.setPadding(2 * margin, margin, 2 * margin, 0);
		remindText.setTextSize(14);
		remindText.setTextColor(getResources().getColor(R.color.black2));
		root.addView(remindText);

		picImage = new ImageView(this);
		LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 160), DisplayUtil.dpToPx(this, 280));
		picParams.setMargins(2 * margin, margin, 2 * margin, 0);
		picImage.setLayoutParams(picParams);
		root.addView(picImage);

		pointText = new TextView(this);
		pointText.setPadding(2 * margin, margin, 2 * margin, 0);
		pointText.setTextSize(16);
		pointText.setTextColor(getResources().getColor(R.color.green_1_1));
		root.addView(pointText);
		return root;
	}
}
