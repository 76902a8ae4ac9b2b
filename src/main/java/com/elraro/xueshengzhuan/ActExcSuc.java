package com.elraro.xueshengzhuan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.TitleBars;

/**
 * 提现成功
 */
public class ActExcSuc extends ActBase {

	TextView retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());

		RelativeLayout back = (RelativeLayout) findViewById(9999998);
		back.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		retryButton.setOnClickListener(new ExcSucRetryClick(this));
	}

	private View buildLayout() {
		int margin = DisplayUtil.dpToPx(this, 10);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 标题
		root.addView(TitleBars.createTitleBar(this, density, "提现成功", false, ""));

		ImageView icon = new ImageView(this);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 80), DisplayUtil.dpToPx(this, 80));
		iconParams.topMargin = 4 * margin;
		icon.setLayoutParams(iconParams);
		icon.setImageResource(R.drawable.hongbaoyue);
		root.addView(icon);

		TextView title = new TextView(this);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = 2 * margin;
		title.setLayoutParams(titleParams);
		title.setText("提现申请已提交");
		title.setTextSize(20);
		title.setTextColor(getResources().getColor(R.color.green_1_1));
		root.addView(title);

		TextView info = new TextView(this);
		info.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		info.setPadding(margin, margin, margin, 0);
		info.setGravity(Gravity.CENTER);
		info.setText("审核后立即到账，可在提现记录中查看进度");
		info.setTextSize(14);
		info.setTextColor(getResources().getColor(R.color.black2));
		root.addView(info);

		retryButton = new TextView(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 44));
		buttonParams.setMargins(2 * margin, 4 * margin, 2 * margin, 0);
		retryButton.setLayoutParams(buttonParams);
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setText("继续提现");
		retryButton.setTextSize(16);
		retryButton.setTextColor(Color.WHITE);
		retryButton.setBackgroundDrawable(AppUtils.createPressedDrawable(density,
				getResources().getColor(R.color.green_1_1), getResources().getColor(R.color.green_1_2), 1f, 0, Color.WHITE));
		root.addView(retryButton);
		return root;
	}

	/**
	 * 回到提现页面继续提现
	 */
	void retry() {
		finish();
	}
}
