/*
 * Builds, in code, a full-screen help overlay whose bottom button is handled by
 * UsageStatsHelpListener. onCreate drops the title bar and calls buildContentView, which stacks
 * three items centered on a dark translucent background. The first is a rounded bar showing this
 * app's icon and label with a switch image at its right. The second is a text row with the app
 * label and an arrow image beside it, and the third is the button. Label and icon come from
 * PackageManager for this app's own package, and the images are decoded from assets; any image
 * that fails to load is left blank.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DrawableUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 获取应用使用情况帮助弹窗
 */
public class ActOpenUsageStatsHelp extends Activity {
    /**
     * Set to this activity in onCreate before buildContentView runs, and every view below is built
     * with it.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which buildContentView calls at its end.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        buildContentView();
    }

    public void buildContentView() {
        //弹窗
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lp);
        // 0xd0 * 0x1000000 narrows to 0xD0000000, which is black with alpha 0xD0 (208 of 255,
        // about 82% opaque).
        linearLayout.setBackgroundColor((int) (0xd0 * 0x1000000L));
        // Vertical orientation with CENTER gravity stacks the bar, the text row and the button in
        // the middle of the screen, in the order they are added.
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //中间一个条
        RelativeLayout rl = new RelativeLayout(context);
        rl.setId(11);
        rl.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 2f, 0xffffff,
                1.8f, 0xffffffff));
        // The bar is 66dp tall and spans the screen width minus a 40dp margin on each side.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 66f));
        rlp.leftMargin = (int) DisplayUtil.dpToPx(context, 40f);
        rlp.rightMargin = (int) DisplayUtil.dpToPx(context, 40f);
        rl.setLayoutParams(rlp);
        linearLayout.addView(rl);

        //图标和文字
        LinearLayout ll = new LinearLayout(context);
        // Wraps its width, so the icon and label sit at the left of the bar and leave the right
        // side to the switch image.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(llp);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        rl.addView(ll);

        LinearLayout ivbg = new LinearLayout(context);
        ll.addView(ivbg);
        // A 66dp-wide cell, as tall as the bar, that centers the icon.
        LinearLayout.LayoutParams ivbgp =new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 66f),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ivbg.setLayoutParams(ivbgp);
        ivbg.setGravity(Gravity.CENTER);

        ImageView appIcon = new ImageView(context);
        appIcon.setId(1);
        // The icon size is 66dp minus 16dp, each converted separately, which gives about 50dp and
        // leaves roughly 8dp on each side inside the cell; for example, at density 2 the size is
        // 132 - 32 = 100px.
        LinearLayout.LayoutParams aplp = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 66f) -  DisplayUtil.dpToPx(context, 16f),
                DisplayUtil.dpToPx(context, 66f) -  DisplayUtil.dpToPx(context, 16f));
        appIcon.setLayoutParams(aplp);
        ivbg.addView(appIcon);

        // Both keep these defaults if the lookup throws, which leaves an empty label and no icon.
        String name = "";
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            if(pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                name = appInfo.loadLabel(pm).toString();
                icon = appInfo.loadIcon(context.getPackageManager());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only an icon that actually loaded is applied; otherwise the cell stays blank.
        if(icon != null) {
            appIcon.setImageDrawable(icon);
        }

        TextView tvNameOne = new TextView(context);
        LinearLayout.LayoutParams name1p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvNameOne.setLayoutParams(name1p);
        tvNameOne.setId(2);
        tvNameOne.setText(name );
        tvNameOne.setTextSize(15f);
        tvNameOne.setTextColor(0xffffffff);
        ll.addView(tvNameOne);



        //右侧开关
        ImageView button = new ImageView(context);
        RelativeLayout.LayoutParams bip = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 36f),
                DisplayUtil.dpToPx(context, 20f));
        // Places the 36 by 20dp switch image 12dp from the bar's right edge, centered vertically.
        bip.rightMargin = (int) DisplayUtil.dpToPx(context, 12f);
        bip.addRule(RelativeLayout.CENTER_VERTICAL);
        bip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(bip);
        // The stream is closed in finally whether or not decoding succeeds; on IOException the
        // switch simply has no image.
        InputStream is = null;
        try {
            LogUtil.log("create cache");
            is = context.getAssets().open("vellator/kaiguan.png");
            if (is != null) {
                Bitmap me = BitmapFactory.decodeStream(is);
                if (me != null) {
                    button.setImageBitmap(me);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        rl.addView(button);

        //中间文本
        RelativeLayout rlPs = new RelativeLayout(context);
        // An 80dp-tall row whose children are positioned relative to the centered title.
        LinearLayout.LayoutParams rlps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(context, 80f));

        rlPs.setLayoutParams(rlps);
        linearLayout.addView(rlPs);


        TextView tvTitle = new TextView(context);
        tvTitle.setId(21);
        RelativeLayout.LayoutParams trlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        trlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setLayoutParams(trlp);
        // Shows the app label followed by a literal double-quote character.
        tvTitle.setText("" + name + "\"");
        tvTitle.setTextColor(0xffffffff);
        tvTitle.setTextSize(15);
        // setFakeBoldText makes the text bold by how it is painted, with no bold typeface needed.
        tvTitle.getPaint().setFakeBoldText(true);
        rlPs.addView(tvTitle);

        // The arrow's width scales with the screen width by 75/522; for example, a 1080px-wide
        // screen gives 1080 * 75 / 522 = 155.17, truncated to 155px.
        int w = (int)(DisplayUtil.getScreenWidth(context)* 75f / 522f);
        ImageView gl = new ImageView(context);
        RelativeLayout.LayoutParams lsp = new RelativeLayout.LayoutParams(w,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Placed to the right of id 21, the title, with a 5dp gap, so the arrow moves with the
        // label's length; the id must match tvTitle.setId(21).
        lsp.addRule(RelativeLayout.RIGHT_OF, 21);
        lsp.leftMargin = DisplayUtil.dpToPx(context, 5f);
        gl.setLayoutParams(lsp);
        // FIT_START scales the bitmap to fit inside its box, keeps its aspect ratio and aligns it
        // to the top-left.
        gl.setScaleType(ImageView.ScaleType.FIT_START);
        // A separate stream variable for the arrow, so this finally block closes only this stream.
        InputStream isG = null;
        try {
            LogUtil.log("create cache");
            isG = context.getAssets().open("vellator/zhishijiantou.png");
            if (isG != null) {
                Bitmap me = BitmapFactory.decodeStream(isG);
                if (me != null) {
                    gl.setImageBitmap(me);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isG != null) {
                try {
                    isG.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        rlPs.addView(gl);


        //底部按钮
        TextView button2 = new TextView(context);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        button2.setGravity(Gravity.CENTER);
        button2.setBackgroundDrawable(DrawableUtil.createCornerDrawable(context, 2f, 0,
                1.8f, 0xffffffff));
        button2.setTextColor(0xffffffff);
        LinearLayout.LayoutParams bbtp = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 130f),
                DisplayUtil.dpToPx(context, 44f));
        button2.setLayoutParams(bbtp);
        // Replaces the 16sp set above; the one-argument setTextSize also uses sp, so the button
        // text ends up at 15sp.
        button2.setTextSize(15f);
        button2.setText("");
        // The button's click goes to UsageStatsHelpListener, which receives this activity.
        button2.setOnClickListener(new UsageStatsHelpListener(this));
        linearLayout.addView(button2);
        // The centered vertical layout becomes the whole window content.
        this.setContentView(linearLayout);
    }


}
