/*
 * Builds and runs the home screen. onCreate first clears stale per-slot grab flags kept in app
 * preferences, then sets up the two wall SDKs and the push agent, builds the whole view tree in
 * code and wires the four tile buttons to click handlers given this activity. Views made in
 * buildLayout are kept in fields, so onResume can fill in the balance figures from the stored
 * UserInfo and updateCountdown can turn the withdraw label into a timer. Background work runs on
 * new threads through ShareRewardTask and WaitForQrCodeTask. A second back press within two
 * seconds ends the process.
 */
package com.elraro.xueshengzhuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.xinchunhongbao.R;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.schedule.RedPacketTimeHelper;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.StoragePaths;
import com.elraro.xueshengzhuan.util.TitleBars;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页
 */
public class ActHome extends ActBase {
    LinearLayout grabButton;
    LinearLayout taskButton;
    /**
     * Text under the withdraw icon. It starts as the plain label and is overwritten by
     * updateCountdown.
     */
    TextView countdownText;
    LinearLayout withdrawButton;
    LinearLayout inviteButton;
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and only
     * shows the toast.
     */
    long lastBackPressTime;
    Context context;
    boolean pendingFlag;
    float scaledHeight;
    TextView balanceText;
    TextView todayIncomeText;
    TextView totalIncomeText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        int screenHeight = this.helper.appContext.getInt("screen_height");
        // 158/1280 of the stored screen height; for example, a height of 1280 gives 158.0 and 854
        // gives about 105.4.
        this.scaledHeight = screenHeight * 158.0f / 1280.0f;
        RedPacketTimeHelper timeHelper = RedPacketTimeHelper.getInstance(this); // 红包时间
        int[] timeArr = {12, 17, 20};       // 时间段
        timeHelper.setHours(timeArr);
        this.helper.appContext.setObject("timeArr", timeHelper.getHours());
        // The stored "shijiancha" offset is subtracted from device time, so date comparisons below
        // use the corrected clock rather than the raw one.
        long systemTime = System.currentTimeMillis();
        Date localTime = new Date(systemTime - this.helper.appContext.getLong("shijiancha")); // 时差 修正过的参考时间
        // Key i is slot i of RedPacketTimeHelper.getSlotIndex, so "isQianghongbao1" to
        // "isQianghongbao3" are the slots from 12, 17 and 20 o'clock. Reordering the hours array
        // shifts which stored flag belongs to which hour.
        for (int i = 0; i <= timeHelper.getHours().length; i++) {
            // With three hours the loop checks indices 0 to 3. A set flag is cleared only when its
            // stored date string is at least one day before today's corrected date.
            if (this.helper.appContext.getBoolean("isQianghongbao" + i)) {
                String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(localTime);
                if (AppUtils.daysBetween(this.helper.appContext.getString("QianghongbaoTime" + i), dateFormat) >= 1) {
                    this.helper.appContext.setBoolean("isQianghongbao" + i, false);  //如果相隔一天，则设置下次能抢标识false
                }
            }
        }
        // This key uses index length + 1, so with three hours it is 4: the slot before the first
        // hour, which a grab after the last hour also marks for the next day.
        int noIdea = timeHelper.getHours().length + 1;
        // Same reset rule as the loop: if the grab date is yesterday or earlier, daysBetween
        // returns at least 1 and the flag goes back to false.
        if (this.helper.appContext.getBoolean("isQianghongbao" + noIdea)) {
            String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(localTime);
            if (AppUtils.daysBetween(this.helper.appContext.getString("QianghongbaoTime" + noIdea), dateFormat) >= 1) {
                this.helper.appContext.setBoolean("isQianghongbao" + noIdea, false);
            }
        }

        // initSdks replaces helper with a new ActivityHelper. The prefs reads above this line
        // go through the helper set up by the base class.
        this.initSdks(); // 初始化sdk
        // buildLayout must run before the listeners are attached, because it is what assigns the
        // four button fields and the views with ids 121 and 122.
        setContentView(buildLayout()); // 构建主页ui

        this.grabButton.setOnClickListener(new NewUserRedPacketClick(this)); // 抢红包
        this.taskButton.setOnClickListener(new EarnMoneyClick(this)); // 赚钱
        this.withdrawButton.setOnClickListener(new ExchangeEntryClick(this)); // 提现
        this.inviteButton.setOnClickListener(new ShareClick(this)); //邀请
        // Both refresh timestamps are set to now on every creation, so time-based task refreshes
        // measure from this moment.
        this.helper.appContext.setLong("timeToFlushTask_home", System.currentTimeMillis());
        this.helper.appContext.setLong("timeReflashHomeTask", System.currentTimeMillis());
        this.helper.appContext.setBoolean("showChaihongbao", false);
        if (this.helper.appContext.getUserInfo() != null) {
            // These ids are only set on the invite icon and its label inside buildLayout. The
            // lookups depend on setContentView having run, and they only happen when a UserInfo is
            // stored.
            ImageView invite = (ImageView) findViewById(121);
            TextView inviteText = (TextView) findViewById(122);
            // When checkDailyReset passes, the tile follows the stored "isMRFXHaveDo" flag.
            // Otherwise the flag is reset to false and the share prompt is shown again.
            if (AppUtils.checkDailyReset(this)) {
                if (this.helper.appContext.getBoolean("isMRFXHaveDo", false)) {
                    invite.setImageResource(R.drawable.home_invitehb);
                    inviteText.setText("推荐有奖");
                } else {
                    invite.setImageResource(R.drawable.home_meirifenxiang);
                    inviteText.setText("分享+0.3元");
                }
            } else {
                this.helper.appContext.setBoolean("isMRFXHaveDo", false);
                invite.setImageResource(R.drawable.home_meirifenxiang);
                inviteText.setText("分享+0.3元");
            }
        }
    }

    /**
     * 初始化各种sdk
     */
    private void initSdks() {
        // From here on, every use of helper in this activity, including buildLayout and onResume,
        // goes through this new instance.
        this.helper = new ActivityHelper(this);
        String userId = this.helper.appContext.getString("UserId");
        String phone_model = this.helper.appContext.getString("phone_model");
        try {
            // Uses the single-argument encode with the platform default charset. If it throws, the
            // exception is swallowed and the unencoded value is written back unchanged.
            phone_model = URLEncoder.encode(phone_model);
        } catch (Exception err) {
        }
        this.helper.appContext.setString("phone_model", phone_model);

        Config.dialogSwitch = true;

        // start:第三方积分墙
        LbWallManager.setDebug(this, false);
        LbWallManager.initApp(this);

        // The wall API takes this duration as a String, not a number.
        LbWallManager.setQuickTaskTime("10"); // 快速任务完成时长 注意是：字符串
        // The user id from preferences is handed to both walls as the parameter, and to the push
        // alias below, so all three share one identifier.
        LbWallManager.setParameter(this, userId);
        LbWallManager.setQuickTask(this, false);
        LbWallManager.setRequestType(this, 0);
        LbWallManager.setDialogColorNormal(this, this.getResources().getColor(R.color.green_1_1)); //默认color
        LbWallManager.setDialogColorPress(this, this.getResources().getColor(R.color.green_1_2)); //按下color
        // 巨灰
        JhWallManager.setDebug(this, false);
        JhWallManager.setAppId(this, "YOUR_JH_WALL_APP_ID");
        JhWallManager.setParameter(this, userId);
        JhWallManager.setCookie(this.helper.appContext.getString("cookie"));
        JhWallManager.setAdCompensation(this, "true");
        JhWallManager.setSkin(this, "#d54e43");
        JhWallManager.setSkin2(this, "#C2483E");
        JhWallManager.setFontSkin(this, "#d54e43");
        JhWallManager.setToastType(2);

        JhWallManager.setmToastViewBColor(-1442840576);
        JhWallManager.setFontSize(16.0f);//设置字体大小
        // 巨灰 end

        this.helper.appContext.setBoolean("IsCanWriteSDCard", AppUtils.canWriteSdCard());
        // Cleared on start and set to true in exitApp, so the flag is false for as long as this
        // home activity lives.
        this.helper.appContext.setBoolean("isModeHomeActivityFinish", false);
        this.helper.appContext.setBoolean("isDoExchangeOneQb", false);
        long t1 = System.currentTimeMillis();
        AppUtils.logDebug("get user:" + (System.currentTimeMillis() - t1));
        File serialFile = new File(StoragePaths.root + "sys/sys_info/serial_number2");
        // The device info is written only when the file is missing, so an existing file is never
        // overwritten. The value joins the stored imei, imsi and android_id with commas.
        if (!serialFile.exists()) { //没有序列号文件
            AppUtils.saveSysInfo(this.helper.appContext.getString("imei") + "," + this.helper.appContext.getString("imsi") + "," + this.helper.appContext.getString("android_id"), "serial_number2");

        }
        PushAgent mPushAgent = PushAgent.getInstance(this);  // 友盟推送
        // onAppStart is called before the alias is added, and the result of addAlias is handled by
        // AliasCallback with this activity.
        mPushAgent.onAppStart();

        mPushAgent.addAlias(userId, "SINA_WEIBO", new AliasCallback(this));
    }

    private View buildLayout() {
        int screenHeight = this.helper.appContext.getInt("screen_height");
        // The dp sizes are converted with the JH wall's DisplayUtil. At density 2.0 they become
        // 20, 16 and 24 px.
        int gap10px = com.vellator.jh.wall.util.DisplayUtil.dpToPx(this, 10.0f);
        int gap8px = com.vellator.jh.wall.util.DisplayUtil.dpToPx(this, 8.0f);
        int gap12px = com.vellator.jh.wall.util.DisplayUtil.dpToPx(this, 12.0f);

        LinearLayout trunk = new LinearLayout(this);
        trunk.setOrientation(LinearLayout.VERTICAL);
        trunk.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        trunk.setBackgroundResource(R.drawable.tv_background);
        trunk.addView(TitleBars.createStatusBarSpace(this, this.statusBarHeight, true, this.getResources().getColor(R.color.green_1_1)));

        RelativeLayout homeTop = new RelativeLayout(this);
        homeTop.setPadding(gap10px, 2 * gap10px, gap10px, 2 * gap10px);
        homeTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 274.0f / 854.0f)));
        trunk.addView(homeTop);

        ImageView bg = new ImageView(this);
        bg.setImageResource(R.drawable.hongbaoyue); //首页当前主题红色背景
        // The id 111 is the anchor for the BELOW rule on the amount row, so the row sits under
        // this image.
        bg.setId(111);
        homeTop.addView(bg);
        // 168 times the width is computed in int before the float divide. A width of 720 gives
        // 120960 / 554 ≈ 218.3, and the height then becomes 122 * 218.3 / 455 ≈ 58 px.
        float bgWidth = 168 * this.helper.appContext.getInt("screen_width") / 554.0f;
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams((int) (bgWidth), (int) (122 * bgWidth / 455.0f));
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bg.setLayoutParams(bgParams);

        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams tvJinEParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvJinEParams.topMargin = com.vellator.jh.wall.util.DisplayUtil.dpToPx(this, 10.0f);
        tvJinEParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvJinEParams.addRule(RelativeLayout.BELOW, 111);
        linearLayout.setLayoutParams(tvJinEParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        homeTop.addView(linearLayout);

        TextView currencySymbol = new TextView(this); // 元
        currencySymbol.setTextColor(-401472);
        currencySymbol.setTextSize(26.0f);
        currencySymbol.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        currencySymbol.setText("￥");
        linearLayout.addView(currencySymbol);

        this.balanceText = new TextView(this); //金额
        this.balanceText.setGravity(Gravity.CENTER);
        linearLayout.addView(this.balanceText);
        LinearLayout.LayoutParams tvJinEParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.balanceText.setLayoutParams(tvJinEParams2);
        this.balanceText.setIncludeFontPadding(false);
        this.balanceText.setTextColor(-401472);
        this.balanceText.setText("0.00");
        this.balanceText.setTextSize(38.0f);
        this.balanceText.getPaint().setFakeBoldText(true);

        RelativeLayout linearLayout2 = new RelativeLayout(this);
        // The panel holding today's and total income is GONE, so updateIncome fills text that is
        // not shown unless this visibility changes.
        linearLayout2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout2.setLayoutParams(relativeParams);
        homeTop.addView(linearLayout2);

        this.todayIncomeText = new TextView(this); // 今日收益
        this.todayIncomeText.setTextColor(-1);
        this.todayIncomeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.todayIncomeText.setText("0.00");
        linearLayout2.addView(this.todayIncomeText);

        this.totalIncomeText = new TextView(this); // 累计收益
        this.totalIncomeText.setTextColor(-1);
        RelativeLayout.LayoutParams tvContentParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvContentParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.totalIncomeText.setLayoutParams(tvContentParams3);
        this.totalIncomeText.setText("0.00");
        linearLayout2.addView(this.totalIncomeText);

        LinearLayout mainBodyContainer = new LinearLayout(this);
        mainBodyContainer.setPadding(gap8px, gap12px, gap8px, gap12px);
        mainBodyContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mainBodyContainer.setOrientation(LinearLayout.VERTICAL);
        trunk.addView(mainBodyContainer);

        // One LayoutParams object with weight 1 is shared by both rows and all four buttons, so
        // each row splits its space evenly. Editing this object changes all of them at once.
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout t1 = new LinearLayout(this);
        LinearLayout t2 = new LinearLayout(this);
        t1.setLayoutParams(rootLayoutParams);
        t2.setLayoutParams(rootLayoutParams);
        // The order of addView sets the vertical order: top row, a 10 dp spacer, then the bottom
        // row.
        mainBodyContainer.addView(t1);
        // 分割区域
        View viewgap = new View(this);
        viewgap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gap10px));
        mainBodyContainer.addView(viewgap);
        mainBodyContainer.addView(t2);
        // begin: 上排layout
        this.grabButton = new LinearLayout(this);
        this.grabButton.setOrientation(LinearLayout.VERTICAL);
        this.grabButton.setLayoutParams(rootLayoutParams);
        this.grabButton.setGravity(Gravity.CENTER);

        View viewgap2 = new View(this); // button之间间隔
        viewgap2.setLayoutParams(new LinearLayout.LayoutParams(gap10px, LinearLayout.LayoutParams.MATCH_PARENT));

        this.taskButton = new LinearLayout(this);
        this.taskButton.setOrientation(LinearLayout.VERTICAL);
        this.taskButton.setLayoutParams(rootLayoutParams);
        this.taskButton.setGravity(Gravity.CENTER);

        t1.addView(this.grabButton);
        t1.addView(viewgap2);
        t1.addView(this.taskButton);
        // end: 上排layout
        // begin: 下排 layout
        this.withdrawButton = new LinearLayout(this);
        this.withdrawButton.setOrientation(LinearLayout.VERTICAL);
        this.withdrawButton.setLayoutParams(rootLayoutParams);
        this.withdrawButton.setGravity(Gravity.CENTER);

        View viewgap3 = new View(this); // button之间间隔
        viewgap3.setLayoutParams(new LinearLayout.LayoutParams(gap10px, LinearLayout.LayoutParams.MATCH_PARENT));

        this.inviteButton = new LinearLayout(this);
        this.inviteButton.setOrientation(LinearLayout.VERTICAL);
        this.inviteButton.setLayoutParams(rootLayoutParams);
        this.inviteButton.setGravity(Gravity.CENTER);

        t2.addView(this.withdrawButton);
        t2.addView(viewgap3);
        t2.addView(this.inviteButton);
        // end: 下排 layout
        int width = (int) (89.0f * this.helper.appContext.getInt("screen_width") / 550.0f);

        ImageView qianghongbao = new ImageView(this);
        qianghongbao.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        qianghongbao.setImageResource(R.drawable.home_qianghb);
        TextView textView = new TextView(this);
        textView.setTextColor(-401472);
        textView.setTextSize(17.0f);
        // This params object, with its 8 dp top margin, is shared by all four tile labels.
        LinearLayout.LayoutParams ez3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ez3.topMargin = gap8px;
        textView.setLayoutParams(ez3);
        textView.setGravity(Gravity.CENTER);
        textView.setText("抢红包");
        this.grabButton.addView(qianghongbao);
        this.grabButton.addView(textView);

        ImageView zhuanqian = new ImageView(this);
        zhuanqian.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        zhuanqian.setImageResource(R.drawable.home_taskhb);
        TextView textView2 = new TextView(this);
        textView2.setTextColor(-401472);
        textView2.setTextSize(17.0f);
        textView2.setLayoutParams(ez3);
        textView2.setGravity(Gravity.CENTER);
        textView2.setText("做任务+200元");
        this.taskButton.addView(zhuanqian);
        this.taskButton.addView(textView2);

        ImageView tixian = new ImageView(this);
        tixian.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        tixian.setImageResource(R.drawable.home_exchange);
        this.countdownText = new TextView(this);
        this.countdownText.setTextColor(-401472);
        this.countdownText.setTextSize(17.0f);
        this.countdownText.setLayoutParams(ez3);
        this.countdownText.setGravity(Gravity.CENTER);
        this.countdownText.setText("提现");
        this.withdrawButton.addView(tixian);
        this.withdrawButton.addView(this.countdownText);

        ImageView invitation = new ImageView(this); // 邀请有奖
        invitation.setId(121);
        invitation.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        invitation.setImageResource(R.drawable.home_invitehb);

        TextView invitationText = new TextView(this);
        invitationText.setTextColor(-401472);
        // The id 122 lets onCreate swap this label between "推荐有奖" and "分享+0.3元".
        invitationText.setId(122);
        invitationText.setTextSize(17.0f);
        invitationText.setLayoutParams(ez3);
        invitationText.setGravity(Gravity.CENTER);
        invitationText.setText("推荐有奖");
        this.inviteButton.addView(invitation);
        this.inviteButton.addView(invitationText);
        return trunk;
    }

    public void loadTasks() {
        // Starts a new thread for each call. onActivityResult calls this for request code 2.
        new Thread(new ShareRewardTask(this)).start();
    }

    /**
     * Each field below 10 gets a leading zero, and larger values are appended as they are. For
     * example, (5, 3, 9) gives "倒计时\n05:03:09", and 100 hours shows as "100".
     */
    public void updateCountdown(int hour, int minute, int second) {
        StringBuilder str = new StringBuilder();
        str.append("倒计时\n");
        str.append(hour < 10 ? "0" + hour : Integer.valueOf(hour));
        str.append(":");
        str.append(minute < 10 ? "0" + minute : Integer.valueOf(minute));
        str.append(":");
        str.append(second < 10 ? "0" + second : Integer.valueOf(second));
        this.countdownText.setText(str.toString());
    }

    private void updateIncome(UserInfo gbackUser) {
        // Every figure is formatted by AppUtils.formatMoney with 2 as the digits argument.
        this.balanceText.setText(AppUtils.formatMoney(gbackUser.getBalance(), 2, false));
        this.todayIncomeText.setText("今日收益(元)：" + AppUtils.formatMoney(gbackUser.getTodayEarn(), 2, false));
        this.totalIncomeText.setText("累计收益(元)：" + AppUtils.formatMoney(gbackUser.getTotalEarn(), 2, false));
        // 3 * 60 * 60 * 1000 is 10,800,000 ms, three hours. It is passed with the key
        // "timecreateErweima1" to checkThrottle, and QR generation starts only when that returns
        // true.
        if (AppUtils.checkThrottle(helper, "timecreateErweima1", 3 * 60 * 60 * 1000)) {
            this.generateQrCode(); //给用户产生个分享二维码
        }
    }

    private void generateQrCode() {
        new Thread(new WaitForQrCodeTask(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The income views are refreshed on every resume, not just on creation, so values changed
        // on other screens show up when the user comes back. When no UserInfo is stored, they keep
        // their "0.00" defaults.
        UserInfo gbackUser = this.helper.appContext.getUserInfo();// 账户相关信息
        if (gbackUser != null) {
            this.updateIncome(gbackUser);
        }
    }

    /**
     * 重写key事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Every back key event is consumed here, both down and up, so the default back handling
        // never runs on this screen.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // For example, a press at t=0 shows the toast. Another at t=1500 exits, while one
                // at t=2500 shows the toast again and resets the window.
                if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.exitApp();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    private void exitApp() {
        finish();
        AppUtils.logDebug("ActModeHome被销毁");
        // The flag is set before the kill calls, since code after them is not expected to run.
        this.helper.appContext.setBoolean("isModeHomeActivityFinish", true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share API only when an Intent came back, and any exception it
        // throws is ignored so the request-code handling below still runs.
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception err) {

            }
        }
        switch (requestCode) {
            // Request code 2 triggers loadTasks, which starts the ShareRewardTask thread.
            case 2:
                loadTasks();
                break;
        }
    }
}
