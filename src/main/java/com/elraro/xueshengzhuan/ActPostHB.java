/*
 * Shows the recommend-for-reward screen: a title bar with a records action, a logo, promotional
 * text, a share button and a reward-rules link at the bottom. All of it is built in code, with
 * sizes scaled to the stored screen dimensions. onCreate refreshes user info on a background
 * thread and wires the share button, the rules link (id 111) and the view with id 10000003 to
 * their listeners. onActivityResult passes every result to UMShareAPI as well as to the
 * superclass.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.DrawableUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.TitleBars;
import com.umeng.socialize.UMShareAPI;

public class ActPostHB extends ActBase{
	TextView pushButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createLayout());   
		
		// The view with id 9999998 must be a RelativeLayout or the cast fails; it is tinted to
		// match the green body background.
		RelativeLayout rl = (RelativeLayout) findViewById(9999998);
		rl.setBackgroundColor(this.getResources().getColor(R.color.green_1_1) );
		
		// AppUtils.refreshUserInfo runs off the UI thread, and the screen is shown without waiting
		// for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppUtils.refreshUserInfo(ActPostHB.this);
			}
		}).start();
		
		// pushButton exists only after createLayout has run inside setContentView above, so this
		// line must stay after it.
		pushButton.setOnClickListener(new ShareClickListener(this));
		
		((TextView)findViewById(111)).setOnClickListener(new OpenRewardRuleListener(this));
		((TextView)findViewById(10000003)).setOnClickListener(new OpenRecordListener(this)); 
	}

	private LinearLayout createLayout(){
		LinearLayout rootLayout = new LinearLayout(this);
		// Vertical sizes scale by the stored screen_height over a 984 reference, and horizontal
		// ones by screen_width over 554: at height 984 the logo is 124 px square with a 64 px top
		// margin.
		int height = helper.appContext.getInt("screen_height");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.background));
		
		//add title bar
		View titlebar = TitleBars.createTitleBar(this, density, "推荐有奖", true, "推荐记录");
		rootLayout.addView(titlebar);
		
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setFocusable(true);
		mainLayout.setFocusableInTouchMode(true);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(mainLayout);
		
		ImageView logoImg = new ImageView(this);
		int logoW = (int)(124f * height / 984f);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(logoW, logoW);
		lp.topMargin = (int) (64f * height / 984f);
		logoImg.setLayoutParams(lp);
		logoImg.setImageResource(R.drawable.tuijian_logo);
		mainLayout.addView(logoImg);
		
		TextView textview = new TextView(this);
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		txtlp.topMargin = (int) (48f * height / 984f);
		textview.setLayoutParams(txtlp);
		textview.setText("推荐有奖");
		textview.setTextSize(22);
		textview.setTextColor(0xFFF8D0A2);
		mainLayout.addView(textview);
		
		textview = new TextView(this);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		lp.topMargin = (int) (35f * height / 984f);
		textview.setLayoutParams(lp);
		textview.setText("独乐了不如众乐乐，红包一起哔才开心！"); 
		textview.setTextColor(0xFFEBC689);
		textview.setTextSize(17);
		mainLayout.addView(textview);
		
		textview = new TextView(this);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		textview.setLayoutParams(lp);
		textview.setText("送新人礼包给好友，您再得12元红包"); 
		textview.setTextColor(0xFFEBC689);
		textview.setTextSize(17);
		mainLayout.addView(textview);
		
		ImageView sexImg = new ImageView(this);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (39f * height / 984f);
		// Side margins are 80 on a 554 reference width; at width 1108 each is 160 px.
		lp.leftMargin = (int) (80f * helper.appContext.getInt("screen_width") / 554);
		lp.rightMargin = (int) (80f * helper.appContext.getInt("screen_width") / 554);
		sexImg.setLayoutParams(lp); 
		sexImg.setImageResource(R.drawable.tuijian_logo2);
		mainLayout.addView(sexImg);
		
		pushButton = new TextView(this);
		Drawable drawable = DrawableUtil.createCornerDrawable(this, 5f, 0xFFEBC689, 0f, 0);
		pushButton.setBackgroundDrawable(drawable);
		// The button is 280/554 of the screen width by 68/984 of the screen height, e.g. 560 by
		// 136 px on a 1108 by 1968 screen.
		lp = new LinearLayout.LayoutParams((int)(280f * helper.appContext.getInt("screen_width") / 554f), (int)(68f * height / 984f));
		lp.topMargin = (int) (56f * height / 984f);
		pushButton.setLayoutParams(lp);
		pushButton.setTextColor(0xFFC6323B);
		pushButton.setGravity(Gravity.CENTER);
		pushButton.setTextSize(23);
		pushButton.setText("马上推荐");
		mainLayout.addView(pushButton);
		
		// Fills the rest of mainLayout, so bottom gravity plus 20 dp of padding pins the rules
		// link near the bottom of the screen.
		LinearLayout rl = new LinearLayout(this);
		rl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int p = DisplayUtil.dpToPx(this, 20f);
		rl.setPadding(0, 0, 0, p);
		rl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); 
		mainLayout.addView(rl);
		 
		textview = new TextView(this);
		textview.setText("奖励规则>>");
		// Id 111 lets onCreate find this link to attach OpenRewardRuleListener.
		textview.setId(111);
		textview.setGravity(Gravity.CENTER);
		textview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textview.setTextSize(16);
		textview.setTextColor(0xFFFD733E);
		rl.addView(textview);
		return rootLayout;
	}
	
	/**
	 * Forwards each result to UMShareAPI after the superclass; any exception from that call is
	 * caught and ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  
		try{
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
		catch(Exception e){}
	}
}
