/*
 * Builds a title bar in code: a fixed-height RelativeLayout with a status-bar spacer on top and,
 * below it, an area holding a back control on the left, a centered title and optional right-hand
 * text. The pieces are tied together by ids: the area below is placed BELOW id 9999999, which
 * createStatusBarSpace assigns, so the spacer must sit in the same parent. The back control uses
 * BackClickListener, so the context passed in must be an Activity.
 */
package com.elraro.xueshengzhuan.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;

public class TitleBars {

    /**
     * Callers can find the title (10000002), the back area (10000001) and the right text
     * (10000003) by id; rightIcon is shown as text, not as an image.
     */
    public static RelativeLayout createTitleBar(Context context,
                                                float density,
                                                String title,
                                                boolean hasRightIcon,
                                                String rightIcon) {
        // Height is 148/1280 of the screen height, spacer included: a 1920 px tall screen gives
        // 1920 × 148 / 1280 = 222 px, and a 1280 px screen gives exactly 148.
        int height = (int) (DisplayUtil.getScreenHeight(context) * 148F / 1280);
        int backgroundColor = context.getResources().getColor(R.color.green_1_1);

        //整个Titlebar
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setId(10000000);
        rootLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        //statusBarSpace
        RelativeLayout statusBarSpace = createStatusBarSpace(context, density, true, backgroundColor);
        rootLayout.addView(statusBarSpace);

        //中间区域
        RelativeLayout centerLayout = new RelativeLayout(context);
        centerLayout.setId(9999998);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Relies on the spacer keeping id 9999999; if either id changes, the rule finds no anchor
        // and the area sits at the top, over the spacer.
        params.addRule(RelativeLayout.BELOW, 9999999);
        centerLayout.setLayoutParams(params);
        rootLayout.addView(centerLayout);

        //返回按钮_id
        LinearLayout backLayout = new LinearLayout(context);
        backLayout.setId(10000001);
        // The back area is 70 scaled by density, e.g. 210 px at density 3, so the tap target is
        // wider than its icon and text.
        backLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) (70F * density), RelativeLayout.LayoutParams.MATCH_PARENT));
        backLayout.setGravity(Gravity.CENTER);

        //返回图标
        ImageView backImage = new ImageView(context);
        backImage.setLayoutParams(new LinearLayout.LayoutParams((int) (8F * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setImageResource(R.drawable.back_normal);
        backLayout.addView(backImage);
        // The listener is on the container, so the icon, the text and the space around them all
        // trigger it.
        backLayout.setOnClickListener(new BackClickListener(context));

        //返回文字
        TextView backTextView = new TextView(context);
        LinearLayout.LayoutParams backTextViewParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backTextViewParams.leftMargin = (int) (4F * density);
        backTextView.setLayoutParams(backTextViewParams);
        backTextView.setText("返回");
        backTextView.setTextColor(context.getResources().getColor(R.color.white1));
        backTextView.setTextSize(14);

        backLayout.addView(backTextView);

        //标题_id
        TextView titleTextView = new TextView(context);
        titleTextView.setId(10000002);
        RelativeLayout.LayoutParams titleTextViewParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextView.setLayoutParams(titleTextViewParams);
        titleTextView.setText(title);
        titleTextView.setTextColor(context.getResources().getColor(R.color.white1));
        titleTextView.setTextSize(18);

        // The title is added before the back area, so the back area is drawn above it and gets
        // touches first where they overlap, as with a long title.
        centerLayout.addView(titleTextView);
        centerLayout.addView(backLayout);

        //右上角的文字
        if (hasRightIcon) {
            TextView rightIconTextView = new TextView(context);
            rightIconTextView.setTextSize(14);
            rightIconTextView.setTextColor(context.getResources().getColor(R.color.white1));
            rightIconTextView.setText(rightIcon);
            rightIconTextView.setGravity(Gravity.CENTER);
            rightIconTextView.setPadding(DisplayUtil.dpToPx(context, 12), 0, DisplayUtil.dpToPx(context, 12), 0);
            RelativeLayout.LayoutParams showTextLP =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            showTextLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightIconTextView.setLayoutParams(showTextLP);
            rightIconTextView.setId(10000003);
            centerLayout.addView(rightIconTextView);
        }


        return rootLayout;
    }

    /**
     * The relative flag picks RelativeLayout or LinearLayout params to match the parent the spacer
     * goes into; its height is the integer stored under statusbar_height in the helper's
     * appContext.
     */
    public static RelativeLayout createStatusBarSpace(Context context, float density,
                                                      boolean relative, int backgroundColor) {
        ActivityHelper base = new ActivityHelper(context);
        //statusBarSpace
        RelativeLayout statusBarSpace = new RelativeLayout(context);
        // createTitleBar anchors its center area to this id, so it must stay in step with the
        // BELOW rule there.
        statusBarSpace.setId(9999999);
        if (relative) {
            statusBarSpace.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, base.appContext.getInt("statusbar_height")));
        } else {
            statusBarSpace.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, base.appContext.getInt("statusbar_height")));
        }

        statusBarSpace.setBackgroundColor(backgroundColor);

        return statusBarSpace;
    }
}
