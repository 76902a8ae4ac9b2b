/*
 * Shows a red-packet dialog activity built entirely in code from two stacked cards: a closed card
 * with an open button, and an opened card with an amount and a share button. onCreate sizes the
 * window from the stored screen width, builds both cards, and then picks which one is visible from
 * the stored isQianghongbao flag for the incoming qhbTimeIndex. showOpenedLayout swaps from the
 * closed card to the opened one and resizes the window to the taller opened artwork. When a share
 * returns with request code 2, the activity either finishes or reports the share through
 * shareToServer. shareToServer then credits the returned points to the cached user and posts a
 * success task.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.SignUtil;
import com.elraro.xueshengzhuan.view.CircleImageView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class ActChaihongbao extends ActBase {

    /**
     * Per-slot amounts read from the shared context under "timeArr"; onCreate indexes them with
     * timeIndex.
     */
    int[] timeAmounts;
    /**
     * Slot index from the launching intent, left at -1 when the extra is absent. It also forms the
     * suffix of the flag key, so index 2 reads "isQianghongbao2".
     */
    int  timeIndex = -1;
    /**
     * Closed card. It is added to the wrapper after openedLayout, so within the same
     * RelativeLayout it is drawn above it.
     */
    RelativeLayout closedLayout;
    RelativeLayout openedLayout;
    TextView amountText;
    Button openButton,shareButton;
    int textColor;
    /**
     * Window size in pixels. dialogHeight holds only the closed card height; the opened card
     * derives its own taller height from dialogWidth.
     */
    int dialogWidth,dialogHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before buildClosedView, because buildOpenedView reads textColor while
        // creating the amount and hint texts.
        textColor = 0xfff9dfc0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable( new ColorDrawable(android.R.color.transparent));
        // The dialog takes 80% of the stored screen width. For example, a width of 1080 gives 864.
        dialogWidth = (int) (helper.appContext.getInt("screen_width") * 0.8f);
        // Closed-card aspect ratio 1418:1159. With a width of 864: 864 * 1418 / 1159 = 1057.08,
        // which truncates to 1057.
        dialogHeight = (int) (dialogWidth * 1418f / 1159f);
        timeAmounts = (int[]) helper.appContext.getObject("timeArr");
        timeIndex = getIntent().getIntExtra("qhbTimeIndex", -1);

        // Builds both cards and assigns closedLayout, openedLayout, openButton and shareButton.
        // The lookups of ids 1001 to 1003 below find views created in buildOpenedView, so they
        // only work after setContentView.
        View contentView = buildClosedView();
        setContentView(contentView);
        final TextView mTitleText = (TextView) findViewById(1001);
        final LinearLayout mInvitationView = (LinearLayout) findViewById(1002);
        final TextView mAmountText = (TextView) findViewById(1003);
        // When this slot's flag is set, the opened card is shown at once at the opened height,
        // with the slot amount in the large text and the block with id 1002 hidden.
        if (helper.appContext.getBoolean("isQianghongbao" + timeIndex)) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = dialogWidth;
            attr.height = (int) (dialogWidth * 1581f / 1159f);
            getWindow().setAttributes(attr);
            closedLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.VISIBLE);
            mTitleText.setText("红包还没开始哦");
            mInvitationView.setVisibility(View.GONE);
            mAmountText.setVisibility(View.VISIBLE);
            // An index equal to the array length, or one past it, falls back to the first amount;
            // any other index is read directly and must lie inside the array. With three amounts,
            // index 3 or 4 shows timeAmounts[0] and index 1 shows timeAmounts[1].
            if (timeIndex == timeAmounts.length) {
                mAmountText.setText(timeAmounts[0] + "");
            } else if (timeIndex == timeAmounts.length + 1) {
                mAmountText.setText(timeAmounts[0] + "");
            } else {
                mAmountText.setText(timeAmounts[timeIndex] + "");
            }
            shareButton.setText("");
            shareButton.setOnClickListener(new ChaihongbaoClickListener(this));
        } else {
            // When the flag is not set, the closed card shows at the closed height, and the opened
            // card keeps block 1002 visible and the large amount text hidden.
            mTitleText.setText("淘宝网给你拜年了");
            closedLayout.setVisibility(View.VISIBLE);
            openedLayout.setVisibility(View.GONE);
            mInvitationView.setVisibility(View.VISIBLE);
            mAmountText.setVisibility(View.GONE);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = dialogWidth;
            attr.height = dialogHeight;
            getWindow().setAttributes(attr);
            // The label depends on whether the cached share count has reached the stored
            // shareLimit float. A count of 3 against a limit of 3.0 takes the first label.
            if (helper.appContext.getUserInfo().getShareCount() >= helper.appContext.getFloat("shareLimit")) {
                shareButton.setText("发给好友 手气更旺");
            } else {
                shareButton.setText("分享到朋友圈+2元");
            }
            shareButton.setOnClickListener(new ShareWeChatClick(this));
        }
        // openButton lives only in the closed card. Its listener is attached in both branches, but
        // it can only be pressed while the closed card is visible.
        openButton.setOnClickListener(new OpenClickListener(this));
    }

    /**
     * Creates the wrapper that holds both cards and returns it. Closed-card positions are
     * fractions of a 440 by 542 design grid, scaled by dialogWidth and the closed dialogHeight.
     */
    private View buildClosedView() {
        // Kept as a float because it also feeds the corner radius. At a height of 1057: 1057 * 67
        // / 542 = 130.66; the width at 864 is 864 * 356 / 440 = 699.
        float btnHeight = dialogHeight * 67f / 542f;
        int btnWidth = (int) (dialogWidth * 356f / 440f);
        int closeButtonSize = (int) (dialogWidth * 72f / 440f);
        int logoSize = (int) (dialogWidth * 90f / 440f);

        // ------------------------------------------------------------------------------------------------
        RelativeLayout wrapperLayout = new RelativeLayout(this);
        wrapperLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // buildOpenedView assigns openedLayout, so it has to run before the addView on the next
        // line.
        buildOpenedView();
        wrapperLayout.addView(openedLayout);

        // ------------------------------------------------------------------------------------------------
        closedLayout = new RelativeLayout(this);
        // Starts hidden; onCreate decides which card becomes visible.
        closedLayout.setVisibility(View.GONE);
        closedLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closedLayout.setBackgroundResource(R.drawable.hongbbj);
        wrapperLayout.addView(closedLayout);

        LinearLayout closeButtonWrapper = new LinearLayout(this);
        closeButtonWrapper.setOrientation(LinearLayout.VERTICAL);
        closeButtonWrapper.setGravity(Gravity.CENTER);
        closeButtonWrapper.setLayoutParams(new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize));
        // The close area has no positioning rules, so it sits at the top-left corner of the card.
        // At a width of 864 it is 864 * 72 / 440 = 141 pixels square.
        closeButtonWrapper.setOnClickListener(new CloseClickListener(this));
        closedLayout.addView(closeButtonWrapper);

        ImageView closeIcon = new ImageView(this);
        int closeIconSize = (int) (dialogWidth * 26f / 440f);
        closeIcon.setLayoutParams(new LinearLayout.LayoutParams(closeIconSize, closeIconSize));
        closeIcon.setImageResource(R.drawable.qhb_close);
        closeButtonWrapper.addView(closeIcon);

        ImageView logo = new ImageView(this);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Vertical positions use the closed height. At 1057 the logo's top margin is 1057 * 54 /
        // 542 = 105.
        logoLayoutParams.topMargin = (int) (dialogHeight * 54f / 542f);
        logo.setLayoutParams(logoLayoutParams);
        logo.setImageResource(R.drawable.icon_taobao);
        closedLayout.addView(logo);

        TextView titleText = new TextView(this);
        closedLayout.addView(titleText);
        titleText.setText("淘宝网给你发了一个大红包");
        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextLayoutParams.topMargin = (int) (dialogHeight * 156f / 542f);
        titleText.setLayoutParams(titleTextLayoutParams);
        titleText.setTextColor(0xfff9dfc0);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);

        TextView descriptionText = new TextView(this);
        RelativeLayout.LayoutParams descriptionTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descriptionTextLayoutParams.topMargin = (int) (dialogHeight * 244f / 542f);
        descriptionText.setLayoutParams(descriptionTextLayoutParams);
        descriptionText.setText("恭喜发财，鸡年大吉");
        descriptionText.setTextColor(0xfff9dfc0);
        descriptionText.setTextSize(28);

        closedLayout.addView(descriptionText);


        openButton = new Button(this);
        closedLayout.addView(openButton);
        RelativeLayout.LayoutParams openButtonLayoutParams = new RelativeLayout.LayoutParams(btnWidth, (int) btnHeight);
        openButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        openButtonLayoutParams.topMargin = (int) (dialogHeight * 396f / 542f);
        openButton.setLayoutParams(openButtonLayoutParams);
        openButton.setText("");
        openButton.setTextSize(18);
        openButton.setPadding(0, DisplayUtil.dpToPx(this, 1f), 0, 0);
        openButton.setTextColor(0xff4b4a4a);
        // The radius argument is half the button height divided by density. At a height of 130.66
        // and density 3, that gives 21.8.
        GradientDrawable gradientDrawable = AppUtils.createRoundRectDrawable(density, btnHeight / (2f * density), 0xffebc689, 0, 0);
        openButton.setBackgroundDrawable(gradientDrawable);

        return wrapperLayout;
    }

    /**
     * Lays out the opened card on a 440 by 608 grid. The local dialogHeight shadows the field with
     * the opened height: at a width of 864, 864 * 1581 / 1159 = 1178.
     */
    private void buildOpenedView() {
        int dialogHeight = (int) (dialogWidth * 1581f / 1159f);
        int closeButtonSize = (int) (dialogHeight * 72f / 608f);
        int logoSize = (int) (dialogWidth * 91f / 440f);
        openedLayout = new RelativeLayout(this);
        openedLayout.setBackgroundResource(R.drawable.hongbbj_open);
        openedLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout closeButtonWrapper = new LinearLayout(this);
        closeButtonWrapper.setOrientation(LinearLayout.VERTICAL);
        closeButtonWrapper.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams closeButtonWrapperLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        // Unlike the closed card, the close area here is pushed down, for example 1178 * 64 / 608
        // = 124 pixels. Its size is 1178 * 72 / 608 = 139.
        closeButtonWrapperLayoutParams.topMargin = (int) (dialogHeight * 64f / 608f);
        closeButtonWrapper.setLayoutParams(closeButtonWrapperLayoutParams);
        closeButtonWrapper.setOnClickListener(new CloseOpenedListener(this));
        openedLayout.addView(closeButtonWrapper);
        ImageView closeIcon = new ImageView(this);
        int closeIconSize = (int) (dialogWidth * 26f / 440f);

        closeIcon.setLayoutParams(new LinearLayout.LayoutParams(closeIconSize, closeIconSize));
        closeIcon.setImageResource(R.drawable.qhb_close);
        closeButtonWrapper.addView(closeIcon);

        CircleImageView logo = new CircleImageView(this);
        logo.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
        logoLayoutParams.topMargin = (int) (dialogHeight * 94f / 608f);
        logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(logoLayoutParams);
        logo.setImageResource(R.drawable.icon_taobao);
        openedLayout.addView(logo);

        TextView titleText = new TextView(this);
        // Ids 1001, 1002 and 1003 are the only handles onCreate uses to reach views inside this
        // card.
        titleText.setId(1001);
        openedLayout.addView(titleText);
        titleText.setText("淘宝网给你拜年了");
        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextLayoutParams.topMargin = (int) (dialogHeight * 204f / 608f);
        titleText.setLayoutParams(titleTextLayoutParams);
        titleText.setTextColor(0xffffe1b0);
        titleText.setTextSize(18);
        titleText.setGravity(Gravity.CENTER);

        LinearLayout amountLayout = new LinearLayout(this);
        // This is the block (amount, tip and hint) that onCreate hides when the slot flag is set.
        amountLayout.setId(1002);
        RelativeLayout.LayoutParams amountLayoutLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        amountLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        amountLayoutLayoutParams.topMargin = (int) (dialogHeight * 278f / 608f);
        amountLayout.setLayoutParams(amountLayoutLayoutParams);
        amountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        amountLayout.setOrientation(LinearLayout.VERTICAL);

        openedLayout.addView(amountLayout);

        LinearLayout amountWrapperLayout = new LinearLayout(this);
        amountWrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        amountWrapperLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        amountLayout.addView(amountWrapperLayout);

        amountText = new TextView(this);
        amountText.setTextSize(50);
        amountText.setTextColor(textColor);
        amountText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Placeholder value shown until other code replaces the amount text.
        amountText.setText("3.00");
        amountWrapperLayout.addView(amountText);
        TextView amountTipText = new TextView(this);
        amountTipText.setTextColor(textColor);
        amountTipText.setTextSize(18);
        amountTipText.setText("");
        amountTipText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        amountWrapperLayout.addView(amountTipText);

        TextView hintText = new TextView(this);
        LinearLayout.LayoutParams hintTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextLayoutParams.topMargin = (int) (dialogHeight * 10f / 608f);
        hintText.setLayoutParams(hintTextLayoutParams);

        hintText.setGravity(Gravity.CENTER);
        hintText.setText("将存入余额，用于提现");
        hintText.setTextColor(textColor);
        hintText.setTextSize(14);
        amountLayout.addView(hintText);


        // Amount shown instead of the invitation block when the red packet has not started yet
        TextView mIndexAmountText = new TextView(this);
        mIndexAmountText.setId(1003);
        mIndexAmountText.setTextSize(44);
        mIndexAmountText.setTextColor(textColor);
        RelativeLayout.LayoutParams mIndexAmountTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mIndexAmountTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Uses the same top margin as block 1002, so the two occupy one spot. onCreate keeps
        // exactly one of them visible.
        mIndexAmountTextLayoutParams.topMargin = (int) (dialogHeight * 278f / 608f);
        mIndexAmountText.setLayoutParams(mIndexAmountTextLayoutParams);
        mIndexAmountText.setText("");
        mIndexAmountText.setVisibility(View.GONE);
        openedLayout.addView(mIndexAmountText);

        // At an opened height of 1178, the button is 1178 * 66 / 608 = 127.87 pixels tall; its
        // width uses the same 356/440 ratio as the open button.
        float btnHeight = dialogHeight * 66f / 608f;
        int btnWidth = (int) (dialogWidth * 356f / 440f);

        shareButton = new Button(this);
        shareButton.setTextColor(0xffffffff);
        shareButton.setTextSize(17);
        shareButton.setPadding(0, DisplayUtil.dpToPx(this, 1f), 0, 0);
        RelativeLayout.LayoutParams shareButtonLayoutParams = new RelativeLayout.LayoutParams(btnWidth, (int) btnHeight);
        shareButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shareButtonLayoutParams.topMargin = (int) (dialogHeight * 460f / 608f);
        shareButton.setLayoutParams(shareButtonLayoutParams);
        // Default label. onCreate overwrites it in both branches, choosing from the flag and the
        // share limit.
        shareButton.setText("发给好友 手气更旺");
        shareButton.setTextSize(18);

        shareButton.setTextColor(0xff4b4a4a);
        GradientDrawable gradientDrawable = AppUtils.createRoundRectDrawable(density, btnHeight / (2f * density), 0xffebc689, 0, 0);
        shareButton.setBackgroundDrawable(gradientDrawable);
        openedLayout.addView(shareButton);

        // Hidden by default; made visible by onCreate or by showOpenedLayout.
        openedLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the opened-card height and swaps visibility. The closed card is only hidden, not
     * removed, so the wrapper still holds both cards.
     */
    final void showOpenedLayout() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = dialogWidth;
        attr.height = (int) (dialogWidth * 1581f / 1159f);
        getWindow().setAttributes(attr);
        closedLayout.setVisibility(View.GONE);
        openedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that reaches the activity unhandled as consumed, instead of falling
        // back to the default handling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 1 before finishing, so the caller can tell this exit apart. The
        // key event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts OpenRedPacketTask on a new thread each time it is called.
     */
    final void startBackgroundTask() {
        new Thread(new OpenRedPacketTask(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the result to the share SDK first. Any exception it throws is caught here,
            // so the request-code check below still runs.
            UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        }catch (Exception e){

        }


        // Request code 2 marks the return from sharing. User info is refreshed on its own thread,
        // while the limit check here reads the values already cached at this moment.
        if (requestCode == 2) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.refreshUserInfo(ActChaihongbao.this);
                }
            }).start();
            boolean enough = helper.appContext.getUserInfo().getShareCount() >= helper.appContext.getFloat("shareLimit");
            if (enough) {
                finish();// 不需要提交给服务器
            } else {
                // Below the limit, ShareResultTask runs on a new thread rather than on the calling
                // one.
                new Thread(new ShareResultTask(this)).start();
            }
        }
    }

    /**
     * Reports a share of the given type to /mobile/home/share with the stored cookie. A response
     * code of 1 credits points to the cached user; any other code shows the server message and
     * finishes the activity.
     */
    final void shareToServer(int shareType) {
        // The current time is shifted by the stored shijiancha offset. The signature covers the
        // type and timestamp concatenated as one string: type 2 with ts 12345 signs "212345".
        long ts = System.currentTimeMillis() - helper.appContext.getLong("shijiancha");
        String sign = SignUtil.sign("" + shareType + ts);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sign", sign);
        params.put("timestamp", String.valueOf(ts));
        params.put("version", AppUtils.getVersionName(ActChaihongbao.this));
        params.put("type", String.valueOf(shareType));
        String respStr = helper.apiHelper.signRequestWithKey("/mobile/home/share", helper.appContext.getString("cookie"), params);
        AppUtils.logDebug(respStr);

        // The type, timestamp and version sent alongside the signature let the server check it;
        // only the code and data fields of the reply are read on success.
        int code = JsonUtils.getInt(respStr, "code");
        if (code == 1) {
            // Marks today's share as done in the shared context before the points are applied.
            helper.appContext.setBoolean("sharewx_today", true);
            int point = JsonUtils.getInt(respStr, "data");
            // A missing or non-positive data value falls back to 200 points. Data of 0 credits
            // 200; data of 50 credits 50.
            point = point <= 0 ? 200 : point;
            helper.appContext.setInt("sharepoint", point);

            // The same point amount is added to balance, total earnings and today's earnings. Task
            // and share counts each grow by one, and then the whole object is written back through
            // updateUser.
            UserInfo user = helper.appContext.getUserInfo();
            user.setBalance(user.getBalance() + point);
            user.setTotalEarn(user.getTotalEarn() + point);
            user.setTaskCount(user.getTaskCount() + 1);
            user.setTodayEarn(user.getTodayEarn() + point);
            user.setShareCount(user.getShareCount() + 1);
            helper.appContext.updateUser(user);

            // Success handling is posted through helper.uiHandler instead of being run inline on
            // the calling thread.
            helper.uiHandler.post(new ShareSuccessTask(ActChaihongbao.this));
        }else{
            // Shows the server's msg when it is present, and a fixed fallback toast otherwise.
            // Either way the activity then finishes.
            String desc = JsonUtils.getString(respStr, "msg");
            if(!AppUtils.isEmpty(desc)){
                helper.showToast(desc);
            }else{
                helper.showToast("");
            }
            finish();
        }
    }
}
