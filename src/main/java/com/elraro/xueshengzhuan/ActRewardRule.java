/*
 * Shows the reward rules screen. buildLayout stacks a title bar over a full-height ListView, and
 * onCreate then recolors the view with id 9999998 and fills the list with five fixed rule strings
 * through TextListAdapter.
 */
package com.elraro.xueshengzhuan;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.adapter.TextListAdapter;
import com.elraro.xueshengzhuan.util.TitleBars;

import java.util.ArrayList;

/**
 * 奖励规则
 */
public class ActRewardRule extends ActBase {
	
	ArrayList<String> rules;
	ListView ruleList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());
		
		RelativeLayout back = (RelativeLayout) findViewById(9999998);
		back.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		
		// The list is filled only after setContentView, because ruleList is created inside
		// buildLayout.
		rules = new ArrayList<String>();
		rules.add("1.活动时间2017年1月3日-2017年3月1日");
		rules.add("2.活动期间，每个用户每天可通过分享向亲友赠送红包（红包由新春红包提供）。");
		rules.add("3.受邀方成功注册并登陆使用新春红包，赠送方即可得2元红包；受邀方完成一次兑换，赠送方可再得10元红包。");
		rules.add("4.同一身份证、手机号码、手机终端、支付宝账户或其他合理显示为同一用户的情形均为同一用户，同一用户计红包奖励一次");
		rules.add("5.在法律允许的范围内，新春红包对本活动拥有最终解释权，任何作弊行为均为无效。");

		TextListAdapter adapter = new TextListAdapter(this, rules);
		ruleList.setAdapter(adapter);
	}
	
	private LinearLayout buildLayout(){
		int padding = DisplayUtil.dpToPx(this, 15);
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.background));

		// 标题
		layout.addView(TitleBars.createTitleBar(this, density, "奖励规则", false, "推荐记录"));

		// 列表
		ruleList = new ListView(this);
		ruleList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		ruleList.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		ruleList.setBackgroundColor(0xffffffff);
		ruleList.setCacheColorHint(0);
		ruleList.setPadding(padding, padding, padding, 0);
		// The divider is cleared first because setting a divider resets its height. The height set
		// afterwards leaves a blank gap of twice the padding, 30dp, between rows.
		ruleList.setDivider(null);
		ruleList.setDividerHeight(padding * 2);
		layout.addView(ruleList);
	
		return layout;
	}
}
