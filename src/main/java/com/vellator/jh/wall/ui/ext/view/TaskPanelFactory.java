/*
 * Builds screens for an ad item entirely in code, with no XML layout. Three static factories each
 * assemble a new view tree from an AdItem, the skin colours returned by JhWallManager, and the
 * unit string from AdJhConfig, and each returns the root view. createTaskPanel lays out a fixed
 * set of reward steps. createTaskPanelWithAppList builds one step row per GameApp of the item's
 * channel. createCloseableTaskCard builds a compact card with a close area. Many views get fixed
 * numeric ids so they can be reached through findViewById on the returned tree, and the only state
 * shared between calls is the static close-icon bitmap used by the card factory.
 */
package com.vellator.jh.wall.ui.ext.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.manager.WallConfig;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.lb.lbsdkwall.ui.ext.image.RoundImageView;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.DrawableUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.lb.lbsdkwall.entity.GameApp;
import com.lb.lbsdkwall.model.AdStep;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and is never instantiated in this code. Apart from the close-icon cache,
 * no state outlives a call, so every factory call returns an independent hierarchy that the caller
 * owns and attaches.
 */
public class TaskPanelFactory {
	
	/**
	 * Cache for the card's close icon, read and written only by createCloseableTaskCard and
	 * without locking. It stays null until a decode succeeds. While it holds a bitmap that has not
	 * been recycled, later cards reuse it instead of reading the asset again. If decoding returns
	 * null, the field stays null and the next call tries the asset again.
	 */
	static Bitmap closeIconBitmap = null;
	
	/**
	 * Returns a full-screen RelativeLayout. A vertical column holds a status-bar strip, a title
	 * bar and a scrolling body: the app header, three reward steps, a hidden fourth step and a
	 * notice area with two image slots. A 60dp button bar is pinned to the bottom on top of the
	 * column. The type argument only chooses between the two bottom-text branches. The item's
	 * channel is read only when the status equals 3.
	 */
	@SuppressLint("ResourceAsColor")
	public static RelativeLayout createTaskPanel(Context context,AdItem item,WallConfig config,int type,AdJhConfig jhAdConfig){
		
		// Stays 0 when the platform dimension "status_bar_height" cannot be found. The strip below
		// then gets zero height, and the title bar keeps its full computed height.
		int statusBarHeight = 0;
		// getIdentifier returns 0 when no resource matches, which is why only a positive id is
		// used to read the pixel size.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0) {
	        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
	    }
		// Both skin colours are parsed on every call, so a skin change takes effect the next time
		// a panel is built. The skin colour fills the strip, the title bar, the circle rings, the
		// hints and the reward spans. The font skin colour styles the two outlined header buttons.
		int skinColor = ColorUtil.parseColor(JhWallManager.getSkin(context));
		
		int fontSkinColor =  ColorUtil.parseColor(JhWallManager.getFontSkin(context));
		
		// Pixel radius for the gray background of the bottom bar. The state drawable on top of it
		// gets its own radius argument of 6.
		float corner = DisplayUtil.dpToPx(context, 6);
		
		RelativeLayout wrapLayout = new RelativeLayout(context);
		ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wrapLayout.setLayoutParams(wrapLayoutParams);
		wrapLayout.setBackgroundColor(0xFFF5F5F5);
		
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 60dp bottom margin equals the height of wrapperBottomLayout, which is aligned to the
		// parent bottom. Without this margin, the end of the scrolling body would sit underneath
		// the button bar. Change both values together.
		linearLayoutParams.setMargins(0,0,0,DisplayUtil.dpToPx(context, 60));
		linearLayout.setLayoutParams(linearLayoutParams);
		
		float lineWidth = (float) DisplayUtil.dpToPx(context, 1.2f);
		linearLayout.setBackgroundColor(0xffffffff);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		wrapLayout.addView(linearLayout);
		
		View statusBar = new View(context);
		statusBar.setBackgroundColor(skinColor);
		// Painting this strip in the skin colour makes the top of the screen match the title bar
		// when content is drawn behind the system status bar.
		LinearLayout.LayoutParams statusBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
		statusBar.setLayoutParams(statusBarParams);
		linearLayout.addView(statusBar);
		
		//  标题栏  start
		int titleHeight = (int) ((DisplayUtil.getScreenHeight(context) * 148f)/ 1280);
		// The title bar height scales with screen height, and the strip above takes its share. For
		// example, a 1920px-tall screen gives 1920*148/1280 = 222px; with a 72px status bar, 150px
		// is left for the title bar.
		titleHeight = titleHeight - statusBarHeight;
		RelativeLayout titleBarLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,titleHeight);
		titleBarLayout.setLayoutParams(titleBarLayoutParams);
		titleBarLayout.setBackgroundColor(skinColor);
		linearLayout.addView(titleBarLayout);
		
		LinearLayout leftLayout = new LinearLayout(context);
		// The 70dp back-button area sits at the left of the title bar's RelativeLayout. Its centre
		// gravity keeps the 8dp-wide arrow and the label centred vertically.
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 70), LayoutParams.MATCH_PARENT);
		leftLayout.setLayoutParams(leftLayoutParams);
		leftLayout.setGravity(Gravity.CENTER);
		
		ImageView backImageView = new ImageView(context);
		LayoutParams backImageViewParams = new LayoutParams(DisplayUtil.dpToPx(context, 8), LayoutParams.WRAP_CONTENT);
		backImageView.setLayoutParams(backImageViewParams);
		backImageView.setScaleType(ScaleType.CENTER_INSIDE);
		// The back arrow is decoded from the assets on every call, without the cache used for the
		// close icon. An IOException only leaves the ImageView empty, and the finally block closes
		// the stream whether or not decoding succeeded.
		InputStream is = null;
		try {
			LogUtil.log("create cache");
			is = context.getAssets().open("vellator/back_normal.png");
			if(is != null){
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if(null != bitmap){
					backImageView.setImageBitmap(bitmap);
				}
			}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }finally{
	    	try {
				if(null != is){is.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
		
		leftLayout.addView(backImageView);
		// Fixed id 7 makes the back area reachable on the returned tree. The card factory uses the
		// same id for its close area.
		leftLayout.setId(7);
		
		TextView leftTitle = new TextView(context);
		LinearLayout.LayoutParams leftTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTitleParams.leftMargin = DisplayUtil.dpToPx(context, 4);
		leftTitle.setLayoutParams(leftTitleParams);
		leftTitle.setText("");
		leftTitle.setTextColor(0xffffffff);
		leftTitle.setTextSize(14);
		
		leftLayout.addView(leftTitle);
		
		TextView titleTextView = new TextView(context);
		RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTextView.setLayoutParams(titleTextViewParams);
		titleTextView.setText("");
		titleTextView.setTextColor(0xffffffff);
		titleTextView.setTextSize(16);
		
		titleBarLayout.addView(titleTextView);
		// leftLayout is added after the centred title, so inside the same RelativeLayout it is
		// drawn above the title where the two overlap.
		titleBarLayout.addView(leftLayout);
		// 标题栏   end
		
		ScrollView scrollView = new ScrollView(context);
		// With no LayoutParams given, the vertical LinearLayout supplies its defaults for the
		// ScrollView.
		linearLayout.addView(scrollView);
		
		LinearLayout middleWrap = new LinearLayout(context);
		middleWrap.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts exactly one direct child, so every scrolling section is added to
		// middleWrap rather than to the ScrollView.
		scrollView.addView(middleWrap);
		
		// 应用程序 信息部分
		LinearLayout applicationInfoWrapLayout = new LinearLayout(context);
		applicationInfoWrapLayout.setBackgroundColor(0xffffffff);
		// Fixed 70dp header row. The logo slot and the title block share it horizontally.
		LinearLayout.LayoutParams applicationInfoWrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 70));
		applicationInfoWrapLayout.setLayoutParams(applicationInfoWrapLayoutParams);
		applicationInfoWrapLayout.setGravity(Gravity.CENTER_VERTICAL);
		middleWrap.addView(applicationInfoWrapLayout);
		
		// 当前应用程序logo
		LinearLayout iv_layout = new LinearLayout(context);
		iv_layout.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 70), LayoutParams.MATCH_PARENT));
		iv_layout.setGravity(Gravity.CENTER);
		applicationInfoWrapLayout.addView(iv_layout);
		
		RoundImageView applicationLogoImageView = new RoundImageView(context);
		applicationLogoImageView.setId(1);
		// A 50dp logo centred in a 70dp slot leaves 10dp on each side.
		applicationLogoImageView.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 50),DisplayUtil.dpToPx(context, 50)));
		iv_layout.addView(applicationLogoImageView);
		
		// Passes the item's package-name value as the image URI to Universal Image Loader, which
		// loads it asynchronously into the round view. ImageLoader must be initialised with a
		// configuration before this call.
		ImageLoader.getInstance().displayImage(item.getPackageName(), applicationLogoImageView);
		
		// 应用程序 的title    段落
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The 10dp right padding keeps the right-aligned buttons and the points text off the
		// screen edge.
		contentLayout.setPadding(0, 0, DisplayUtil.dpToPx(context, 10), 0);
		applicationInfoWrapLayout.addView(contentLayout);
		
		// 若干 子项目   top
		LinearLayout childrenTop = new LinearLayout(context);
		childrenTop.setGravity(Gravity.CENTER_VERTICAL);
		
		// The title TextView is WRAP_CONTENT, so a long title takes width from childrenRight, the
		// container that holds the two buttons.
		TextView titleStringTextView = null;  //消息等  若干子项目 的中间的应用 标题
		LinearLayout.LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleStringTextView  = new TextView(context);
		titleStringTextView.setLayoutParams(titleTextParams);
		titleStringTextView.setId(2);
		titleStringTextView.setText(item.getTitle());
		titleStringTextView.setTextSize(18);
		titleStringTextView.setTextColor(0xFF181818);
		childrenTop.addView(titleStringTextView);
		
		LinearLayout childrenRight = new LinearLayout(context);   //消息等  若干子项目 的右侧 
		// MATCH_PARENT width plus RIGHT gravity lets this container fill the space left after the
		// title and pushes both buttons to its right edge.
		childrenRight.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		childrenRight.setGravity(Gravity.RIGHT);
		childrenTop.addView(childrenRight);
		
		TextView button1 = new TextView(context);
		// One GradientDrawable (white fill, 4dp corners, font-skin outline) is set on both
		// buttons. Changing its colour or stroke later changes both buttons at once.
		GradientDrawable gradientDrawable = new GradientDrawable();
	    gradientDrawable.setColor(0xffffffff);//设置填充颜色
	    gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(context, 4));//设置圆角半径，绘制圆角矩形
	    gradientDrawable.setStroke((int)lineWidth, fontSkinColor);//描边，参数1为描边的宽，单位是像素px，dp乘以密度才是px，2为线的颜色
	    button1.setBackgroundDrawable(gradientDrawable);
		button1.setGravity(Gravity.CENTER);
		button1.setTextColor(fontSkinColor);
		button1.setText("");
		button1.setTextSize(12);
		button1.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 44), DisplayUtil.dpToPx(context, 22)));
		childrenRight.addView(button1);
		
		TextView button2 = new TextView(context);
		button2.setBackgroundDrawable(gradientDrawable);
		button2.setGravity(Gravity.CENTER);
		button2.setTextSize(12);
		button2.setTextColor(fontSkinColor);
		
		button2.setText("");
		LinearLayout.LayoutParams button2Params = new LayoutParams(DisplayUtil.dpToPx(context, 44), DisplayUtil.dpToPx(context, 22));
		// The 10dp left margin is the only spacing between the two 44x22dp buttons.
		button2Params.leftMargin = DisplayUtil.dpToPx(context, 10);
		button2.setLayoutParams(button2Params );
		childrenRight.addView(button2);

		contentLayout.addView(childrenTop);
		
		// 若干 子项目   bottom  子程序 标题  和 奖励点数
		LinearLayout childrenBottom = new LinearLayout(context);
		childrenBottom.setPadding(0, DisplayUtil.dpToPx(context, 5), 0, 0);
		LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView cbLeftTextView = new TextView(context);
		cbLeftTextView.setLayoutParams(cbParams);
		cbLeftTextView.setTextSize(14);
		cbLeftTextView.setId(3);
		cbLeftTextView.setTextColor(0xFF666666);
		cbLeftTextView.setText(item.getCategory());
		childrenBottom.addView(cbLeftTextView);
		
		LinearLayout.LayoutParams cbRightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView cbRightTextView = new TextView(context);
		cbRightTextView.setLayoutParams(cbRightParams);
		cbRightTextView.setTextSize(14);
		cbRightTextView.setId(311);
		// The right text view fills the rest of the row and uses RIGHT gravity, so the appended
		// points hug the right edge while the category stays at the left.
		cbRightTextView.setGravity(Gravity.RIGHT);
		cbRightTextView.setTextColor(0xFF666666);
		// The typeface is loaded from the asset fonts/impact.ttf once per call and reused by the
		// points line and the first three step texts. createFromAsset fails at runtime if that
		// asset is missing.
		Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/impact.ttf");
		cbRightTextView.setText("");
		cbRightTextView.setTypeface(typeFace);
		
		// Builds "+" followed by the formatted ratio and the unit. For a ratio of 10, the string
		// is "+", the output of formatDecimal for 10, then the unit.
		String s1 = "+" +NumberUtil.formatDecimal(item.getRatio()) + jhAdConfig.getUnit();
		
		SpannableString spannableString = new SpannableString(s1);
	    // The colour span covers the whole new string. After append, only this part is drawn in
	    // the skin colour, and text already in the view keeps the view's gray colour.
	    spannableString.setSpan(new ForegroundColorSpan(skinColor),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Appending a SpannableString keeps its spans, which is why the text is first reset and
		// the coloured part is added with append instead of setText.
		cbRightTextView.append(spannableString);
		childrenBottom.addView(cbRightTextView);
		
		// 加入到上级容器
		contentLayout.addView(childrenBottom);
		
		//   分割线  start	
		LinearLayout dividerLayout = new LinearLayout(context);
		// The height is 1 raw pixel, not dp, so the divider stays one pixel thick at every
		// density.
		dividerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		dividerLayout.setBackgroundColor(ColorUtil.parseColor("#939393"));
		middleWrap.addView(dividerLayout);
		
		// 填充各种步骤的 地方
		LinearLayout applicationDescWrapLayout = new LinearLayout(context);
		// The horizontal 10dp padding shifts every step row equally, so the circle and line
		// offsets below stay aligned with each other.
		applicationDescWrapLayout.setPadding(DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 10));
		applicationDescWrapLayout.setBackgroundColor(0xffffffff);
		middleWrap.addView(applicationDescWrapLayout);
		applicationDescWrapLayout.setOrientation(LinearLayout.VERTICAL);
		
		//  第一个 step
		TextView step_1 = new TextView(context);
		applicationDescWrapLayout.addView(step_1);
		// A fixed 70.5x24dp label with 10dp above and below heads the step list. The notice
		// section repeats the same size.
		LinearLayout.LayoutParams step_1Params = new LayoutParams(DisplayUtil.dpToPx(context, 70.5f), DisplayUtil.dpToPx(context, 24));
		step_1Params.topMargin = DisplayUtil.dpToPx(context, 10);
		step_1Params.bottomMargin = DisplayUtil.dpToPx(context, 10);
		step_1.setLayoutParams(step_1Params);
		step_1.setText("");
		step_1.setGravity(Gravity.CENTER);
		step_1.setTextColor(0xFF666666);
		step_1.setTextSize(14);
		
		LinearLayout firstLayout = new LinearLayout(context);
		// The row height equals the 26dp circle, so CENTER_VERTICAL lines the circle up with the
		// step text.
		firstLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 26)));
		firstLayout.setGravity(Gravity.CENTER_VERTICAL);
		applicationDescWrapLayout.addView(firstLayout);		

		
		View firstCircle = new View(context);
		// This one LayoutParams object is shared by firstCircle, lo_1, lo_2 and lo_3, so editing
		// it resizes or moves all four circles. The circle centre sits at 20 + 26/2 = 33dp, the
		// same as the centre of every 4dp connector line with its 31dp margin (31 + 4/2 = 33).
		LinearLayout.LayoutParams firstCircleParams = new LayoutParams(DisplayUtil.dpToPx(context, 26), DisplayUtil.dpToPx(context, 26));
		firstCircleParams.leftMargin = DisplayUtil.dpToPx(context, 20);
		firstCircle.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, skinColor));
		firstCircle.setLayoutParams(firstCircleParams);
		firstLayout.addView(firstCircle);
		
		TextView stepContent_1 = new TextView(context);
		stepContent_1.setTypeface(typeFace);
		stepContent_1.setId(91);
		stepContent_1.setTextColor(0xff262422);   
		stepContent_1.setText("");
		// Because && short-circuits, the channel's use count is read only when the status is 3. In
		// that case, a count of 0 replaces the prefix before the reward is appended.
		if(item.getStatus() == 3 &&  item.getChannel().getUseCount() == 0){
			stepContent_1.setText("首次安装使用 ");
		}
		stepContent_1.setTextSize(15);
		stepContent_1.setPadding(DisplayUtil.dpToPx(context, 10), 0, 0, 0);
		firstLayout.addView(stepContent_1);
		
		// The first step's reward comes from the rating. The step rewards are rating, weight and
		// what remains of the ratio.
		SpannableString step1RightString = new SpannableString("+" + NumberUtil.formatDecimal(item.getRating()) + jhAdConfig.getUnit());
		
		step1RightString.setSpan(new ForegroundColorSpan(skinColor),0,step1RightString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	    stepContent_1.append(step1RightString);
		
		
		// 第一个和第二个 step 之间的竖线 start 
		LinearLayout firstVacLayout = new LinearLayout(context);
		// The connector row is WRAP_CONTENT high. The line's 30dp minimum height and the hint
		// text's height decide it, whichever is taller.
		firstVacLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		View vac_1 = new View(context);
		LinearLayout.LayoutParams vac_1_Params = new LayoutParams(DisplayUtil.dpToPx(context, 4), LayoutParams.MATCH_PARENT);
		vac_1_Params.leftMargin = DisplayUtil.dpToPx(context, 31);
		vac_1.setLayoutParams(vac_1_Params);
		vac_1.setMinimumHeight(DisplayUtil.dpToPx(context, 30));
		vac_1.setBackgroundColor(0xFFA0A0A0);
		firstVacLayout.addView(vac_1);
		
		
		applicationDescWrapLayout.addView(firstVacLayout);

		TextView hintText = new TextView(context);
		hintText.setPadding(DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 4), DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 10));
		hintText.setId(92);
		hintText.setTextColor(skinColor);   
		hintText.setTextSize(15);
		// The hint sits beside the connector line with id 92. No text is set here, so it shows
		// only what is later set through that id.
		firstVacLayout.addView(hintText);
		// 第一个和第二个 step 之间的竖线 end
		
		// second step 
		LinearLayout secondLayout = new LinearLayout(context);
		secondLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 26)));
		secondLayout.setGravity(Gravity.CENTER_VERTICAL);
		applicationDescWrapLayout.addView(secondLayout);	
		
		RelativeLayout lo_1 = new RelativeLayout(context);
		
		lo_1.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, 0xFFA0A0A0));
		// A gray ring marks the second step as not yet reached, and a lock image is centred inside
		// it.
		lo_1.setLayoutParams(firstCircleParams);
		
		
		// 锁头
		ImageView lockImage_1 = new ImageView(context);
		// An 11dp lock centred in the 26dp ring. These params are also reused for the third step's
		// lock.
		RelativeLayout.LayoutParams lockImageParams_1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 11), DisplayUtil.dpToPx(context, 11));
		lockImageParams_1.addRule(RelativeLayout.CENTER_IN_PARENT);
		lockImage_1.setLayoutParams(lockImageParams_1);
		is = null;
	    try {
	        is = context.getAssets().open("vellator/suo.png");
			if(is != null){
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				if(null != bitmap){
					lockImage_1.setImageBitmap(bitmap);
				}
			}
	    } 
	    catch (Exception e) {
	    }
	    
	    lo_1.addView(lockImage_1);
		
		
		secondLayout.addView(lo_1);
		

		
		TextView stepContent_2 = new TextView(context);
		stepContent_2.setTypeface(typeFace);
		stepContent_2.setTextColor(0xffa0a0a0);   
		stepContent_2.setId(93);
		// Set as plain text with no span, so the whole line, reward included, stays in the gray
		// colour that marks a locked step.
		stepContent_2.setText("明天再次使用 +" + NumberUtil.formatDecimal(item.getWeight()) + jhAdConfig.getUnit());
		stepContent_2.setTextSize(15);
		stepContent_2.setPadding(DisplayUtil.dpToPx(context, 10), 0, 0, 0);
		secondLayout.addView(stepContent_2);
		
		
		// 第二个和第三个 step 之间的竖线
		LinearLayout secondtVacLayout = new LinearLayout(context);
		secondtVacLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		View vac_2 = new View(context);
		LinearLayout.LayoutParams vac_return = new LayoutParams(DisplayUtil.dpToPx(context, 4), LayoutParams.MATCH_PARENT);
		vac_return.leftMargin = DisplayUtil.dpToPx(context, 31);
		vac_2.setLayoutParams(vac_return);
		// This connector has a 20dp minimum height, shorter than the 30dp first connector, because
		// no hint text sits beside it.
		vac_2.setMinimumHeight(DisplayUtil.dpToPx(context, 20));
		vac_2.setBackgroundColor(0xFFA0A0A0);
		secondtVacLayout.addView(vac_2);
		applicationDescWrapLayout.addView(secondtVacLayout);
		
		
		// 第三个step 
		LinearLayout thridLayout = new LinearLayout(context);
		thridLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 26)));
		thridLayout.setGravity(Gravity.CENTER_VERTICAL);
		applicationDescWrapLayout.addView(thridLayout);	
	
		RelativeLayout lo_2 = new RelativeLayout(context);
		lo_2.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, 0xFFA0A0A0));
		lo_2.setLayoutParams(firstCircleParams);
		
	    thridLayout.addView(lo_2);
	    
	    // 锁头
	    ImageView lockImage_2 = new ImageView(context);
	    lockImage_2.setLayoutParams(lockImageParams_1);
	    InputStream isTmp = null;
	    try {
	    	isTmp = context.getAssets().open("vellator/suo.png");
			if(isTmp != null){
				Bitmap bitmap = BitmapFactory.decodeStream(isTmp);
				if(null != bitmap){
					lockImage_2.setImageBitmap(bitmap);
				}
			}
	    } 
	    catch (Exception e) {
	    }
	    
	    lo_2.addView(lockImage_2);
		
		TextView stepContent_3 = new TextView(context);
		stepContent_3.setTypeface(typeFace);
		stepContent_3.setTextColor(0xffa0a0a0);
		stepContent_3.setId(94);
		// The third step shows what is left of the ratio after the first two step rewards. For
		// example, ratio 10, rating 3 and weight 2 pass 10 - 3 - 2 = 5 to formatDecimal. If rating
		// plus weight exceeds the ratio, a negative value is formatted.
		stepContent_3.setText("" +NumberUtil.formatDecimal(item.getRatio()-item.getRating()-item.getWeight()) + jhAdConfig.getUnit());
		stepContent_3.setTextSize(15);
		stepContent_3.setPadding(DisplayUtil.dpToPx(context, 10), 0, 0, 0);
		thridLayout.addView(stepContent_3);
		
		// layout f4
		LinearLayout f4Layout = new LinearLayout(context);
		// The fourth step block has id 1001 and starts GONE, so it takes no space until its
		// visibility is changed through that id. Its connector line, reward row and how-to text
		// all live inside it.
		f4Layout.setId(1001);
		f4Layout.setVisibility(LinearLayout.GONE);
		f4Layout.setOrientation(LinearLayout.VERTICAL);
		f4Layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		applicationDescWrapLayout.addView(f4Layout);
		
		// 第三个和第四个 step 之间的竖线
		LinearLayout thridFourLayout = new LinearLayout(context);
		thridFourLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		View vac_3 = new View(context);
		LinearLayout.LayoutParams vac_3_P = new LayoutParams(DisplayUtil.dpToPx(context, 4), LayoutParams.MATCH_PARENT);
		vac_3_P.leftMargin = DisplayUtil.dpToPx(context, 31);
		vac_3.setLayoutParams(vac_3_P);
		vac_3.setMinimumHeight(DisplayUtil.dpToPx(context, 20));
		vac_3.setBackgroundColor(0xFFA0A0A0);
		thridFourLayout.addView(vac_3);
		f4Layout.addView(thridFourLayout);
					
		// 第四个step 
		LinearLayout fourLayout = new LinearLayout(context);
		fourLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 26)));
		fourLayout.setGravity(Gravity.CENTER_VERTICAL);
		f4Layout.addView(fourLayout);	

		
		View lo_3 = new View(context);
		// Like the first step, the fourth circle uses a skin-colour ring without a lock.
		lo_3.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, skinColor));
		lo_3.setLayoutParams(firstCircleParams);
		
		fourLayout.addView(lo_3);
		
		TextView stepContent_4 = new TextView(context);
		stepContent_4.setTextColor(0xff262422);   
		stepContent_4.setText("");
		stepContent_4.setTextSize(15);
		stepContent_4.setPadding(DisplayUtil.dpToPx(context, 10), 0, 0, 0);
		fourLayout.addView(stepContent_4);
		
		
		RelativeLayout circle = new RelativeLayout(context);
		// A RelativeLayout fills the rest of the row so the 90x24dp button (id 13) can be pinned
		// to its right edge and centred vertically.
		circle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fourLayout.addView(circle);
		
		TextView circleTextView = new TextView(context);
		RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 90), DisplayUtil.dpToPx(context, 24));
		circleParams.setMargins(0, 0, DisplayUtil.dpToPx(context, 10), 0);
		circleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		circleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		circleTextView.setLayoutParams(circleParams);
		circleTextView.setGravity(Gravity.CENTER);
		circleTextView.setTextSize(11);
		circleTextView.setTextColor(0xFFFFFFFF);
		circleTextView.setId(13);
		// The second skin colour and the first are combined by DrawableUtil.createStateDrawable
		// into the button's background.
		int finn = ColorUtil.parseColor(JhWallManager.getSkin2(context));
		circleTextView.setBackgroundDrawable(DrawableUtil.createStateDrawable(context, skinColor, finn, 5, 0, 0));
		circleTextView.setText("");
		circle.addView(circleTextView);
		
		// The fourth step's reward is the channel's extra points only when the status is 3 and
		// those points are positive. Otherwise 0 is formatted.
		double price = 0;
		if(item.getStatus() == 3 && item.getChannel().getExtraPoints() > 0){
			price = item.getChannel().getExtraPoints();
		}
		SpannableString spannableString2 = new SpannableString("+" + NumberUtil.formatDecimal(price) + jhAdConfig.getUnit());
		// The size span makes the reward 1.1 times the view's 15sp, and the colour span paints it
		// in the skin colour.
		spannableString2.setSpan(new RelativeSizeSpan(1.1f),0,spannableString2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString2.setSpan(new ForegroundColorSpan(skinColor), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		stepContent_4.append(spannableString2);
		
		LinearLayout fourTextLayout = new LinearLayout(context);
		fourTextLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		f4Layout.addView(fourTextLayout);
		
		TextView textTextView = new TextView(context);
		// A 56dp left padding lines this text up with the step texts above: 20dp circle margin +
		// 26dp circle + 10dp text padding = 56dp.
		textTextView.setPadding(DisplayUtil.dpToPx(context, 56f), DisplayUtil.dpToPx(context, 4), DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 10));
		
		// Here the channel is checked for null, and the step map is only read for status 3.
		if(item.getStatus() == 3 && item.getChannel() != null){
			final Map<Integer, AdStep> adSteps = item.getChannel().getStepMap();
			if(null != adSteps){
				// Looks up the step stored under the Integer key 0; the int literal is autoboxed
				// for Map.get.
				textTextView.setText(adSteps.get(0).getHowDo());
			}
		}
		
		
		
		textTextView.setId(1002);
		textTextView.setTextColor(skinColor);   
		textTextView.setTextSize(15);
		fourTextLayout.addView(textTextView);
		
		LinearLayout dividerLayout2 = new LinearLayout(context);
		dividerLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		dividerLayout2.setBackgroundColor(ColorUtil.parseColor("#939393"));
		// A second 1px divider separates the steps section from the notice section.
		middleWrap.addView(dividerLayout2);
		
		
		LinearLayout noticeLayout = new LinearLayout(context);
		noticeLayout.setPadding(DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10), 0);
		noticeLayout.setOrientation(LinearLayout.VERTICAL);
		middleWrap.addView(noticeLayout);
		
		
		TextView applicationMsgView_1 = new TextView(context);
		noticeLayout.addView(applicationMsgView_1);
		LinearLayout.LayoutParams applicationMsgView_1_P = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 70.5f), DisplayUtil.dpToPx(context, 24));
		applicationMsgView_1_P.topMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1_P.bottomMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1.setLayoutParams(applicationMsgView_1_P);
		
		applicationMsgView_1.setText("");
		applicationMsgView_1.setGravity(Gravity.CENTER);
		applicationMsgView_1.setTextColor(0xFF666666);
		applicationMsgView_1.setTextSize(14);
		
		
		LinearLayout noticePicsLayout = new LinearLayout(context);
		noticePicsLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		noticePicsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticeLayout.addView(noticePicsLayout);
		
		// The 0.5dp inset equals the 0.5 border width passed to createCornerDrawable below, so
		// each image is inset by that amount inside its outlined background.
		int borderWidth = DisplayUtil.dpToPx(context, 0.5f);
		
		// With weight 1 and MATCH_PARENT, the two image views split the row width equally around
		// the fixed 10dp spacer. Both share this LayoutParams object, so editing it affects both.
		LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		ImageView righTop = new ImageView(context);
		ImageView rightBottom = new ImageView(context);
		righTop.setId(101);
		rightBottom.setId(102);
		righTop.setScaleType(ScaleType.FIT_CENTER);
		rightBottom.setScaleType(ScaleType.FIT_CENTER);
		righTop.setLayoutParams(twoLayoutParams);
		rightBottom.setLayoutParams(twoLayoutParams);
		View nullView = new View(context);
		nullView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), LayoutParams.MATCH_PARENT));
		
		noticePicsLayout.addView(righTop);
		noticePicsLayout.addView(nullView);
		noticePicsLayout.addView(rightBottom);
		
		
		// The outline colour comes from the gray font skin and is drawn over a fully transparent
		// fill.
		int finnColor = ColorUtil.parseColor(JhWallManager.getFontGraySkin(context));
		righTop.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context,0, 0x00ffffff, 0.5f, finnColor));
		rightBottom.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context,0, 0x00ffffff, 0.5f, finnColor));
		
		righTop.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
		rightBottom.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
		
		TextView applicationMsgView_2 = new TextView(context);
		// The notice body text has id 100 and is not given text here. Images 101 and 102 above are
		// also left empty here.
		applicationMsgView_2.setId(100);
		applicationMsgView_2.setTextColor(0xFF666666);   
		applicationMsgView_2.setPadding(0, DisplayUtil.dpToPx(context, 10), 0, 0);
		noticeLayout.addView(applicationMsgView_2);
		
		RelativeLayout wrapperBottomLayout = new RelativeLayout(context);
		wrapperBottomLayout.setGravity(Gravity.CENTER);
		wrapperBottomLayout.setId(10);
		wrapperBottomLayout.setBackgroundColor(android.R.color.transparent);
		// The bar is 60dp high and aligned to the parent bottom, matching the 60dp bottom margin
		// left by the column above. Its 10dp padding insets the button layers from the screen
		// edges.
		RelativeLayout.LayoutParams wrapperBottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 60));
		wrapperBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wrapperBottomLayout.setLayoutParams(wrapperBottomLayoutParams);
		int padding = DisplayUtil.dpToPx(context, 10);
		wrapperBottomLayout.setPadding(padding, padding, padding, padding);
		wrapLayout.addView(wrapperBottomLayout);
		
		 
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		GradientDrawable bottomLayoutDrawable = new GradientDrawable();
		bottomLayoutDrawable.setColor(0xffbcbec1);//设置填充颜色
		bottomLayoutDrawable.setCornerRadius(corner);//设置圆角半径，绘制圆角矩形
		bottomLayout.setBackgroundDrawable(bottomLayoutDrawable);
		// Layers stack in the order they are added: the gray rounded base first, then the
		// skin-coloured state layer with id 5, then the centred label with id 6 on top.
		wrapperBottomLayout.addView(bottomLayout);
		
		LinearLayout bottomLayout2 = new LinearLayout(context);
		bottomLayout2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomLayout2.setId(5);
		bottomLayout2.setBackgroundDrawable(DrawableUtil.createStateDrawable(context, ColorUtil.parseColor(JhWallManager.getSkin(context)),  ColorUtil.parseColor(JhWallManager.getSkin2(context)), 6,0, 0));
		wrapperBottomLayout.addView(bottomLayout2);
		
		TextView bottomText = new TextView(context);
		RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottomText.setLayoutParams(bottomTextParams);
		bottomText.setTextColor(0xffffffff);
		bottomText.setTextSize(14);
		
		// Both branches set the label the same way here, so type currently changes nothing visible
		// in this method.
		if(type == 1){
			bottomText.setText("");
		}else{
			bottomText.setText("");
		}
		
		bottomText.setId(6); //设置button id
		
		wrapperBottomLayout.addView(bottomText);
		
		// The root is returned unattached, and its ViewGroup.LayoutParams use MATCH_PARENT in both
		// directions.
		return wrapLayout;
	}
	
	/**
	 * Builds the same screen frame as createTaskPanel: status strip, title bar, scrolling header,
	 * notice area and pinned button bar. It uses a fixed 50dp title bar, a light gray column
	 * background and smaller header fonts. The step section is generated from the channel's
	 * GameApp list instead of fixed steps, and there is no hidden fourth step. The item's channel
	 * is read without a null check, so a non-null channel is a precondition.
	 */
	@SuppressLint("ResourceAsColor")
	public static RelativeLayout createTaskPanelWithAppList(Context context,AdItem item,WallConfig config,int type,AdJhConfig jhAdConfig){
		
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0) {
	        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
	    }
		int skinColor = ColorUtil.parseColor(JhWallManager.getSkin(context));
		
		int fontSkinColor =  ColorUtil.parseColor(JhWallManager.getFontSkin(context));
		
		float corner = DisplayUtil.dpToPx(context, 6);
		
		RelativeLayout wrapLayout = new RelativeLayout(context);
		ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wrapLayout.setLayoutParams(wrapLayoutParams);
		wrapLayout.setBackgroundColor(0xFFF5F5F5);
		
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayoutParams.setMargins(0,0,0,DisplayUtil.dpToPx(context, 60));
		linearLayout.setLayoutParams(linearLayoutParams);
		
		float lineWidth = (float) DisplayUtil.dpToPx(context, 1.2f);
		// The column background here is light gray, where createTaskPanel uses white. The white
		// header and steps sections stand out against it.
		linearLayout.setBackgroundColor(0xfff5f5f5);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		wrapLayout.addView(linearLayout);
		
		View statusBar = new View(context);
		statusBar.setBackgroundColor(skinColor);
		LinearLayout.LayoutParams statusBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
		statusBar.setLayoutParams(statusBarParams);
		linearLayout.addView(statusBar);
		
		//  标题栏  start
		int titleHeight = DisplayUtil.dpToPx(context, 50);
		
		// The title bar is a fixed 50dp, and unlike createTaskPanel it is not reduced by the
		// status bar height.
		RelativeLayout titleBarLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,titleHeight);
		titleBarLayout.setLayoutParams(titleBarLayoutParams);
		titleBarLayout.setBackgroundColor(skinColor);
		linearLayout.addView(titleBarLayout);
		
		LinearLayout leftLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 70), LayoutParams.MATCH_PARENT);
		leftLayout.setLayoutParams(leftLayoutParams);
		leftLayout.setGravity(Gravity.CENTER);
		
		ImageView backImageView = new ImageView(context);
		LayoutParams backImageViewParams = new LayoutParams(DisplayUtil.dpToPx(context, 8), LayoutParams.WRAP_CONTENT);
		backImageView.setLayoutParams(backImageViewParams);
		backImageView.setScaleType(ScaleType.CENTER_INSIDE);
		// The back arrow is decoded from the same asset as in createTaskPanel. An IOException
		// leaves the arrow blank.
		InputStream is = null;
		try {
				is = context.getAssets().open("vellator/back_normal.png");
				if(is != null){
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if(null != bitmap){
						backImageView.setImageBitmap(bitmap);
					}
				}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
		
		leftLayout.addView(backImageView);
		leftLayout.setId(7);
		
		TextView leftTitle = new TextView(context);
		LinearLayout.LayoutParams leftTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTitleParams.leftMargin = DisplayUtil.dpToPx(context, 4);
		leftTitle.setLayoutParams(leftTitleParams);
		leftTitle.setText("");
		leftTitle.setTextColor(0xffffffff);
		leftTitle.setTextSize(14);
		
		leftLayout.addView(leftTitle);
		
		TextView titleTextView = new TextView(context);
		RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleTextView.setLayoutParams(titleTextViewParams);
		titleTextView.setText("");
		titleTextView.setTextColor(0xffffffff);
		titleTextView.setTextSize(16);
		
		titleBarLayout.addView(titleTextView);
		titleBarLayout.addView(leftLayout);
		// 标题栏   end
		
		ScrollView scrollView = new ScrollView(context);
		linearLayout.addView(scrollView);
		
		LinearLayout middleWrap = new LinearLayout(context);
		middleWrap.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(middleWrap);
		
		// 应用程序 信息部分
		LinearLayout applicationInfoWrapLayout = new LinearLayout(context);
		applicationInfoWrapLayout.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams applicationInfoWrapLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 70));
		applicationInfoWrapLayout.setLayoutParams(applicationInfoWrapLayoutParams);
		applicationInfoWrapLayout.setGravity(Gravity.CENTER_VERTICAL);
		middleWrap.addView(applicationInfoWrapLayout);
		
		// 当前应用程序logo
		LinearLayout iv_layout = new LinearLayout(context);
		iv_layout.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 70), LayoutParams.MATCH_PARENT));
		iv_layout.setGravity(Gravity.CENTER);
		applicationInfoWrapLayout.addView(iv_layout);
		
		RoundImageView applicationLogoImageView = new RoundImageView(context);
		applicationLogoImageView.setId(1);
		applicationLogoImageView.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 50),DisplayUtil.dpToPx(context, 50)));
		iv_layout.addView(applicationLogoImageView);
		
		ImageLoader.getInstance().displayImage(item.getPackageName(), applicationLogoImageView);
		
		// 应用程序 的title    段落
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, DisplayUtil.dpToPx(context, 10), 0);
		applicationInfoWrapLayout.addView(contentLayout);
		
		// 若干 子项目   top
		LinearLayout childrenTop = new LinearLayout(context);
		childrenTop.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView titleStringTextView = null;  //消息等  若干子项目 的中间的应用 标题
		LinearLayout.LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleStringTextView  = new TextView(context);
		titleStringTextView.setLayoutParams(titleTextParams);
		titleStringTextView.setId(2);
		titleStringTextView.setText(item.getTitle());
		// The header uses 17sp here, where the first factory uses 18sp, and the buttons below are
		// smaller (38x19dp, 10sp).
		titleStringTextView.setTextSize(17);
		titleStringTextView.setTextColor(0xFF181818);
		childrenTop.addView(titleStringTextView);
		
		LinearLayout childrenRight = new LinearLayout(context);   //消息等  若干子项目 的右侧 
		childrenRight.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		childrenRight.setGravity(Gravity.RIGHT);
		childrenTop.addView(childrenRight);
		
		TextView button1 = new TextView(context);
		// As in createTaskPanel, both outlined buttons share this one drawable instance.
		GradientDrawable gradientDrawable = new GradientDrawable();
	    gradientDrawable.setColor(0xffffffff);//设置填充颜色
	    gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(context, 4));//设置圆角半径，绘制圆角矩形
	    gradientDrawable.setStroke((int)lineWidth, fontSkinColor);//描边，参数1为描边的宽，单位是像素px，dp乘以密度才是px，2为线的颜色
	    button1.setBackgroundDrawable(gradientDrawable);
		button1.setGravity(Gravity.CENTER);
		button1.setTextColor(fontSkinColor);
		button1.setText("");
		button1.setTextSize(10);
		button1.setLayoutParams(new LayoutParams(DisplayUtil.dpToPx(context, 38), DisplayUtil.dpToPx(context, 19)));
		childrenRight.addView(button1);
		
		TextView button2 = new TextView(context);
		button2.setBackgroundDrawable(gradientDrawable);
		button2.setGravity(Gravity.CENTER);
		button2.setTextSize(10);
		button2.setTextColor(fontSkinColor);
		
		button2.setText("");
		LinearLayout.LayoutParams button2Params = new LayoutParams(DisplayUtil.dpToPx(context, 38), DisplayUtil.dpToPx(context, 19));
		button2Params.leftMargin = DisplayUtil.dpToPx(context, 10);
		button2.setLayoutParams(button2Params );
		childrenRight.addView(button2);

		contentLayout.addView(childrenTop);
		
		// 若干 子项目   bottom  子程序 标题  和 奖励点数
		LinearLayout childrenBottom = new LinearLayout(context);
		childrenBottom.setPadding(0, DisplayUtil.dpToPx(context, 5), 0, 0);
		LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView cbLeftTextView = new TextView(context);
		cbLeftTextView.setLayoutParams(cbParams);
		cbLeftTextView.setTextSize(12);
		cbLeftTextView.setId(3);
		cbLeftTextView.setTextColor(0xFF666666);
		cbLeftTextView.setText(item.getCategory());
		childrenBottom.addView(cbLeftTextView);
		
		LinearLayout.LayoutParams cbRightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView cbRightTextView = new TextView(context);
		cbRightTextView.setLayoutParams(cbRightParams);
		cbRightTextView.setTextSize(12);
		cbRightTextView.setId(311);
		cbRightTextView.setGravity(Gravity.RIGHT);
		cbRightTextView.setTextColor(0xFF666666);
		
		cbRightTextView.setText("");
		// String.format puts the formatted ratio into s1 only where s1 contains a format
		// specifier, and it ignores surplus arguments. A '%' in the unit string is therefore read
		// as part of the format.
		String s1 = "" + jhAdConfig.getUnit();
		
		String srt = NumberUtil.formatDecimal(item.getRatio());
		
		SpannableString spannableString = new SpannableString(String.format(s1, srt));
	    spannableString.setSpan(new ForegroundColorSpan(skinColor),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    // Colour and 1.1x size spans both cover the whole string, unlike the first factory, where
	    // only colour is applied.
	    spannableString.setSpan(new RelativeSizeSpan(1.1f),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		cbRightTextView.append(spannableString);
		childrenBottom.addView(cbRightTextView);
		
		// 加入到上级容器
		contentLayout.addView(childrenBottom);
		
		//   分割线  start	
		LinearLayout dividerLayout = new LinearLayout(context);
		dividerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		dividerLayout.setBackgroundColor(ColorUtil.parseColor("#939393"));
		middleWrap.addView(dividerLayout);
		
		// 填充各种步骤的 地方
		LinearLayout applicationDescWrapLayout = new LinearLayout(context);
		applicationDescWrapLayout.setPadding(DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 10));
		applicationDescWrapLayout.setBackgroundColor(0xffffffff);
		middleWrap.addView(applicationDescWrapLayout);
		applicationDescWrapLayout.setOrientation(LinearLayout.VERTICAL);
		
		//  第一个 step
		TextView applicationMsgView_1 = new TextView(context);
		applicationDescWrapLayout.addView(applicationMsgView_1);
		LinearLayout.LayoutParams applicationMsgView_1_P = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 70.5f), DisplayUtil.dpToPx(context, 24));
		applicationMsgView_1_P.topMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1_P.bottomMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1.setLayoutParams(applicationMsgView_1_P);
		// This label gets a skin-coloured rounded background and white text instead of plain gray
		// text.
		applicationMsgView_1.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 5,skinColor, 0, 0));
		
		applicationMsgView_1.setText("");
		applicationMsgView_1.setGravity(Gravity.CENTER);
		applicationMsgView_1.setTextColor(0xFFFFFFFF);
		applicationMsgView_1.setTextSize(13);		
		// getChannel() is dereferenced here with no null check, so the item must carry a channel
		// whatever its status.
		List<GameApp> gameAppList = item.getChannel().getGameAppList();
		
		// A null list skips the whole step section. An empty list gives size 0, so the loop body
		// never runs. In both cases only the label stays above the divider.
		if(gameAppList != null){
		
		GameApp gameApp = null;
		GameApp preGameApp = null;
		
		int size = gameAppList.size();
		
		// Each GameApp adds a connector row and a step row. For three apps where only the first is
		// done: app 0 gets a zero-height connector, a skin ring and a skin line below it. App 1
		// gets a skin connector with the hint, a skin ring and a gray line below. App 2 gets a
		// gray connector, a gray ring with a lock and no line below.
		for(int i = 0 ;i < size ;i++){ 
			
			gameApp  = gameAppList.get(i);
			
			if(i > 0){
				// preGameApp stays null for the first item and afterwards always holds the
				// previous list element. The connector and unlock rules for each step depend only
				// on whether that previous app is done.
				preGameApp = gameAppList.get(i-1); 
			}
			
    		LinearLayout gameAppLayout = new LinearLayout(context);
    		
    		// 第一项上方不显示连接线
    		if(i == 0){
    			// The first connector row gets zero height, so no line is drawn above the first
    			// step.
    			gameAppLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    		}else{
    			gameAppLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		}
    		
    		View vac_7 = new View(context);
    		
    		LinearLayout.LayoutParams vac_6_Params = new LayoutParams(DisplayUtil.dpToPx(context, 4), LayoutParams.MATCH_PARENT);
    		// The line's 11dp margin plus half its 4dp width gives a centre at 13dp. This matches
    		// the 22dp circle's centre, at 2dp margin + 11dp.
    		vac_6_Params.leftMargin = DisplayUtil.dpToPx(context, 11);
    		vac_7.setLayoutParams(vac_6_Params);
    		vac_7.setMinimumHeight(DisplayUtil.dpToPx(context, 20));
    		
    		// A connector turns skin-coloured once the step before it is done, and stays gray
    		// otherwise and for the first row.
    		if(null != preGameApp){
    			if(preGameApp.isDone()){
        			vac_7.setBackgroundColor(skinColor);
        		}else{
        			vac_7.setBackgroundColor(0xFFA0A0A0);
        		}
    		}else{ // 第一个
    			vac_7.setBackgroundColor(0xFFA0A0A0);
    		}
    		
    		gameAppLayout.addView(vac_7);
    		
    		applicationDescWrapLayout.addView(gameAppLayout);
    		
    		// Only the second item (i == 1) gets the fixed hint next to its connector line. Its id
    		// 92 repeats the hint id used in createTaskPanel.
    		if(i == 1){  //第二步 固定文字提示
    			TextView hintText = new TextView(context);
    			hintText.setPadding(DisplayUtil.dpToPx(context, 20), DisplayUtil.dpToPx(context, 4), DisplayUtil.dpToPx(context, 10), DisplayUtil.dpToPx(context, 10));
    			hintText.setId(92);
    			hintText.setTextColor(skinColor);   
    			hintText.setTextSize(15);
    			hintText.setText("(完成后奖励自动发放)");
    			gameAppLayout.addView(hintText);
    		}
    		
    		LinearLayout step_2_layout = new LinearLayout(context);
    		step_2_layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		step_2_layout.setGravity(Gravity.CENTER_VERTICAL);
    		applicationDescWrapLayout.addView(step_2_layout);
    		
    		RelativeLayout iv_layout_ = new RelativeLayout(context);
    		// WRAP_CONTENT width makes this column exactly as wide as the 22dp circle, which is
    		// what CENTER_HORIZONTAL on the line below relies on.
    		LinearLayout.LayoutParams iv_layout_Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    		iv_layout_Params.leftMargin = DisplayUtil.dpToPx(context, 2);
    		iv_layout_.setLayoutParams(iv_layout_Params);
    		step_2_layout.addView(iv_layout_);
 		 	
    		RelativeLayout smallCircle = new RelativeLayout(context);
    		RelativeLayout.LayoutParams smallCircleParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 22), DisplayUtil.dpToPx(context, 22));
    		smallCircleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		smallCircle.setLayoutParams(smallCircleParams); 
    		// Every iteration reuses id 10000000. Each circle lives in its own iv_layout_, so the
    		// BELOW rule of the line in that same parent resolves to the correct circle.
    		smallCircle.setId(10000000);
    		iv_layout_.addView(smallCircle);  
    		
    		// The first step is always shown unlocked. Later steps are unlocked only when the
    		// previous app is done. Otherwise they get a gray ring and a lock icon, decoded again
    		// from the assets for each locked step.
    		if(i == 0){
    			smallCircle.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, skinColor));		
    		}else{
    			boolean isOver = false;
    			if(null != preGameApp && preGameApp.isDone()){
    				isOver = true;
    				smallCircle.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, skinColor));
    			}
    			
    			if(!isOver){
    				smallCircle.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, 0xffffffff, 4, 0xFFA0A0A0));
    				// 锁头
    				ImageView lockImage_1 = new ImageView(context);
    				RelativeLayout.LayoutParams lockImageParams_1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 11), DisplayUtil.dpToPx(context, 11));
    				lockImageParams_1.addRule(RelativeLayout.CENTER_IN_PARENT);
    				lockImage_1.setLayoutParams(lockImageParams_1);
    				is = null;
    			    // Any exception while opening or decoding the lock asset is ignored, which
    			    // leaves that lock image empty.
    			    try {
    			        is = context.getAssets().open("vellator/suo.png");
    					if(is != null){
    						Bitmap bitmap = BitmapFactory.decodeStream(is);
    						if(null != bitmap){
    							lockImage_1.setImageBitmap(bitmap);
    						}
    					}
    			    } 
    			    catch (Exception e) {
    			    }
    			    
    			    smallCircle.addView(lockImage_1);
    			}
    		}

    		// Every step except the last gets a line running down from below its circle to the
    		// bottom of the row. The line's colour follows the current app's own done state, not
    		// the previous one.
    		if(i != (size -1)){
    			
        		View vac_7_ = new View(context);
        		
        		RelativeLayout.LayoutParams vac_6_Params_ = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 4), LayoutParams.MATCH_PARENT);
        		vac_6_Params_.addRule(RelativeLayout.BELOW, 10000000);
        		vac_6_Params_.addRule(RelativeLayout.CENTER_HORIZONTAL);
        		vac_7_.setLayoutParams(vac_6_Params_);
        		
        		if(gameApp.isDone()){
        			vac_7_.setBackgroundColor(skinColor);
        		}else{
        			vac_7_.setBackgroundColor(0xFFA0A0A0);
        		}
        		
        		
        		iv_layout_.addView(vac_7_);
    		}
    		
    		RelativeLayout step_2_layout_ = new RelativeLayout(context);
    		step_2_layout_.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		step_2_layout.addView(step_2_layout_);
    		
    		TextView textTextView = new TextView(context);
    		
    		textTextView.setGravity(Gravity.TOP);
    		RelativeLayout.LayoutParams textTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		// The text sits left of the sibling with id 999999, added just after it.
    		// RelativeLayout resolves the rule at layout time, so the order in which the two are
    		// added does not matter.
    		textTextViewParams.addRule(RelativeLayout.LEFT_OF, 999999);
    		textTextView.setLayoutParams(textTextViewParams);
    		
    		// The text colour follows the same unlock rule as the circle: dark for the first step
    		// or after a done step, gray otherwise.
    		if(i == 0){
    			textTextView.setTextColor(0xff262422);
    		}else{
    			
    			boolean isOver = false;
    			
    			if(null != preGameApp && preGameApp.isDone()){
    				isOver = true;
    				textTextView.setTextColor(0xff262422);
    			}
    			
    			if(!isOver){
    				textTextView.setTextColor(0xFFA0A0A0);
    			}
    			
    		}
    		
    		textTextView.setText(gameApp.getRemindMsg());
    		
    		textTextView.setTextSize(14);
        	textTextView.setPadding(DisplayUtil.dpToPx(context, 10), 0, 0, 0);
    		step_2_layout_.addView(textTextView);
    		
    		TextView textTextView1 = new TextView(context);
    		textTextView1.setTextSize(14);
        	// Id 999999 repeats in every iteration, but each copy is inside its own
        	// step_2_layout_, so the LEFT_OF rule above finds the sibling in the same row.
        	textTextView1.setId(999999);
        	textTextView1.setGravity(Gravity.RIGHT | Gravity.TOP);
        	textTextView1.setPadding(DisplayUtil.dpToPx(context, 14), 0, 0, 0);
        	RelativeLayout.LayoutParams textTextViewParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        	textTextViewParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	textTextView1.setLayoutParams(textTextViewParams1);
        	
        	// Only apps not yet done show the "+" award amount with the unit. For done apps, the
        	// award text is dropped.
        	String remindMsg = gameApp.isDone() ? "" : "+" +NumberUtil.formatDecimal(gameApp.getAwardPoint()) + jhAdConfig.getUnit();
    		
        	SpannableString spannableString_1 = new SpannableString(remindMsg);
  	      	spannableString_1.setSpan(new RelativeSizeSpan(1.1f),0,spannableString_1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	      	spannableString_1.setSpan(new ForegroundColorSpan(skinColor), 0, spannableString_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
  	      
  	      	textTextView1.append(spannableString_1);
    		
    		step_2_layout_.addView(textTextView1);
    		
		}
		}
		
		LinearLayout dividerLayout2 = new LinearLayout(context);
		dividerLayout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		dividerLayout2.setBackgroundColor(ColorUtil.parseColor("#939393"));
		// The divider, notice section and button bar below repeat createTaskPanel's layout and ids
		// (100, 101, 102, 10, 5, 6). The notice label gets the same skin-coloured background as
		// the step label.
		middleWrap.addView(dividerLayout2);
		
		
		LinearLayout noticeLayout = new LinearLayout(context);
		noticeLayout.setPadding(DisplayUtil.dpToPx(context, 10), 0, DisplayUtil.dpToPx(context, 10), 0);
		noticeLayout.setOrientation(LinearLayout.VERTICAL);
		middleWrap.addView(noticeLayout);
		
		
		TextView applicationMsgView_1_ = new TextView(context);
		noticeLayout.addView(applicationMsgView_1_);
		LinearLayout.LayoutParams applicationMsgView_1_P_ = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 70.5f), DisplayUtil.dpToPx(context, 24));
		applicationMsgView_1_P_.topMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1_P_.bottomMargin = DisplayUtil.dpToPx(context, 10);
		applicationMsgView_1_.setLayoutParams(applicationMsgView_1_P_);
		applicationMsgView_1_.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 5, skinColor, 0, 0));
		applicationMsgView_1_.setText("");
		applicationMsgView_1_.setGravity(Gravity.CENTER);
		applicationMsgView_1_.setTextColor(0xFFFFFFFF);
		applicationMsgView_1_.setTextSize(13);
		
		LinearLayout noticePicsLayout = new LinearLayout(context);
		noticePicsLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		noticePicsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		noticeLayout.addView(noticePicsLayout);
		
		// The two image slots share one weighted LayoutParams and split the row equally around the
		// 10dp spacer. Unlike createTaskPanel, no outline drawable or inset is applied here.
		LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		ImageView righTop = new ImageView(context);
		ImageView rightBottom = new ImageView(context);
		righTop.setId(101);
		rightBottom.setId(102);
		righTop.setScaleType(ScaleType.FIT_CENTER);
		rightBottom.setScaleType(ScaleType.FIT_CENTER);
		righTop.setLayoutParams(twoLayoutParams);
		rightBottom.setLayoutParams(twoLayoutParams);
		View nullView = new View(context);
		nullView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 10), LayoutParams.MATCH_PARENT));
		
		noticePicsLayout.addView(righTop);
		noticePicsLayout.addView(nullView);
		noticePicsLayout.addView(rightBottom);
		
		TextView applicationMsgView_2 = new TextView(context);
		applicationMsgView_2.setId(100);
		applicationMsgView_2.setTextColor(0xFF666666);
		applicationMsgView_2.setPadding(0, DisplayUtil.dpToPx(context, 10), 0, 0);
		noticeLayout.addView(applicationMsgView_2);
		
		RelativeLayout wrapperBottomLayout = new RelativeLayout(context);
		wrapperBottomLayout.setGravity(Gravity.CENTER);
		wrapperBottomLayout.setId(10);
		wrapperBottomLayout.setBackgroundColor(android.R.color.transparent);
		// Pinned 60dp bar, matching the column's 60dp bottom margin. Its layers stack in the order
		// they are added, with the id 6 label on top.
		RelativeLayout.LayoutParams wrapperBottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 60));
		wrapperBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		wrapperBottomLayout.setLayoutParams(wrapperBottomLayoutParams);
		int padding = DisplayUtil.dpToPx(context, 10);
		wrapperBottomLayout.setPadding(padding, padding, padding, padding);
		wrapLayout.addView(wrapperBottomLayout);
		
		 
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		GradientDrawable bottomLayoutDrawable = new GradientDrawable();
		bottomLayoutDrawable.setColor(0xffbcbec1);//设置填充颜色
		bottomLayoutDrawable.setCornerRadius(corner);//设置圆角半径，绘制圆角矩形
		bottomLayout.setBackgroundDrawable(bottomLayoutDrawable);
		wrapperBottomLayout.addView(bottomLayout);
		
		LinearLayout bottomLayout2 = new LinearLayout(context);
		bottomLayout2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomLayout2.setId(5);
		bottomLayout2.setBackgroundDrawable(DrawableUtil.createStateDrawable(context, ColorUtil.parseColor(JhWallManager.getSkin(context)),  ColorUtil.parseColor(JhWallManager.getSkin2(context)), 6,0, 0));
		wrapperBottomLayout.addView(bottomLayout2);
		
		TextView bottomText = new TextView(context);
		RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottomText.setLayoutParams(bottomTextParams);
		bottomText.setTextColor(0xffffffff);
		bottomText.setTextSize(14);
		
		// As in the other factories, both type branches set the label identically.
		if(type == 1){
			bottomText.setText("");
		}else{
			bottomText.setText("");
		}
		
		bottomText.setId(6); //设置button id
		
		wrapperBottomLayout.addView(bottomText);
		return wrapLayout;
	}
	
	/**
	 * Returns a WRAP_CONTENT card for a list or dialog. A rounded white body holds a skin-coloured
	 * header band with the logo, title, category and points line. Below it are a description view
	 * (id 114), a step text view (id 4) and a 40dp action button (ids 5 and 6). A 40dp close area
	 * (id 7) overlays the top-right corner. Sizes come from display density directly or through
	 * dpToPx. The close icon uses the static bitmap cache.
	 */
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public static View createCloseableTaskCard(Context context,AdItem item,WallConfig config,int type,AdJhConfig jhAdConfig){
		int skinColor = ColorUtil.parseColor(JhWallManager.getSkin(context));
		
		int fontSkinColor =  ColorUtil.parseColor(JhWallManager.getFontSkin(context));
		
		// 获取屏幕密度
		float density = context.getResources().getDisplayMetrics().density;
		// The corner radius in pixels. At density 3, rv is 15px and is used for the header's top
		// corners and the button base.
		float rv = 5 * density;
		
		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout wrapLayout = new LinearLayout(context);
		// A 10dp bottom padding leaves space under the action button inside the white body.
		wrapLayout.setPadding(0, 0, 0, DisplayUtil.dpToPx(context, 10));
		wrapLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        GradientDrawable gradientDrawable = new GradientDrawable();
	    gradientDrawable.setColor(0xffffffff);//设置填充颜色
	    gradientDrawable.setCornerRadius(rv);//设置圆角半径，绘制圆角矩形
	    gradientDrawable.setStroke((int)(float)(0.8 * density), 0xffd1d3d5);//描边，参数1为描边的宽，单位是像素px，dp乘以密度才是px，2为线的颜色
        
		// The white body's rounded background comes from DrawableUtil with radius 5.
		wrapLayout.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 5, 0xffffffff,0,0)); // 设置圆角
		wrapLayout.setGravity(Gravity.CENTER_VERTICAL);
		wrapLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(wrapLayout);
		
		// width is both the header height and the logo slot width. At density 3, width = 210px and
		// iconWidth = 210 * 2 / 3 = 140px, so the framed logo takes two thirds of the square slot.
		int width = (int) (70 * density);		 
		float iconWidth = width * 2.0f / 3;
		
		// The 2dp value is reused for the logo frame's inner padding and for the width of the
		// strip to the right of the logo.
		int padding = DisplayUtil.dpToPx(context,2);
		
		LinearLayout leftTopLayout = new LinearLayout(context);
		leftTopLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, width));
		leftTopLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The radii array holds four x/y pairs. Only the first two pairs are rv and the rest are
		// 0, so only the corners those pairs describe are rounded.
		leftTopLayout.setBackgroundDrawable(DrawableUtil.createCornerRadiiDrawable(
				context, 
				new float[] {rv,rv,rv,rv,0,0,0,0}, 
				skinColor,0,0));
		
		wrapLayout.addView(leftTopLayout);
		
		LinearLayout ivLayout1 = new LinearLayout(context);
		ivLayout1.setLayoutParams(new LayoutParams((int)width, LayoutParams.MATCH_PARENT));
		ivLayout1.setGravity(Gravity.CENTER);
		
		leftTopLayout.addView(ivLayout1);
		
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams((int)iconWidth, (int)iconWidth);
		
		LinearLayout iv_layout = new LinearLayout(context);
		iv_layout.setPadding(padding, padding, padding, padding);
		iv_layout.setLayoutParams(parms);
		iv_layout.setGravity(Gravity.CENTER);
		// The logo sits in a white frame outlined in the font skin colour. The 2dp padding keeps
		// the image inside that outline.
		iv_layout.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 11, 0xffffffff, 2, fontSkinColor));
		ivLayout1.addView(iv_layout);
		
		RoundImageView applicationLogoImageView = new RoundImageView(context);
		applicationLogoImageView.setId(1);
		// FIT_XY stretches the loaded logo to fill the frame, ignoring its aspect ratio.
		applicationLogoImageView.setScaleType(ScaleType.FIT_XY);
		applicationLogoImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		iv_layout.addView(applicationLogoImageView);
		
		// The package-name value again serves as the image URI, and the image loads asynchronously
		// after the card is returned.
		ImageLoader.getInstance().displayImage(item.getPackageName(), applicationLogoImageView);
		
		View splitView = new View(context);
		// A 2dp-wide strip spans the header height. Its background is the decoded task_xuxian
		// asset, drawn as a BitmapDrawable.
		splitView.setLayoutParams(new LayoutParams(padding, LayoutParams.MATCH_PARENT));  //右边的虚线
		
		
		// The finally block closes the asset stream even when decoding fails. An IOException
		// leaves the strip without a background.
		InputStream rectIs = null;
	    try {
	        rectIs = context.getAssets().open("vellator/task_xuxian.png");
			if(rectIs != null){
				Bitmap bitmap = BitmapFactory.decodeStream(rectIs);
				if(null != bitmap){
					BitmapDrawable bdRect = new BitmapDrawable(bitmap);
					splitView.setBackgroundDrawable(bdRect );
				}
			}
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }finally{
	    	try {
				if(null != rectIs){rectIs.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
		
		leftTopLayout.addView(splitView);
		
		LinearLayout topRightTopLay = new LinearLayout(context);
		topRightTopLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		topRightTopLay.setGravity(Gravity.CENTER_VERTICAL);
		topRightTopLay.setOrientation(LinearLayout.VERTICAL);
		// A 12dp left padding separates the title block from the strip.
		topRightTopLay.setPadding(DisplayUtil.dpToPx(context, 12), 0, 0, 0);
		leftTopLayout.addView(topRightTopLay);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(titleParams);
		titleTextView.setId(2);
		titleTextView.setText(item.getTitle());
		titleTextView.setTextSize(17);
		titleTextView.setTextColor(0xFFFFFFFF);
		topRightTopLay.addView(titleTextView);
		
		LinearLayout.LayoutParams cateogryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cateogryParams.topMargin = DisplayUtil.dpToPx(context, 4);
	
		TextView cateogryTextView = new TextView(context);
		cateogryTextView.setLayoutParams(cateogryParams);
		cateogryTextView.setTextSize(12);
		cateogryTextView.setId(3);
		cateogryTextView.setTextColor(0xFFFFFFFF);
		cateogryTextView.setText(item.getCategory());
		topRightTopLay.addView(cateogryTextView);
		
		LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointParams.setMargins(0, DisplayUtil.dpToPx(context, 3), 0, 0);
		TextView pointTextView = new TextView(context);
		pointTextView.setLayoutParams(pointParams);
		pointTextView.setTextSize(12);
		pointTextView.setId(311);
		pointTextView.setTextColor(0xFFFFFFFF);
		
		// For type 0, the points line depends on ratio versus rating. When the ratio is larger,
		// the rating is shown first, then the item price if it is positive, then the channel's
		// extra points if the status is 3 and they are positive. Otherwise only the rating is
		// shown. Any other type shows the fixed prefix followed by the item's points.
		if(type == 0){
			
			if(item.getRatio() > item.getRating()){
				pointTextView.setText("");
				String srt = NumberUtil.formatDecimal(item.getRating());
				// String.format only inserts srt and the unit where the format string has
				// specifiers, so this format string decides whether those values show.
				SpannableString spannableString = new SpannableString(String.format("", srt, jhAdConfig.getUnit()));
				pointTextView.append(spannableString);
				
				if(item.getPrice() > 0){
					pointTextView.append("");
					String s2 = NumberUtil.formatDecimal(item.getPrice()) + jhAdConfig.getUnit();
					SpannableString spannableString2 = new SpannableString(s2);
					pointTextView.append(spannableString2);
					
				}
				
				if(item.getStatus() == 3){
					// The channel is dereferenced only inside the status-3 branch, so other
					// statuses never touch it.
					double channelPoints = item.getChannel().getExtraPoints();
					if(channelPoints > 0){
						pointTextView.append("");
						String s2 = NumberUtil.formatDecimal(channelPoints) + jhAdConfig.getUnit();
						SpannableString spannableString2 = new SpannableString(s2);
						pointTextView.append(spannableString2);
					}
				}
			}else{
				pointTextView.setText("");
				String srt = NumberUtil.formatDecimal(item.getRating());
				SpannableString spannableString = new SpannableString(String.format("", srt, jhAdConfig.getUnit()));
				pointTextView.append(spannableString);
			}
		}else{
			// Types other than 0 ignore ratio, rating, price and extra points and use getPoints
			// instead.
			pointTextView.setText("继续体验可获得 ");
			String srt = NumberUtil.formatDecimal(item.getPoints());
			SpannableString spannableString2 = new SpannableString(String.format("", srt, jhAdConfig.getUnit()));
			pointTextView.append(spannableString2);
		}
		
		topRightTopLay.addView(pointTextView);
		
		// 介绍 文字描述 
		TextView descTextView = new TextView(context);
		LinearLayout.LayoutParams descTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These margins scale by density directly rather than through dpToPx; at density 2, that
		// gives 20px on each side and 30px above.
		descTextViewParams.setMargins((int) (10 * density), (int) (15 * density), (int) (10 * density), 0);
		descTextView.setLayoutParams(descTextViewParams);
		descTextView.setTextSize(14);
		descTextView.setTextColor(0xFF3B3B3B);
		descTextView.setId(114);
		descTextView.setText("");
		wrapLayout.addView(descTextView);
		
		TextView stepTextView = new TextView(context);
		LinearLayout.LayoutParams stepTextViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		stepTextViewParams.setMargins((int) (10 * density), DisplayUtil.dpToPx(context, 4), (int) (10 * density), DisplayUtil.dpToPx(context, 10));
		stepTextView.setLayoutParams(stepTextViewParams);
		stepTextView.setTextSize(14);
		// setLineSpacing adds 5dp between lines and keeps the 1x multiplier, so multi-line step
		// text gets extra line spacing.
		stepTextView.setLineSpacing(DisplayUtil.dpToPx(context, 5), 1f);
		stepTextView.setTextColor(0xFF3B3B3B);
		stepTextView.setId(4);
		stepTextView.setText("");
		wrapLayout.addView(stepTextView);
		
		RelativeLayout wrapperBottomLayout = new RelativeLayout(context);
		wrapperBottomLayout.setGravity(Gravity.CENTER);
		wrapperBottomLayout.setId(10);
		wrapperBottomLayout.setBackgroundColor(android.R.color.transparent);
		// The 40dp action bar is a child of the vertical body, so it follows the step text instead
		// of being pinned like the panel bars.
		wrapperBottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
		int padding1 = (int) (10 * density);
		wrapperBottomLayout.setPadding(padding1, 0, padding1, 0);
		wrapLayout.addView(wrapperBottomLayout);
		
		 
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		GradientDrawable bottomLayoutDrawable = new GradientDrawable();
		bottomLayoutDrawable.setColor(0xffbcbec1);//设置填充颜色
		bottomLayoutDrawable.setCornerRadius(rv);//设置圆角半径，绘制圆角矩形
		bottomLayout.setBackgroundDrawable(bottomLayoutDrawable);
		wrapperBottomLayout.addView(bottomLayout);
		
		LinearLayout bottomLayout2 = new LinearLayout(context);
		bottomLayout2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bottomLayout2.setId(5);
		// The state layer uses radius 5, matching rv and the gray base below it. Layers stack in
		// the order they are added, with the label on top.
		bottomLayout2.setBackgroundDrawable(DrawableUtil.createStateDrawable(context, ColorUtil.parseColor(JhWallManager.getSkin(context)),  ColorUtil.parseColor(JhWallManager.getSkin2(context)), 5, 0, 0));
	    
		wrapperBottomLayout.addView(bottomLayout2);
		
		TextView bottomText = new TextView(context);
		RelativeLayout.LayoutParams bottomTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bottomText.setLayoutParams(bottomTextParams);
		bottomText.setTextColor(0xffffffff);
		bottomText.setTextSize(14);
		
		// As in the panels, both branches set the label the same way.
		if(type == 1){
			bottomText.setText("");
		}else{
			bottomText.setText("");
		}
		
		bottomText.setId(6);
		
		wrapperBottomLayout.addView(bottomText);
		
		// 关闭按钮 
		RelativeLayout closeRelativeLayout = new RelativeLayout(context);
		// A 40dp square tap target, aligned to the root's right edge. It is added after
		// wrapLayout, so it is drawn over the header's top-right corner.
		int lay = (int) (density * 40);
		RelativeLayout.LayoutParams closeRelativeLayoutParams = new RelativeLayout.LayoutParams(lay, lay);
		closeRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeRelativeLayout.setLayoutParams(closeRelativeLayoutParams);
		// Id 7 is the same id the panels use for their back area, so lookups by 7 find the dismiss
		// control in either view kind.
		closeRelativeLayout.setId(7);
		rootLayout.addView(closeRelativeLayout);
		
		ImageView closeImage = new ImageView(context);
		closeImage.setScaleType(ScaleType.FIT_XY);
		// The 17dp icon is offset 7dp from the top and right edges of the 40dp target, so the tap
		// area is larger than the visible icon.
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int)(17 * density), (int)(17 * density));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.rightMargin = DisplayUtil.dpToPx(context,7);
		closeParams.topMargin = DisplayUtil.dpToPx(context, 7);
		closeImage.setLayoutParams(closeParams);
		closeRelativeLayout.addView(closeImage);
		
		// 关闭图标缓存在静态字段中复用
		InputStream is = null;
	    try {
	    	// Reuses the cached bitmap while it exists and has not been recycled. A recycled
	    	// bitmap is replaced by a fresh decode from the assets.
	    	if(null != closeIconBitmap && !closeIconBitmap.isRecycled()){
				closeImage.setImageBitmap(closeIconBitmap);
		    }else{
		    	LogUtil.log("create cache");
		        is = context.getAssets().open("vellator/icon_close_taskapp.png");
		        if(is != null){
		              // The decode result is written straight into the static cache, so a
		              // successful decode serves every later card; a null result leaves the icon
		              // empty and the cache unset.
		              closeIconBitmap = BitmapFactory.decodeStream(is);
		              if(null != closeIconBitmap){
		            	  closeImage.setImageBitmap(closeIconBitmap);
		              }
		        }
		    }
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }finally{
	    	try {
	    		if(null != is){
	    			is.close();
	    		}
	    	} catch (IOException e) {
				e.printStackTrace();
			}
	    }
		
		
		// The root RelativeLayout is returned unattached, with MATCH_PARENT width and WRAP_CONTENT
		// height.
		return rootLayout;
	}

}
