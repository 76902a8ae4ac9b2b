/*
 * Builds a red-packet grab screen entirely in code and keeps its hint and counter in step with a
 * daily time schedule. onCreate sets the slot hours, clears per-slot grab flags in the shared app
 * store whose saved date is at least a day older than the offset-adjusted current date, and
 * computes the current slot. It then builds the view tree, which assigns kaishi, tishi and num_l,
 * and wires a title-bar popup and the start button. onResume reads the current slot's flag to pick
 * the hint text and a seven-digit count. The press animation hands its end to
 * ChaiAnimationEndListener, and the release animation re-enables the button.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.schedule.RedPacketTimeHelper;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.TitleBars;
import com.elraro.xueshengzhuan.util.XiuxiuLauncher;
import com.elraro.xueshengzhuan.view.RadarLayout;
import com.vellator.jh.wall.util.DisplayUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActChaihongbao2 extends ActBase {
    /**
     * Round start button, built in create() and centred in the radar container; its click handling
     * lives in StartButtonListener.
     */
    Button kaishi;
    /**
     * Hint line above the counter; onResume rewrites it on each resume.
     */
    TextView tishi;
    RadarLayout radar;
    LinearLayout num_l;
    /**
     * Shared schedule helper; its hour array drives the slot indices used throughout the screen.
     */
    RedPacketTimeHelper schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent caicaile_intent = getIntent();

        // The hours are set on every create, and the same array is then stored under "timeArr" so
        // other screens read the hours this one uses.
        schedule = RedPacketTimeHelper.getInstance(this);
        schedule.setHours(new int[] { 12, 17, 20 });
        helper.appContext.setObject("timeArr", schedule.getHours());

        // local time adjusted by the stored time difference
        Date today = new Date(System.currentTimeMillis() - helper.appContext.getLong("shijiancha"));

        // clear grab flags that were recorded on an earlier day
        for (int i = 0; i <= schedule.getHours().length; i++) {
            // Each slot keeps a boolean "isQianghongbao"+index paired with a yyyy-MM-dd string
            // "QianghongbaoTime"+index.
            if (helper.appContext.getBoolean("isQianghongbao" + i)) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String format2 = format.format(today);
                // A flag saved yesterday or earlier (difference of 1 day or more) is cleared,
                // while one saved today survives. A grab at 12:00 still blocks slot 0 at 19:00 but
                // not the next morning.
                if (AppUtils.daysBetween(helper.appContext.getString("QianghongbaoTime" + i), format2) >= 1) {
                    helper.appContext.setBoolean("isQianghongbao" + i, false);
                }
            }
        }
        // This key index is hours.length + 1, which is 4 for three hours: the slot before the
        // first hour, which a grab after the last hour also marks for the next day.
        int extraSlots = schedule.getHours().length + 1;
        if (helper.appContext.getBoolean("isQianghongbao" + extraSlots)) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String format2 = format.format(today);

            if (AppUtils.daysBetween(helper.appContext.getString("QianghongbaoTime" + extraSlots), format2) >= 1) {
                helper.appContext.setBoolean("isQianghongbao" + extraSlots, false);
            }
        }
        // onResume treats the values hours.length and hours.length + 1 of this index as special
        // cases. Both this and the default below subtract the same "shijiancha" offset.
        currentSlot = schedule.getSlotIndex(new Date(System.currentTimeMillis() - helper.appContext.getLong("shijiancha")));
        // The intent's "time" extra wins; without it the offset-adjusted current time is used.
        startTime = caicaile_intent.getLongExtra("time", System.currentTimeMillis() - helper.appContext.getLong("shijiancha"));

        // create() must run before anything below, because it assigns kaishi, tishi and num_l, and
        // the findViewById lookup needs the layout attached.
        setContentView(create());

        // The popup trigger is appended to the RelativeLayout found under id 9999998, aligned to
        // its right edge and full height.
        RelativeLayout main = (RelativeLayout) findViewById(9999998);
        LinearLayout pop_l = new LinearLayout(this);
        pop_l.setGravity(Gravity.CENTER);
        pop_l.setPadding(DisplayUtil.dpToPx(this, 12), 0, DisplayUtil.dpToPx(this, 12), 0);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pop_l.setLayoutParams(layoutParams3);
        main.addView(pop_l);

        final ImageView titleRight = new ImageView(this);
        LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(this, 24), LayoutParams.WRAP_CONTENT);
        titleRight.setLayoutParams(layoutParams22);
        titleRight.setImageResource(R.drawable.popview_loo);
        pop_l.addView(titleRight);
        // A tap anywhere on the padded container, not only on the icon, drops the popup below the
        // icon.
        pop_l.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.showAsDropDown(titleRight);
            }
        });
        // The listener above reads popupWindow only when tapped, so creating the popup here, after
        // wiring, is enough.
        initPopViews();

        kaishi.setOnClickListener(new StartButtonListener(this));

    }

    /**
     * Slot index computed once in onCreate; onResume reuses it and does not recompute it.
     */
    int currentSlot;

    @Override
    protected void onResume() {
        super.onResume();
        // With hours {12,17,20}, a flagged slot 1 shows "today 17:00" and remaps to 2, giving
        // "2000000". A flagged slot 3 (== length) shows "tomorrow 12:00" and remaps to 1. An
        // unflagged slot keeps its own index.
        int slotIndex = currentSlot;
        if (helper.appContext.getBoolean("isQianghongbao" + slotIndex)) {
            slotIndex = remapSlot(currentSlot);
            if (currentSlot == schedule.getHours().length) {
                tishi.setText("明天" + schedule.getHours()[0] + ":00开抢");
            } else if (currentSlot == schedule.getHours().length + 1) {
                tishi.setText("今天" + schedule.getHours()[0] + ":00开抢");
            } else {
                tishi.setText("今天" + schedule.getHours()[currentSlot] + ":00开抢");
            }
        } else {
            tishi.setText("每次最高999元，新用户最高4999元");
        }

        // Only 1 and 2 have their own counts; 0, 3 and any other value fall through to "3000000".
        if (slotIndex == 1) {
            num = "1000000";
        } else if (slotIndex == 2) {
            num = "2000000";
        } else {
            num = "3000000";
        }

        // Cleared first so that repeated resumes replace the digits instead of appending another
        // seven.
        num_l.removeAllViews();
        int padding = DisplayUtil.dpToPx(this, 4);
        // The loop relies on num having exactly seven characters, which holds for all three values
        // assigned above. Each digit gets its own rounded box.
        for (int i = 0; i < 7; i++) {
            TextView tis = new TextView(this);
            tis.setPadding(padding, 0, padding, 0);
            tis.setTextSize(22);
            tis.setTextColor(0xFFF5C788);
            tis.setText(num.substring(i, i + 1));
            tis.setBackgroundDrawable(AppUtils.createRoundRectDrawable(density, 2f, 0xFFA32E30, 0f, 0));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DisplayUtil.dpToPx(this, 2);
            tis.setLayoutParams(layoutParams);
            num_l.addView(tis);
        }
    }

    /**
     * Focusable popup with the record and recommend entries; created in initPopViews and shown
     * from the title-bar tap.
     */
    PopupWindow popupWindow;

    private void initPopViews() {
        View popupWindow_view = getPopupWindowView();
        // A quarter of the stored screen width, with height keeping a 277:240 ratio. For a width
        // of 1080, that gives 270 wide and 270*240/277 = 233 tall.
        int width = (int) (helper.appContext.getInt("screen_width") / 4f);
        int height = (int) (width * 240f / 277);

        popupWindow = new PopupWindow(popupWindow_view, width, height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        BitmapDrawable dw = new BitmapDrawable(getResources(), (Bitmap) null);
        popupWindow.setBackgroundDrawable(dw);

        // Ids 11 and 12 must match the ones set in getPopupWindowView, or these lookups return
        // nothing.
        TextView record = (TextView) popupWindow_view.findViewById(11);
        record.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ActChaihongbao2.this, ActHongbaoRecord.class);
                // Opens the record screen with type 1, closes this screen, and then dismisses the
                // popup.
                intent2.putExtra("type", 1);
                ActChaihongbao2.this.startActivity(intent2);
                finish();
                popupWindow.dismiss();
            }
        });

        TextView recommend = (TextView) popupWindow_view.findViewById(12);
        recommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ActPostHB and closes this screen, in the same order as the record entry.
                Intent cheshi = new Intent(ActChaihongbao2.this, ActPostHB.class);
                ActChaihongbao2.this.startActivity(cheshi);
                finish();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Vertical stack of the record entry, a 1dp divider inset 10dp on each side, and the recommend
     * entry. Both entries use weight 1 with MATCH_PARENT, so they split the popup height equally.
     */
    private View getPopupWindowView() {
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(0, DisplayUtil.dpToPx(this, 7), 0, 0);
        layout.setBackgroundResource(R.drawable.popview_bg);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        int overall = DisplayUtil.dpToPx(this, 3);
        TextView record = new TextView(this);

        record.setId(11);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        layoutParams2.setMargins(overall, overall, overall, overall);
        record.setLayoutParams(layoutParams2);
        record.setText("红包记录");
        record.setGravity(Gravity.CENTER);
        record.setTextSize(15);
        record.setPadding(overall, overall, overall, overall);
        record.setBackgroundDrawable(
                AppUtils.createPressedDrawable(density, getResources().getColor(R.color.transparent), getResources().getColor(R.color.background), 0, 0, 0));

        View view = new View(this);
        view.setBackgroundColor(getResources().getColor(R.color.gray_disable));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 1));
        lp2.leftMargin = DisplayUtil.dpToPx(this, 10);
        lp2.rightMargin = DisplayUtil.dpToPx(this, 10);
        view.setLayoutParams(lp2);

        TextView recommend = new TextView(this);
        recommend
                .setBackgroundDrawable(AppUtils.createPressedDrawable(density, getResources().getColor(R.color.transparent), getResources().getColor(R.color.background), 0, 0, 0));
        recommend.setId(12);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        layoutParams3.setMargins(overall, overall, overall, overall);
        recommend.setLayoutParams(layoutParams3);
        recommend.setGravity(Gravity.CENTER);
        recommend.setText("推荐有奖");
        recommend.setTextSize(15);

        layout.addView(record);
        layout.addView(view);
        layout.addView(recommend);

        return layout;
    }

    private View create() {

        int realScreenHeight = DisplayUtil.getScreenHeight(this);
        // Full screen height minus 148/1280 of it; a 1280 px screen gives chai = 1280 - 148 =
        // 1132.
        int chai = realScreenHeight - (int) (realScreenHeight * 148 / 1280f);
        int width = helper.appContext.getInt("screen_width");

        LinearLayout lin = new LinearLayout(this);
        lin.setBackgroundResource(R.drawable.tv_background);
        lin.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lin.setOrientation(LinearLayout.VERTICAL);
        lin.addView(TitleBars.createTitleBar(this, density, "新春红包", false, ""));

        // Amount by which the square container is wider than the screen. For 1132 against 720,
        // that is 412.
        int overallPadding = chai - width;
        RelativeLayout radarContainer = new RelativeLayout(this);
        radarContainer.setLayoutParams(new LinearLayout.LayoutParams(chai, chai));
        lin.addView(radarContainer);
        // Scrolling by half the overflow (206 in the example) shifts the centred children so they
        // sit in the middle of the screen rather than the middle of the wider square.
        radarContainer.scrollBy(overallPadding / 2, 0);

        // Banner width is 360/480 of the screen width, so 720 gives 540.
        int xiuxiu_w = (int) (helper.appContext.getInt("screen_width") * 360 / 480f);
        int xiuxiu_h = (int) (xiuxiu_w * 141 / 1074f);
        ImageView xiuxiu = new ImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xiuxiu_w, LayoutParams.WRAP_CONTENT);
        // Offset is 133/957 minus 148/1280 of the height. At 1280 this is 177 - 148 = 29, and the
        // same value is the tip block's bottom margin.
        layoutParams.topMargin = (int) (realScreenHeight * 133 / 957f) - (int) (realScreenHeight * 148 / 1280f);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        xiuxiu.setLayoutParams(layoutParams);
        xiuxiu.setImageResource(R.drawable.xiuyixiu);
        radarContainer.addView(xiuxiu);

        // Start button side is 15% of the container, so 1132 gives 169.
        int niandiyuan = (int) (chai * 0.15f);
        // Radar fills the whole container behind the button with three rings on a 2000 cycle. It
        // is added before kaishi, so the button draws on top.
        radar = new RadarLayout(this);
        radar.setColor(0xFFCF5745);
        radar.setDuration(2000);
        radar.setRingCount(3);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        radar.setLayoutParams(lp2);
        radarContainer.addView(radar);

        kaishi = new Button(this);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(niandiyuan, niandiyuan);
        kaishi.setLayoutParams(relLayoutParams);
        // The rule is added after setLayoutParams but on the same object, so it still applies at
        // layout time.
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        kaishi.setBackgroundResource(R.drawable.anniu_normal);
        radarContainer.addView(kaishi);

        // Bottom-aligned tip block: the hint line, then a row of "共有", the digit boxes and "个红包".
        LinearLayout showTip = new LinearLayout(this);
        radarContainer.addView(showTip);
        showTip.setGravity(Gravity.CENTER);
        showTip.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams4.bottomMargin = (int) (realScreenHeight * 133 / 957f) - (int) (realScreenHeight * 148 / 1280f);
        showTip.setLayoutParams(layoutParams4);

        tishi = new TextView(this);
        tishi.setTextSize(17);
        tishi.setTextColor(0xFFF9DFC0);
        tishi.setText("每次最高999元，新用户最高4999元");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tishi.setLayoutParams(lp);
        showTip.addView(tishi);

        LinearLayout show = new LinearLayout(this);
        show.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = DisplayUtil.dpToPx(this, 10);
        show.setLayoutParams(layoutParams2);
        showTip.addView(show);

        TextView tishi1 = new TextView(this);
        tishi1.setTextSize(17);
        tishi1.setTextColor(0xFFF9DFC0);
        tishi1.setText("共有");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tishi1.setLayoutParams(layoutParams1);
        show.addView(tishi1);

        // Stays empty here; onResume fills it with one TextView per digit of num.
        num_l = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        num_l.setLayoutParams(layoutParams12);
        show.addView(num_l);

        TextView text = new TextView(this);
        text.setTextSize(17);
        text.setTextColor(0xFFF9DFC0);
        text.setText("个红包");
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams13.leftMargin = DisplayUtil.dpToPx(this, 2);
        text.setLayoutParams(layoutParams13);
        show.addView(text);

        return lin;
    }

    int lastSlot = -1;
    long startTime;
    /**
     * Seven-digit counter text; set only in onResume before it is split into digits.
     */
    String num;

    /**
     * Maps a slot to the counter choice used after that slot's grab. Slots 0, 1 and 2 map to 1, 2
     * and 3, while slots 3 and 4 both map back to 1, the first hour.
     */
    int remapSlot(int slot) {
        if (slot == 3) {
            return 1;
        } else if (slot == 4) {
            return 1;
        } else {
            return slot + 1;
        }
    }

    /**
     * Shrinks the button to 80% around its centre and fades it to 0.5 alpha over 300 ms. FillAfter
     * keeps the button in that pressed state until another animation replaces it.
     */
    final void playPressAnimation() {
        AnimationSet setPress = new AnimationSet(true);
        setPress.setAnimationListener(new ChaiAnimationEndListener(this));
        setPress.setFillAfter(true);
        setPress.setDuration(300);
        ScaleAnimation sa = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        sa.setFillAfter(true);
        sa.setDuration(300);
        AlphaAnimation aa = new AlphaAnimation(1, .5f);
        aa.setFillAfter(true);
        aa.setDuration(300);

        setPress.addAnimation(sa);
        setPress.addAnimation(aa);

        kaishi.startAnimation(setPress);
        // Launches immediately with the stored "xiuxiupath", without waiting for the animation to
        // finish.
        XiuxiuLauncher.launch(this, helper.appContext.getString("xiuxiupath"));
    }

    /**
     * Grows the button back from 80% to full size and fades alpha from 0.7 to 1 over 300 ms.
     */
    final void playReleaseAnimation() {
        AnimationSet setRelease = new AnimationSet(true);
        setRelease.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button is re-enabled only here; StartButtonListener disables it.
                kaishi.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setRelease.setFillAfter(true);
        setRelease.setDuration(300);
        ScaleAnimation sa = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        sa.setFillAfter(true);
        sa.setDuration(300);
        AlphaAnimation aa = new AlphaAnimation(0.7f, 1);
        aa.setFillAfter(true);
        aa.setDuration(300);

        setRelease.addAnimation(sa);
        setRelease.addAnimation(aa);

        kaishi.startAnimation(setRelease);
    }

    /**
     * Claims every touch that reaches the activity without being handled by a view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports result 1 and finishes. Every key, back included, still goes on to the
        // default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            setResult(1);
            finish();
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
