package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.ui.OffwallView;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DownloadRewardTask;
import com.elraro.xueshengzhuan.util.TitleBars;
import com.elraro.xueshengzhuan.widget.MarqueeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 做任务：滚动公告、软件签到入口和积分墙任务列表
 */
public class ActEarnMoney extends ActBase {

	View taskListLayout;
	RelativeLayout wallContainer;
	OffwallView offwallView;
	MarqueeTextView marqueeView;
	SpannableStringBuilder marqueeContent;
	Handler handler = new EarnMoneyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());

		RelativeLayout back = (RelativeLayout) findViewById(9999998);
		back.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		findViewById(10000001).setOnClickListener(new FinishClick(this));

		// 任务列表在积分墙加载完成后显示（EarnMoneyHandler 消息2），最迟3秒后显示
		offwallView = new OffwallView(this, wallContainer, null, 0, handler);
		loadOfferWalls();
		helper.uiHandler.postDelayed(new ShowViewTask(this), 3000);
		new Thread(new LoadMarqueeTask(this)).start();
	}

	private View buildLayout() {
		int padding = DisplayUtil.dpToPx(this, 10);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.background));
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// 标题
		root.addView(TitleBars.createTitleBar(this, density, "做任务赚红包", false, ""));

		// 滚动公告
		marqueeView = new MarqueeTextView(this);
		marqueeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		marqueeView.setPadding(padding, padding / 2, padding, padding / 2);
		marqueeView.setBackgroundColor(getResources().getColor(R.color.white));
		marqueeView.setTextColor(getResources().getColor(R.color.black1));
		marqueeView.setTextSize(13);
		marqueeView.setSingleLine(true);
		marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		marqueeView.setMarqueeRepeatLimit(-1);
		marqueeView.setVisibility(View.GONE);
		root.addView(marqueeView);

		// 软件签到入口
		LinearLayout signLayout = new LinearLayout(this);
		LinearLayout.LayoutParams signParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 50));
		signParams.topMargin = padding;
		signLayout.setLayoutParams(signParams);
		signLayout.setPadding(padding, 0, padding, 0);
		signLayout.setGravity(Gravity.CENTER_VERTICAL);
		signLayout.setBackgroundDrawable(AppUtils.createPressedDrawable(0, getResources().getColor(R.color.white),
				getResources().getColor(R.color.background), 0, 0, 0));
		TextView signText = new TextView(this);
		signText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		signText.setText("软件签到");
		signText.setTextSize(16);
		signText.setTextColor(getResources().getColor(R.color.black1));
		TextView signTip = new TextView(this);
		signTip.setText("每日签到领红包 >");
		signTip.setTextSize(13);
		signTip.setTextColor(getResources().getColor(R.color.green_1_1));
		signLayout.addView(signText);
		signLayout.addView(signTip);
		signLayout.setOnClickListener(new TaskSignClick(this));
		root.addView(signLayout);

		// 任务列表
		LinearLayout taskLayout = new LinearLayout(this);
		LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		taskParams.topMargin = padding;
		taskLayout.setLayoutParams(taskParams);
		taskLayout.setOrientation(LinearLayout.VERTICAL);
		taskLayout.setBackgroundColor(getResources().getColor(R.color.white));
		TextView taskTitle = new TextView(this);
		taskTitle.setPadding(padding, padding, padding, padding);
		taskTitle.setText("下载体验应用，领取任务红包");
		taskTitle.setTextSize(14);
		taskTitle.setTextColor(getResources().getColor(R.color.black2));
		taskLayout.addView(taskTitle);
		wallContainer = new RelativeLayout(this);
		wallContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		taskLayout.addView(wallContainer);
		taskLayout.setVisibility(View.GONE);
		taskListLayout = taskLayout;
		root.addView(taskLayout);
		return root;
	}

	/**
	 * 上次刷新任务列表（timeToFlushTask_home）是否已不是今天
	 */
	public boolean checkMilestone() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String last = format.format(new Date(helper.appContext.getLong("timeToFlushTask_home")));
		return AppUtils.daysBetween(last, format.format(new Date())) >= 1;
	}

	/**
	 * 重新加载积分墙任务
	 */
	public void loadOfferWalls() {
		helper.uiHandler.post(new LoadAdTask(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从积分墙下载任务返回，领取任务奖励
		if (JhWallManager.isDownLoad()) {
			JhWallManager.setDownLoad(false);
			new DownloadRewardTask(this).loadTasks(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (offwallView != null) {
			offwallView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (offwallView != null) {
			offwallView.destoy();
		}
	}
}
