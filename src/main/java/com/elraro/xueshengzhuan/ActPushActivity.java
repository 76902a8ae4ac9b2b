/*
 * Shows a notice dialog layout as a full activity, narrowed to 80% of the display width, with an
 * OK button whose click runs RestartAppListener. Title and body come from the "title" and
 * "content" extras; with no extras, whatever text the dialog was built with stays.
 */
package com.elraro.xueshengzhuan;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.DialogViews;

public class ActPushActivity extends ActBase {
	
	ActivityHelper pushController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushController = new ActivityHelper(this);
		View view = DialogViews.buildNoticeDialog(this, false);
		setContentView(view);
		
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams mp = getWindow().getAttributes();
		// For example, a display 1080 px wide gives a window 864 px wide.
		mp.width = (int) (display.getWidth() * 0.8f);
		getWindow().setAttributes(mp);
		
		((TextView)findViewById(2)).setText(R.string.ok);
		((LinearLayout)findViewById(5)).setOnClickListener(new RestartAppListener(this));
		if( getIntent()!=null ){
			Bundle bundle = getIntent().getExtras(); 
			if( bundle!=null ){ 
				String title = bundle.getString("title");
				String content = bundle.getString("content");
				
				// Only when both values are empty per AppUtils.isEmpty are they replaced with
				// empty strings before display.
				if( AppUtils.isEmpty(title) && AppUtils.isEmpty(content) ){
					title = ""; content = "";
				}
				
				((TextView)findViewById(4)).setText(title);
				((TextView)findViewById(1)).setText(content); 
			}
		} 
	}  
}
