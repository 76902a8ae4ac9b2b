/*
 * Shows the update prompt in a title-less window 80% of the screen wide, built by
 * DialogViews.buildUpdateDialog. It puts the updateMsg extra into view 1 and attaches the confirm
 * and cancel listeners to views 2 and 3.
 */
package com.elraro.xueshengzhuan;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elraro.xueshengzhuan.util.DialogViews;

/**
 * 版本更新
 */
public class ActUpdate extends ActBase {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		setContentView(DialogViews.buildUpdateDialog(this));
		int width = (int) (helper.appContext.getInt("screen_width") * 0.8f);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		getWindow().setAttributes(lp);
	
		String msg = getIntent().getStringExtra("updateMsg");
		TextView updateMsg = (TextView) findViewById(1);
		updateMsg.setText(msg);
		TextView confirm = (TextView) findViewById(2);
		confirm.setOnClickListener(new UpdateConfirmListener(this));
		TextView cancle = (TextView) findViewById(3);
		cancle.setOnClickListener(new UpdateCancelListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that the dialog's views leave unhandled.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, is consumed without action, so no key press can close this
		// screen.
		return true;
	}
}
