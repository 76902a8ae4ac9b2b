/*
 * Shows a red-packet grab dialog as a window 80% of the screen wide, with its height kept at
 * 829/600 of that width. onCreate reads the screen width and intent extras, builds the whole view
 * tree in code through buildLayout, then resizes the window and attaches listener classes to the
 * close area and the open button. startOpenAnimation spins the open button with a 3D rotation, and
 * when that animation ends, RedeemRunnable starts on a new background thread.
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

/**
 * 抢红包对话框
 */
public class ActQianghongbao2 extends ActBase {
	
	/**
	 * Window size in pixels; both must be set before buildLayout runs, since every child size
	 * there is a fraction of them.
	 */
	int width,height;
	String folder;
	Context context;
	LinearLayout panel,openBar;
	int panelHeight,openBarHeight;
	TextView messageText,wishText;
	Button openButton;
	Rotate3dAnimation rotation;
	int timeIndex;
	long time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		width = helper.appContext.getInt("screen_width");
		// The compound assignment truncates back to int: a 1080-pixel screen gives 864, and the
		// next line then gives a height of (int)(864 * 829 / 600) = 1193.
		width *= 0.8f;
		height = (int) (width * 829f / 600);
		
		Intent intent = getIntent();
		timeIndex = intent.getIntExtra("qhbTimeIndex", -1);
		folder = getIntent().getStringExtra("folder");
		// Without a time extra, this falls back to the current clock minus the stored shijiancha
		// offset.
		time = intent.getLongExtra("time", System.currentTimeMillis() - helper.appContext.getLong("shijiancha"));		
		// The layout is built before the window attributes and listeners are set, because
		// openButton is created inside buildLayout and the close area is found by its id 11111.
		setContentView(buildLayout());
				
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		lp.height = height;
		getWindow().setAttributes(lp);
		
		RelativeLayout close = (RelativeLayout) findViewById(11111);
		close.setOnClickListener(new CloseGrab2Listener(ActQianghongbao2.this));
		openButton.setOnClickListener(new GrabRedPacket2Listener(ActQianghongbao2.this));
	}

	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		// Back sets a fade-out exit transition and finishes, and the key is still passed on to the
		// base handler.
		if(arg0==KeyEvent.KEYCODE_BACK){
			overridePendingTransition(0, android.R.anim.fade_out);
			finish();
		}
		return super.onKeyDown(arg0, arg1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches that no view handled unconsumed by the activity.
		return false;
	}

	private View buildLayout(){
				
		int iconSize = (int) (width / 6f);
		
		// The panel takes 476/700 of the height from the top and the open bar 286/700 from the
		// bottom, so they overlap by 62/700; at height 1193 they are 811 and 487 pixels,
		// overlapping by 105.
		panelHeight = (int) (height * 476 / 700f);
		openBarHeight = (int) (height * 286 / 700f);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
		panel = new LinearLayout(context);
		panel.setBackgroundResource(R.drawable.hongbbj);
		panel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight));
		panel.setOrientation(LinearLayout.VERTICAL);
		layout.addView(panel);
		
		// 关闭按钮
		int closeBarSize = (int) (height * 85 / 700f);

		int closeSize = (int) (height * 30 / 700f);
		RelativeLayout closeContainer = new RelativeLayout(context);
		closeContainer.setLayoutParams(new LinearLayout.LayoutParams(closeBarSize,closeBarSize));
		// This id must match the lookup in onCreate, which attaches the close listener to this
		// container.
		closeContainer.setId(11111);
		ImageView img = new ImageView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeSize,closeSize);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		img.setLayoutParams(lp);
		img.setImageResource(R.drawable.qhb_close);
		closeContainer.addView(img);
		panel.addView(closeContainer);
		
		// icon
		CustomImageView imageView = new CustomImageView(context);
		// The icon is a sixth of the window width, 144 pixels when the width is 864.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(iconSize,iconSize);
		lp3.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(lp3);
		imageView.setImageResource(R.drawable.ic_launcher);
		panel.addView(imageView);
		
		TextView who = new TextView(context);
		panel.addView(who);
		who.setText(context.getString(R.string.app_name));
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp5.topMargin = (int) (height * 16 / 700f);
		who.setLayoutParams(lp5);
		who.setTextColor(0xffffe1b0);
		who.setTextSize(14);
		who.setGravity(Gravity.CENTER);
		
		
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		panel.addView(messageText);
		messageText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp6.topMargin = (int) (height * 10 / 700f);
		messageText.setLayoutParams(lp6);
		messageText.setTextColor(0xffffe1b0);
		messageText.setTextSize(14);
		messageText.setText("发了一个红包，金额随机");
		messageText.setGravity(Gravity.CENTER);

		
		wishText = new TextView(context);
		wishText.setGravity(Gravity.CENTER);
		panel.addView(wishText);
		wishText.setIncludeFontPadding(false);
		LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp7.topMargin = (int) (height * 36 / 700f);
		wishText.setLayoutParams(lp7);
		wishText.setTextColor(0xffffe1b0);
		wishText.setTextSize(22);
		wishText.setGravity(Gravity.CENTER);
		wishText.setText("恭喜发财，大吉大利！");
				
		openBar = new LinearLayout(context);
		openBar.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, openBarHeight);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		openBar.setLayoutParams(lp4);
		openBar.setBackgroundResource(R.drawable.hongbbj_open);
		layout.addView(openBar);
		openBar.setOrientation(LinearLayout.VERTICAL);

		openButton = new Button(context);
		openBar.addView(openButton);
		// The button is a square 150/508 of the width, 255 pixels when the width is 864.
		LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams((int) (width * 150f / 508), (int) (width * 150f / 508));
		openButton.setLayoutParams(lp8);
				
		return layout;
	}
	
    /**
     * The rotation center comes from the button's current size, so this must be called after the
     * button has been laid out. The listener's end callback then starts the redeem thread.
     */
    final void startOpenAnimation(float x,float y){
    	
    	float centerX = openButton.getWidth() / 2f;
    	float centerY = openButton.getHeight() / 2f;
    	
    	rotation = new Rotate3dAnimation(x,y,centerX,centerY,640,true);	
    	rotation.setDuration(1000);	//动画时间
    	rotation.setFillAfter(true);	//动画结束后，控件在最后时刻的状态保持之后的状态
    	rotation.setRepeatMode(Rotate3dAnimation.REVERSE);	//设置重复模式
    	rotation.setInterpolator(new AccelerateInterpolator());//设定插值器
    	rotation.setAnimationListener(new OpenAnimationListener());
    	openButton.startAnimation(rotation);
    }

    
    /**
     * Only the end callback acts, so redemption begins after the full one-second spin.
     */
    private final class OpenAnimationListener implements Animation.AnimationListener{
    	OpenAnimationListener(){
    		
    	}
    	@Override
	    	public void onAnimationEnd(Animation animation) {
    		startRedeem();
    	}
    	@Override
	    	public void onAnimationRepeat(Animation animation) {
    		
    	}
    	@Override
	    	public void onAnimationStart(Animation animation) {
    		
    	}
    }    
    /**
     * Runs RedeemRunnable off the UI thread, with a new thread for each call.
     */
    private void startRedeem(){	
    	new Thread(new RedeemRunnable(ActQianghongbao2.this)).start();
    }
}
