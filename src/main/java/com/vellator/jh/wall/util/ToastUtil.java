/*
 * Shows toast messages from any thread by posting ShowToastTask or ShowToastWithTitleTask to a
 * Handler on the context's main looper. The tasks reach back into the package-private toast,
 * context and createToastView, so each ToastUtil instance reuses one Toast. createToastView builds
 * the custom layout in code: a rounded panel in the given color, with a row holding an icon and a
 * title above the centred message.
 */
package com.vellator.jh.wall.util;

import android.app.Activity;
import android.content.Context;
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

import java.io.IOException;
import java.io.InputStream;

public class ToastUtil {

    Context context;

    /**
     * Shared by both task types and created lazily by whichever runs first; it is only touched
     * from tasks running on the main looper.
     */
    Toast toast = null;
    Handler handler;

    public ToastUtil(Context context) {
        this.context = context;
        // Bound to the main looper so the Toast is created and shown on the UI thread even when
        // showToast is called from a worker thread.
        handler = new Handler(context.getMainLooper());
    }

    public void showToast(final String msg) {

        Runnable runnable = new ShowToastTask(this, msg);
        handler.post(runnable);

    }


    public void showToastWithTitle(String title, final String msg) {
        handler.post(new ShowToastWithTitleTask(this, msg, title));
    }


    View createToastView(String title, int viewColor) {
        // Density used when the context is not an Activity or metrics cannot be read; the cast
        // failure is swallowed and 2.0 stays.
        float density = 2.0f;
        try {
            DisplayMetrics metric = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
            density = metric.density;
        }catch (Exception e){}

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        // Sizes are dp multiplied by density and truncated; at density 3 the padding is 36 px, the
        // corner radius 18 px and the icon 60 px square.
        int padding = (int) (12 * density);
        linearLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(viewColor);
        drawable.setCornerRadius((int) (6 * density));
        linearLayout.setBackgroundDrawable(drawable);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout2 = new LinearLayout(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout2.setGravity(Gravity.CENTER);

        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                (int) (20 * density), (int) (20 * density));
        img.setLayoutParams(imgParams);
        try {

            // The icon comes from the app's assets; if the file is missing the IOException is
            // printed and the row shows only the title.
            InputStream is = context.getAssets().open("vellator/icon_toast.png");
            Bitmap bm = BitmapFactory.decodeStream(is);
            img.setImageBitmap(bm);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        linearLayout2.addView(img);

        TextView titleTV = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (5 * density);
        titleTV.setLayoutParams(titleParams);
        // A null or empty title shows a fixed default heading instead.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            titleTV.setText("温馨提示");
        }
        // Size 16 is in sp, the default unit of TextView.setTextSize(float).
        titleTV.setTextSize(16);
        titleTV.setTextColor(Color.WHITE);
        linearLayout2.addView(titleTV);

        TextView contentTV = new TextView(context);
        // Id 11 is how ShowToastTask and ShowToastWithTitleTask find this TextView to set the
        // message text.
        contentTV.setId(11);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        contentTV.setLayoutParams(textParams);
        contentTV.setTextSize(16);
        contentTV.setTextColor(Color.WHITE);
        contentTV.setGravity(Gravity.CENTER);

        linearLayout.addView(linearLayout2);
        linearLayout.addView(contentTV);

        return linearLayout;
    }

}
