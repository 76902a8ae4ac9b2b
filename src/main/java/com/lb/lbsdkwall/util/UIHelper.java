/*
 * Builds toast-style messages for a given Context and schedules them on the main thread. The
 * constructor binds a Handler to the context's main looper, so showToast can be called from any
 * thread and the ToastRunnable it posts runs on the UI thread. getToastView builds a panel in
 * code: a rounded, colored vertical layout with an icon-and-title row above a centered white body
 * text view. Every size in it is a dp value multiplied by the screen density.
 */
package com.lb.lbsdkwall.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lb.lbsdkwall.cache.WallManager;

import java.io.IOException;
import java.io.InputStream;

public class UIHelper {
	public final static int LISTVIEW_DATA_MORE = 0x01;
	public final static int LISTVIEW_DATA_LOADING = 0x02;
	public final static int LISTVIEW_DATA_FULL = 0x03;
	public final static int LISTVIEW_DATA_EMPTY = 0x04;
	
	public final static int LISTVIEW_DATATYPE_NEWS = 0x01;
	public final static int LISTVIEW_DATATYPE_BLOG = 0x02;
	public final static int LISTVIEW_DATATYPE_POST = 0x03;
	public final static int LISTVIEW_DATATYPE_TWEET = 0x04;
	
	public final static int LISTVIEW_DATATYPE_ACTIVE = 0x05;
	public final static int LISTVIEW_DATATYPE_MESSAGE= 0x06;
	public final static int LISTVIEW_DATATYPE_COMMENT= 0x07;	
	
	public final static int LISTVIEW_ACTION_INIT = 0x01;
	public final static int LISTVIEW_ACTION_REFRESH = 0x02;
	public final static int LISTVIEW_ACTION_SCROLL = 0x03;
	public final static int LISTVIEW_ACTION_CHANGE_CATALOG = 0x04;
	
	public final static int REQUEST_CODE_FOR_RESULT = 0x01;
	public final static int REQUEST_CODE_FOR_REPLY = 0x02;
	
	private static final String TAG = "UIHelper";
	
	Handler handler;
	Context mContext;
	Toast mToast = null;
	
	public UIHelper(Context mContext) {
		this.mContext = mContext;
		this.handler = new Handler(mContext.getMainLooper());
	}
	
	public void showRoundProcessDialog(WallManager wallManager,int i){
	}
	
	public void showToast(String toast,String title){
		// ToastRunnable receives this helper, then the title, then the toast text, which is the
		// reverse of this method's parameter order.
		handler.post(new ToastRunnable(this,title,toast));
	}
	
	// 显示TOAST
	final View getToastView(String message, int color ) {
		// This fallback is used when the context is not an Activity (the cast throws and the
		// exception is swallowed) or the metrics lookup fails. With a density of 2, the padding
		// becomes 24 px.
		float density = 2f;
		try {
			DisplayMetrics metric = new DisplayMetrics();
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
			density = metric.density;
		} catch (Exception e) {

		}
		// 整个背景(垂直布局)
		LinearLayout llBackground = new LinearLayout(mContext);
		LayoutParams llBackgroundLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llBackground.setLayoutParams(llBackgroundLp);
		// At density 3, this padding is 36 px and the corner radius set below is 18 px.
		int padding = (int) (12 * density);
		llBackground.setPadding(padding, padding, padding, padding);
		// 圆角背景
		GradientDrawable shape = new GradientDrawable();
		int dp6 = (int) (6 * density);
		shape.setColor(color);
		shape.setCornerRadius(dp6);
		llBackground.setBackgroundDrawable(shape);
		llBackground.setOrientation(LinearLayout.VERTICAL);

        // 标题栏,显示logo+title
        LinearLayout titleLayout = new LinearLayout(mContext);
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setGravity(Gravity.CENTER);
        // 标题栏, 显示logo
        ImageView logoTipImageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density));
        logoTipImageView.setLayoutParams(lp);

        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            // The icon comes from the app's assets. If the file can't be opened, the IOException
            // is printed and the image view stays empty but is still added to the row.
            istr = assetManager.open("vellator/icon_toast.png");
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            logoTipImageView.setImageBitmap(bitmap);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        titleLayout.addView(logoTipImageView);

        // 标题栏, 显示title
        TextView titleTipTextView = new TextView(mContext);
        LinearLayout.LayoutParams tipTextViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextViewLp.leftMargin = (int) (5 * density);
        titleTipTextView.setLayoutParams(tipTextViewLp);

        // The message argument fills the title row. When it is null or empty, a fixed default
        // caption is shown instead.
        if (!TextUtils.isEmpty(message)) {
            titleTipTextView.setText(message);
        } else {
            titleTipTextView.setText("温馨提示");
        }
		
		titleTipTextView.setTextSize(16);
		titleTipTextView.setTextColor(Color.WHITE);
        titleLayout.addView(titleTipTextView);

        // 显示的内容
		TextView llStateImageViewTv = new TextView(mContext);
		// The fixed id makes this body view reachable with findViewById(11) on the returned panel.
		// Its text is never set here.
		llStateImageViewTv.setId(11);
		LinearLayout.LayoutParams llStateImageViewTvLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llStateImageViewTvLp.topMargin = (int) (10 * density);
		llStateImageViewTv.setLayoutParams(llStateImageViewTvLp);
		
		llStateImageViewTv.setTextSize(16);
        llStateImageViewTv.setTextColor(Color.WHITE);
        llStateImageViewTv.setGravity(Gravity.CENTER);

		// 最终显示
        llBackground.addView(titleLayout);
		llBackground.addView(llStateImageViewTv);

		return llBackground;
	}
	
}
