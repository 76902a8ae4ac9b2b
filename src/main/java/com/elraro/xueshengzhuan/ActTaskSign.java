/*
 * Hosts a sign-in offer wall. buildLayout makes a root RelativeLayout with a title bar and a
 * container placed below the view with id 10000000. onCreate then adds a loading overlay, hands
 * the container and a TaskSignHandler to a SignWallView, and posts a SignTimeoutTask to run after
 * six seconds. The activity forwards activity results to the wall view and releases it on destroy.
 * On resume, it loads download rewards when the wall manager's download flag is set.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.ui.SignWallView;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.util.DownloadRewardTask;
import com.elraro.xueshengzhuan.util.TitleBars;

/**
 * 软件签到
 */
public class ActTaskSign extends ActBase {

	SignWallView wallView;
	LinearLayout loadingLayout;
	RelativeLayout wallContainer,rootLayout;
	/**
	 * Created along with the activity and given to SignWallView, so the wall reports back through
	 * it.
	 */
	Handler handler = new TaskSignHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());
		
		RelativeLayout back = (RelativeLayout) findViewById(9999998);
		back.setBackgroundColor(getResources().getColor(R.color.green_1_1));
		
		// loading
		loadingLayout = new LinearLayout(ActTaskSign.this);
		loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar pb = new ProgressBar(ActTaskSign.this);
		int irSize = DisplayUtil.dpToPx(this, 30);
		pb.setLayoutParams(new LinearLayout.LayoutParams(irSize, irSize));
		TextView tip = new TextView(ActTaskSign.this);
		tip.setText("加载中...");
		tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingLayout.addView(pb);
		loadingLayout.addView(tip);
		// Added after the wall container, so the overlay draws above it in the RelativeLayout.
		rootLayout.addView(loadingLayout);

		wallView = new SignWallView(this, wallContainer, handler);
		loadingLayout.setVisibility(View.VISIBLE);
		// Posted with no condition, so it runs after 6000 ms whatever the wall's loading state.
		helper.uiHandler.postDelayed(new SignTimeoutTask(this),6000);
	}
	
	private View buildLayout(){
		int padding = DisplayUtil.dpToPx(this, 10);
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.background));
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 标题
		rootLayout.addView(TitleBars.createTitleBar(this, density, "软件签到", false, ""));
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		wallContainer = new RelativeLayout(this);
		lp.addRule(RelativeLayout.BELOW,10000000);
		wallContainer.setLayoutParams(lp);
		rootLayout.addView(wallContainer);
		
		return rootLayout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (JhWallManager.isDownLoad()) {
			// The flag is cleared before loading, so later resumes do not repeat the load unless
			// it is set again.
			JhWallManager.setDownLoad(false);
			new DownloadRewardTask(this).loadTasks(2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(wallView != null){
			wallView.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wallView != null) {
			wallView.destoy();
		}
	}
}
