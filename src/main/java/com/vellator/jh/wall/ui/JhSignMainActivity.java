/*
 * Hosts a sign-in wall screen built in code. onCreate first initialises the compensation table
 * through DbManager and then builds a loading layer made of a spinner and a text view.
 * setupRootLayout then places a 50dp skin-colored title bar, a wall container below it and the
 * loading layer over both. Finally, setupSignWall hands the container and this activity's handler
 * to a SignWallView. The order matters: the loading layer must exist before setupRootLayout adds
 * it, and the container must exist before SignWallView receives it.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于签到界面
 */
public class JhSignMainActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The loading layer, created in onCreate and added over the wall container by setupRootLayout.
     */
    LinearLayout contentLayout;

	List<AdItem> signList = null, wallList = null, cacheList = null;
	List<AdItem> pendingList = null, failedList = null;

	AtomicBoolean isRequesting = new AtomicBoolean(false);
	AtomicBoolean isSigned = new AtomicBoolean(false);
	AtomicBoolean isLoaded = new AtomicBoolean(false);
	AtomicBoolean isRefreshing = new AtomicBoolean(false);
    AtomicBoolean isDestroyed = new AtomicBoolean(false);
	AtomicInteger requestCount = new AtomicInteger(0);
	int pageSize = 4;
	SignWallView signWallView = null;
    RelativeLayout rootLayout = null;
    RelativeLayout wallContainer = null;
    TextView titleText = null;
    int requestCode = 90889;
	int scrollPosition = 0;
	/**
	 * Created with this activity during field initialisation, before onCreate runs, and later
	 * passed to SignWallView.
	 */
	Handler handler = new JhSignMainHandler(this);
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Runs before any view is built, so the compensation data is initialised before the
		// SignWallView exists.
		DbManager.getInstance(this).getCompensationDao().init();
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(this);
        // The spinner is a 30dp square.
        int size = DisplayUtil.dpToPx(this, 30f);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(this);
        textView.setText("");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(progressBar);
		contentLayout.addView(textView);
		// Needs contentLayout, built just above. setupSignWall, which follows, needs the
		// wallContainer created here.
		setupRootLayout();
		setupSignWall();
		LogUtil.log("");
	}

	public void setupSignWall() {
		// SignWallView receives the container to draw into and the handler field shared with this
		// activity.
		signWallView = new SignWallView(this, wallContainer, handler);
        contentLayout.setVisibility(View.VISIBLE);
	}

    public void setupRootLayout() {
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 50f));
        RelativeLayout titleLayout = new RelativeLayout(this);
        titleLayout.setLayoutParams(titleParams);
        // The title bar's color comes from JhWallManager.getSkin and is parsed by ColorUtil.
        titleLayout.setBackgroundColor(ColorUtil.parseColor(JhWallManager.getSkin(this))) ;
        rootLayout.addView(titleLayout);
        LinearLayout.LayoutParams itemParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 70f));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A top margin equal to the 50dp title height, so the wall starts directly below the title
        // bar.
        contentParams.topMargin = DisplayUtil.dpToPx(this, 50f);
        wallContainer = new RelativeLayout(this);
        wallContainer.setLayoutParams(contentParams);
        rootLayout.addView(wallContainer);
        // Added last, so in the RelativeLayout it is drawn above the wall container and covers it
        // while visible.
        rootLayout.addView(contentLayout);
        setContentView(rootLayout);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFinishing()) {
                finish();
            }
        }
        // super.onKeyDown is never called, and every key returns false. The back key only finishes
        // the activity when it is not already finishing.
        return false;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Hands destruction on to the sign wall only when one was created.
        if (signWallView != null) {
            signWallView.destoy();
        }

    }

    public void onClick(View v) {
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int index, long n) {

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (signWallView != null) {
            // The requestCode parameter, not the field of the same name, is what gets forwarded to
            // the sign wall.
            signWallView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
