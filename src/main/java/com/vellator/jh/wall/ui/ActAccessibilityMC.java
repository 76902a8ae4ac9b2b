/*
 * Builds, entirely in code, a bottom-panel help dialog that asks the user to turn on an
 * accessibility feature for this app. onCreate removes the title bar and then calls
 * buildContentView. buildContentView assembles a dimmed full-screen RelativeLayout with a white
 * panel pinned to its bottom. The panel holds a title row with a close icon loaded from assets,
 * and two text blocks, the second naming the app by its label from PackageManager. Taps on the
 * dimmed area above the panel and on the close icon go to listener classes that receive this
 * activity, and the back key finishes with a fade-out.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 开启无障碍服务帮助弹窗
 */
public class ActAccessibilityMC extends Activity {
    /**
     * Set to this activity in onCreate before buildContentView runs, and every view below is built
     * with it.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which buildContentView calls at its very end; requesting
        // a window feature after content has been set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        buildContentView();
    }

    public void buildContentView() {
        RelativeLayout rl = new RelativeLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(lp);
        // 0xc0 * 0x1000000 is computed in long and narrowed to the bit pattern 0xC0000000, which
        // is black with alpha 0xC0 (192 of 255, about 75% opaque), so the screen behind shows
        // through dimmed.
        rl.setBackgroundColor((int) (0xc0 * 0x1000000L));
        //上方遮罩区域
        View v = new View(context);
        rl.addView(v);
        RelativeLayout.LayoutParams llbg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills the space above the view with id 11, the white panel, so this view catches only
        // taps outside the panel; the id must stay in step with ll.setId(11).
        llbg.addRule(RelativeLayout.ABOVE, 11);
        v.setLayoutParams(llbg);
        v.setOnClickListener(new AccessibilityFinishListener(this));


        //弹窗内容布局
        LinearLayout ll = new LinearLayout(context);
        ll.setId(11);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom with WRAP_CONTENT height, so the panel grows upward from the screen
        // edge as children are added.
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll.setLayoutParams(llp);
        ll.setBackgroundColor(0xFFFFFFFF);
        ll.setOrientation(LinearLayout.VERTICAL);
        float vPadding = DisplayUtil.dpToPx(context, 30f);
        // Gives 30dp of padding above and below the panel's content; the dpToPx result is cast to
        // int for setPadding.
        ll.setPadding(0, (int)vPadding, 0, (int)vPadding);
        rl.addView(ll);


        //标题布局
        RelativeLayout title = new RelativeLayout(context);
        LinearLayout.LayoutParams ttp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(context, 50f));
        title.setLayoutParams(ttp);
        ll.addView(title);

        //标题文字
        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams stp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        stp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(stp);
        titleText.setText("需开启辅助功能");
        titleText.setTextColor(0xFF555555);
        titleText.setTextSize(19);
        title.addView(titleText);

        //关闭按钮
        ImageView close = new ImageView(context);
        RelativeLayout.LayoutParams ctp = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(context, 40f), DisplayUtil.dpToPx(context, 40f));
        ctp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctp.addRule(RelativeLayout.CENTER_VERTICAL);
        close.setLayoutParams(ctp);
        close.setId(7);
        close.setOnClickListener(new AccessibilityExitListener(this));
        InputStream is = null;
        try {
            LogUtil.log("create cache");
            is = context.getAssets().open("vellator/icon_close_taskapp0.png");
            if (is != null) {
                Bitmap bm = BitmapFactory.decodeStream(is);
                // decodeStream returns null for data it cannot decode, and then the image is
                // simply left unset.
                if (bm != null) {
                    close.setImageBitmap(bm);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            //备用图标
            try {
                is = context.getAssets().open("vellator/icon_close_taskapp.png");
                if (is != null) {
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    if (bm != null) {
                        close.setImageBitmap(bm);
                    }
                }
            } catch (Exception e1) {
            }
        } finally {
            // is holds whichever stream was opened last: the first asset, or the fallback if the
            // first open failed. This one block therefore closes either stream.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        title.addView(close);


        //左侧文字提示
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        int pa1 = (int)DisplayUtil.dpToPx(context, 25f);
        int pa2 = (int)DisplayUtil.dpToPx(context, 10f);
        tv.setPadding(pa1, pa2, 0, 0);
        tv.setTextColor(ColorUtil.parseColor("#181818"));
        LinearLayout.LayoutParams thotf = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(thotf);
        tv.setText("开启辅助功能后，可帮你快速安装应用：");
        ll.addView(tv);

        // Stays empty if the package lookup fails, so the step text then shows empty quotes.
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Looks up this app's own package to read its user-visible label, which the second
                // step tells the user to find in the list.
                ApplicationInfo appInfo = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
                name = appInfo.loadLabel(pm).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //左侧文字提示2
        tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        pa1 = (int)DisplayUtil.dpToPx(context, 25f);
        pa2 = (int)DisplayUtil.dpToPx(context, 12f);
        tv.setPadding(pa1, pa2, 0, 0);
        tv.setTextColor(ColorUtil.parseColor("#939393"));
        LinearLayout.LayoutParams thotf2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(thotf2);
        // Adds 8dp between lines with a multiplier of 1, spacing the two numbered steps apart.
        tv.setLineSpacing((int)DisplayUtil.dpToPx(context, 8f), 1);
        tv.setText("1、在上方列表中找到“" + name + "”" + "\n" + "2、点击进入并开启辅助功能");
        ll.addView(tv);

        // Installed only after the whole tree is built; rl is the dimmed root that holds both the
        // tap-catching view and the panel.
        this.setContentView(rl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity finishes with no enter animation and a system fade-out. The event
        // is still passed to super, and super's result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
