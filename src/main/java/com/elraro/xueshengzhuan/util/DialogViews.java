/*
 * Builds dialog and overlay view trees in code, each static method returning a new, unattached
 * root view. Every builder tags the parts a caller must reach later (text fields, buttons, grid)
 * with small numeric ids, so they can be found with findViewById and filled with text or listeners
 * afterwards. The ids only mean something inside one returned tree: 1 to 5 are reused with
 * different meanings across builders. No state is shared between calls; each result depends only
 * on the Context's resources and display metrics.
 */
package com.elraro.xueshengzhuan.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.xinchunhongbao.R;

public class DialogViews {

    /**
     * Returns a full-screen rounded panel: a centered, panel-filling holder (id 999) wraps a grid
     * (id 1000), and a close-icon container (id 1001) sits in the top right corner. The grid gets
     * no adapter or listener here; the caller supplies those, and the close handler, through these
     * ids.
     */
    public static View buildCloseOverlay(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        RelativeLayout mLayoutView = new RelativeLayout(context);
        mLayoutView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayoutView.setBackgroundDrawable(AppUtils.createRoundRectDrawable(
                density, 10, -1, 0, -1));

        LinearLayout gridHolder = new LinearLayout(context);
        mLayoutView.addView(gridHolder);
        // Ids 999, 1000 and 1001 are the only handles to these views, so any code finding them by
        // id must change with them.
        gridHolder.setId(999);
        gridHolder.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams gridHolderParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        gridHolderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gridHolder.setLayoutParams(gridHolderParams);
        //中间的网格列表
        {
            GridView mGridView = new GridView(context);
            mGridView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A cache color hint of 0 is transparent, which turns off the solid-color scrolling
            // cache so the rounded background stays visible behind the grid while it scrolls.
            mGridView.setCacheColorHint(0x000000);
            mGridView.setId(1000);
            gridHolder.addView(mGridView);
        }

        //右上角关闭箭头
        {
            // Icon size follows screen width, not density: width is 80% of the screen and the icon
            // side is 26/440 of that. On a 1080 px wide screen, 1080 × 0.8 = 864, and 864 × 26 /
            // 440 ≈ 51.05, cast down to a 51 px square.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            LinearLayout mCloseLayout = new LinearLayout(context);
            mCloseLayout.setId(1001);
            mCloseLayout.setOrientation(LinearLayout.VERTICAL);
            mCloseLayout.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only a right-align rule is set, so RelativeLayout leaves the container at the top by
            // default, which gives the top-right corner.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mCloseLayout.setLayoutParams(params);
            // Added after the grid holder, so it is drawn over the grid and receives touches
            // before it where the two overlap.
            mLayoutView.addView(mCloseLayout);

            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams =
                    new LinearLayout.LayoutParams((int) (width * 26f / 440), (int) (width * 26f / 440));
            mImageView.setLayoutParams(imageParams);
            mImageView.setImageResource(R.drawable.share_close);
            mCloseLayout.addView(mImageView);
        }
        return mLayoutView;
    }

    /**
     * Builds an update prompt: a title, a thin colored divider, a scrollable message (id 1), then
     * a row with a confirm button (id 2) and a dismiss button (id 3). The message starts empty;
     * the caller fills id 1 and attaches click handlers to ids 2 and 3.
     */
    public static View buildUpdateDialog(Context context) {

        int paddingLarge = DisplayUtil.dpToPx(context, 12);
        // One gray shared by the message text and the dismiss label.
        int BUTTON_TEXT_COLOR = 0xffaaabaf;

        int margin = DisplayUtil.dpToPx(context, 10);
        LinearLayout updateDialogLayout = new LinearLayout(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialogLayout.setLayoutParams(params);
        updateDialogLayout
                .setBackgroundResource(R.drawable.umeng_update_dialog_bg);
        updateDialogLayout.setOrientation(LinearLayout.VERTICAL);

        {
            TextView mTitleView = new TextView(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40));
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setTextColor(0xff63c2ff);
            mTitleView.setTextAppearance(context,
                    android.R.attr.textAppearanceLarge);
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setText(context
                    .getString(R.string.UMUpdateTitle));
            updateDialogLayout.addView(mTitleView);

            //分割线
            View mView = new View(context);
            LinearLayout.LayoutParams mLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 2));
            // Side margins inset the divider by the same margin used around the content and the
            // buttons.
            mLayoutParams.leftMargin = margin;
            mLayoutParams.rightMargin = margin;
            mView.setLayoutParams(mLayoutParams);
            mView.setBackgroundColor(0xff2aacff);
            updateDialogLayout.addView(mView);
        }

        {
            ScrollView content = new ScrollView(context);
            LinearLayout.LayoutParams params1 =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            params1.setMargins(margin, margin, margin, margin);
            content.setLayoutParams(params1);
            updateDialogLayout.addView(content);

            {
                //更新内容
                TextView mTextView = new TextView(context);
                // The ScrollView's single child, as a ScrollView accepts just one; any further
                // content belongs inside this view, not beside it.
                mTextView.setId(1);
                mTextView.setTextColor(BUTTON_TEXT_COLOR);
                content.addView(mTextView);
            }
        }

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        updateDialogLayout.addView(buttonLayout);


        {
            TextView mOkButton = new TextView(context);
            mOkButton.setGravity(Gravity.CENTER);
            mOkButton.setId(2);
            LinearLayout.LayoutParams okButtonLayoutParams =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            okButtonLayoutParams.setMargins(margin, margin, margin, margin);
            mOkButton.setLayoutParams(okButtonLayoutParams);

            mOkButton.setBackgroundResource(R.drawable.umeng_update_button_ok_selector);
            mOkButton.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge);
            mOkButton
                    .setText(context.getString(R.string.UMUpdateNow));
            mOkButton.setTextColor(0xffffffff);

            TextView mCloseButton = new TextView(context);
            mCloseButton.setGravity(Gravity.CENTER);
            mCloseButton.setId(3);
            LinearLayout.LayoutParams closeButtonLayoutParams =
                    new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            closeButtonLayoutParams.setMargins(margin, margin, margin, margin);
            mCloseButton.setLayoutParams(closeButtonLayoutParams);
            mCloseButton.setBackgroundResource(R.drawable.umeng_update_button_cancel_selector);
            mCloseButton.setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge);
            mCloseButton
                    .setText(context.getString(R.string.UMNotNow));

            mCloseButton.setTextColor(BUTTON_TEXT_COLOR);

            // Add order sets position: confirm on the left, dismiss on the right.
            buttonLayout.addView(mOkButton);
            buttonLayout.addView(mCloseButton);
        }
        return updateDialogLayout;
    }

    /**
     * Builds a share card: a fixed-size image (id 1) beside a column with a title (id 2) and a
     * content line (id 3), a hairline, then a 60-unit bar holding one full-width button (id 4).
     * Image and texts start empty for the caller to fill by id.
     */
    public static View buildShareMomentsView(Context context) {
        int padding = DisplayUtil.dpToPx(context, 10);
        int paddingLarge = DisplayUtil.dpToPx(context, 12);
        LinearLayout updateDialogLayout = new LinearLayout(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialogLayout.setLayoutParams(params);
        updateDialogLayout
                .setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
        updateDialogLayout.setOrientation(LinearLayout.VERTICAL);
        updateDialogLayout.setGravity(Gravity.CENTER_VERTICAL);

        // No orientation is set, so this LinearLayout is horizontal by default and puts the image
        // and the text column side by side.
        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listLayout.setGravity(Gravity.CENTER_VERTICAL);
        listLayout.setPadding(paddingLarge, paddingLarge,
                padding, paddingLarge);
        updateDialogLayout.addView(listLayout);

        LinearLayout.LayoutParams ImageParams =
                new LinearLayout.LayoutParams(
                        DisplayUtil.dpToPx(context, 130),
                        DisplayUtil.dpToPx(context, 160));
        ImageParams.gravity = Gravity.CENTER;
        ImageView ivIcon = new ImageView(context);
        ivIcon.setId(1);
        ivIcon.setLayoutParams(ImageParams);
        listLayout.addView(ivIcon);

        {
            //显示标题和内容的区域
            LinearLayout InlayoutLayout = new LinearLayout(context);
            LinearLayout.LayoutParams InlayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            InlayoutLayout.setLayoutParams(InlayoutParams);
            int padding1 = DisplayUtil.dpToPx(context, 5);
            // Left padding only, to gap the text from the image.
            InlayoutLayout.setPadding(padding1, 0, 0, 0);
            InlayoutLayout.setOrientation(LinearLayout.VERTICAL);
            InlayoutLayout.setGravity(Gravity.CENTER_VERTICAL);
            listLayout.addView(InlayoutLayout);

            TextView mTitleTextView = new TextView(context);
            mTitleTextView.setId(2);
            LinearLayout.LayoutParams titleParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTitleTextView.setLayoutParams(titleParams);
            mTitleTextView.setTextColor(context.getResources().getColor(R.color.black1));
            mTitleTextView.setTextSize(13);

            TextView mContentTextView = new TextView(context);
            LinearLayout.LayoutParams contentParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mContentTextView.setLayoutParams(contentParams);
            mContentTextView.setTextColor(context.getResources().getColor(R.color.red_1));
            mContentTextView.setTextSize(13);
            mContentTextView.setId(3);

            InlayoutLayout.addView(mTitleTextView);
            InlayoutLayout.addView(mContentTextView);
        }

        View mView = new View(context);
        LinearLayout.LayoutParams mLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mView.setLayoutParams(mLayoutParams);
        mView.setBackgroundColor(context.getResources().getColor(R.color.grayline));
        updateDialogLayout.addView(mView);

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 60));
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER);
        updateDialogLayout.addView(buttonLayout);

        TextView mOkButton = new TextView(context);
        mOkButton.setGravity(Gravity.CENTER);
        mOkButton.setId(4);
        LinearLayout.LayoutParams okButtonLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40));
        // Only side margins inset the button; vertical centering comes from the bar's gravity
        // within its fixed height.
        okButtonLayoutParams.setMargins(padding, 0, padding, 0);
        mOkButton.setLayoutParams(okButtonLayoutParams);
        mOkButton.setBackgroundResource(R.drawable.umeng_update_button_ok_selector);

        mOkButton
                .setText(context.getString(R.string.UMUpdateNow));
        mOkButton.setTextColor(0xffffffff);
        mOkButton
                .setGravity(Gravity.CENTER);
        mOkButton.setText("分享到朋友圈");
        mOkButton.setTextSize(16);

        buttonLayout.addView(mOkButton);
        return updateDialogLayout;
    }

    /**
     * Builds a notice dialog: a title bar (id 4), a line, a scrollable message (id 1), then one of
     * two footers chosen by carryCloseButton. With true the footer holds cancel (id 3) and confirm
     * (id 2) side by side; with false it is a bar (id 5) holding a single confirm text (id 2). Id
     * 2 exists either way, while a lookup of 3 or 5 returns null in the variant that lacks it.
     */
    public static View buildNoticeDialog(Context context, boolean carryCloseButton) {
        float density = context.getResources().getDisplayMetrics().density;

        int margin = DisplayUtil.dpToPx(context, 16);

        // One height serves the title and, in the single-button variant, the bottom bar, so the
        // two stay equal.
        int TITLE_HEIGHT = DisplayUtil.dpToPx(context, 50);

        LinearLayout updateDialogLayout = new LinearLayout(context);
        ViewGroup.LayoutParams mLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialogLayout.setLayoutParams(mLayoutParams);
        updateDialogLayout.setBackgroundResource(R.drawable.shape_top_corner_no_bottom_line);
        updateDialogLayout.setOrientation(LinearLayout.VERTICAL);
        {
            TextView mTitleView = new TextView(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TITLE_HEIGHT);
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setBackgroundResource(R.drawable.corner_top_green);
            mTitleView.setTextColor(context.getResources().getColor(R.color.black_footer));
            mTitleView.setTextAppearance(context,
                    android.R.attr.textAppearanceLarge);
            mTitleView.setTextSize(20);
            mTitleView.setGravity(Gravity.CENTER);
            updateDialogLayout.addView(mTitleView);
            mTitleView.setId(4);

            //分割线
            View mView = new View(context);
            LinearLayout.LayoutParams mLPL =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mView.setLayoutParams(mLPL);
            mView.setBackgroundColor(context.getResources().getColor(R.color.grayline));
            updateDialogLayout.addView(mView);

            {
                ScrollView content = new ScrollView(context);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                params.setMargins(margin, margin, margin, margin);
                content.setLayoutParams(params);
                updateDialogLayout.addView(content);

                {
                    //更新内容
                    TextView mTextView = new TextView(context);
                    mTextView.setId(1);
                    mTextView.setTextColor(context.getResources().getColor(R.color.black_footer));
                    mTextView.setTextSize(13);
                    // Dropping font padding removes the extra space above and below the glyphs, so
                    // the text lines up with the margins.
                    mTextView.setIncludeFontPadding(false);
                    content.addView(mTextView);
                }
            }

            if (carryCloseButton) {

                LinearLayout BottomButtonLayout = new LinearLayout(context);
                BottomButtonLayout.setPadding(margin, margin, margin, margin);
                LinearLayout.LayoutParams mBottomLayoutParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40) + margin * 2);
                BottomButtonLayout.setLayoutParams(mBottomLayoutParams);
                updateDialogLayout.addView(BottomButtonLayout);

                TextView addNewSeaAddress = new TextView(context);
                addNewSeaAddress.setGravity(Gravity.CENTER);
                addNewSeaAddress.setId(2);
                // Both buttons use MATCH_PARENT with weight 1, and LinearLayout takes the overflow
                // equally from weighted children: with an inner width of 600 and a 16 px spacer
                // the children first total 600 + 16 + 600 = 1216, the 616 excess comes off half
                // from each, leaving 292 + 16 + 292 = 600.
                addNewSeaAddress.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                addNewSeaAddress.setBackgroundResource(R.drawable.btn_save_left_bottom);
                addNewSeaAddress.setText(context.getString(R.string.gotit2));
                addNewSeaAddress.setTextColor(context.getResources().getColor(R.color.white));
                addNewSeaAddress.setTextSize(15);
                addNewSeaAddress.setBackgroundDrawable
                        (AppUtils.createPressedDrawable(density, context.getResources().getColor(R.color.green_1_1), context.getResources().getColor(R.color.green_1_2), 3, 0, 0));

                View mView1 = new View(context);
                LinearLayout.LayoutParams mLinearLayoutParams =
                        new LinearLayout.LayoutParams(margin / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                mView1.setLayoutParams(mLinearLayoutParams);

                TextView btnCancel = new TextView(context);
                btnCancel.setGravity(Gravity.CENTER);
                btnCancel.setId(3);
                btnCancel.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                btnCancel.setBackgroundResource(R.drawable.btn_save_right_bottom);
                btnCancel.setText(context.getString(R.string.cancel));
                btnCancel.setTextColor(context.getResources().getColor(R.color.black_footer));
                btnCancel.setTextSize(15);
                btnCancel.setBackgroundDrawable
                        (AppUtils.createPressedDrawable(density, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.background_press), 3, 1, context.getResources().getColor(R.color.background_press)));

                // Add order puts cancel on the left and confirm on the right, with the spacer
                // between.
                BottomButtonLayout.addView(btnCancel);
                BottomButtonLayout.addView(mView1);
                BottomButtonLayout.addView(addNewSeaAddress);
            } else {
                // Without the close button, a hairline separates the message from the
                // single-button bar.
                View ShadowView = new View(context);
                LinearLayout.LayoutParams ShadowViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                ShadowView.setLayoutParams(ShadowViewParams);
                ShadowView.setBackgroundColor(context.getResources().getColor(R.color.grayline));
                updateDialogLayout.addView(ShadowView);

                LinearLayout BottomButtonLayout = new LinearLayout(context);
                LinearLayout.LayoutParams mBottomLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TITLE_HEIGHT);
                BottomButtonLayout.setLayoutParams(mBottomLayoutParams);
                // Id 5 gives callers the whole bar, a larger area than the wrap-content text (id
                // 2) inside it.
                BottomButtonLayout.setId(5);
                BottomButtonLayout.setBackgroundResource(R.drawable.btn_save_bottom);
                BottomButtonLayout.setGravity(Gravity.CENTER);
                updateDialogLayout.addView(BottomButtonLayout);

                TextView mOkButton = new TextView(context);
                mOkButton.setGravity(Gravity.CENTER);
                mOkButton.setId(2);
                LinearLayout.LayoutParams okButtonLayoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mOkButton.setLayoutParams(okButtonLayoutParams);
                mOkButton
                        .setText(context.getString(R.string.gotit));
                mOkButton.setTextColor(context.getResources().getColor(R.color.black1));

                mOkButton.setTextSize(15);

                BottomButtonLayout.addView(mOkButton);
            }
        }
        return updateDialogLayout;
    }

    /**
     * Builds a congratulation card: a fixed heading (id 2), a message line (id 3), a large bold
     * amount (id 4) and a full-width confirm button (id 5), stacked and centered horizontally on a
     * white rounded background. Here the root itself carries id 1, unlike the other builders,
     * where 1 is a text view.
     */
    public static View buildCongratsView(Context context) {

        float density = context.getResources().getDisplayMetrics().density;

        int paddingLarge = DisplayUtil.dpToPx(context, 15);
        int BUTTON_HEIHT = DisplayUtil.dpToPx(context, 40);

        LinearLayout updateDialogLayout = new LinearLayout(context);
        updateDialogLayout.setId(1);
        ViewGroup.LayoutParams mLayoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialogLayout.setLayoutParams(mLayoutParams);
        updateDialogLayout.setBackgroundDrawable(
                AppUtils.createRoundRectDrawable(density, 6, 0xffffffff, 0, 0));

        //居中
        updateDialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        updateDialogLayout.setOrientation(LinearLayout.VERTICAL);
        {
            TextView mTitleView = new TextView(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Top margins of 24, 8 and 14 units set the spacing between heading, message and
            // amount, as the root has no padding.
            layoutParams.topMargin = DisplayUtil.dpToPx(context, 24);
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setTextColor(context.getResources().getColor(R.color.green_1_1));
            mTitleView.setTextAppearance(context,
                    android.R.attr.textAppearanceLarge);
            mTitleView.setTextSize(25);
            mTitleView.setGravity(Gravity.CENTER);
            updateDialogLayout.addView(mTitleView);
            mTitleView.setText("恭喜您");
            // Fake bold makes the paint draw heavier strokes without a bold typeface.
            mTitleView.getPaint().setFakeBoldText(true);
            mTitleView.setId(2);


            TextView mMessageTextView = new TextView(context);
            LinearLayout.LayoutParams messageParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = DisplayUtil.dpToPx(context, 8);
            mMessageTextView.setLayoutParams(messageParams);
            updateDialogLayout.addView(mMessageTextView);
            mMessageTextView.setId(3);
            mMessageTextView.setTextColor(context.getResources().getColor(R.color.black_footer));
            mMessageTextView.setTextSize(15);
            mMessageTextView.setIncludeFontPadding(false);


            TextView mAmountTextView = new TextView(context);
            mAmountTextView.setIncludeFontPadding(false);
            LinearLayout.LayoutParams AmountParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            AmountParams.topMargin = DisplayUtil.dpToPx(context, 14);
            mAmountTextView.setLayoutParams(AmountParams);
            updateDialogLayout.addView(mAmountTextView);
            mAmountTextView.setId(4);
            mAmountTextView.getPaint().setFakeBoldText(true);
            mAmountTextView.setTextColor(context.getResources().getColor(R.color.green_1_1));
            mAmountTextView.setTextSize(39);
            mAmountTextView.setIncludeFontPadding(false);

            TextView mOkButton = new TextView(context);
            mOkButton.setGravity(Gravity.CENTER);
            mOkButton.setId(5);

            mOkButton.setBackgroundDrawable(AppUtils.createPressedDrawable(density, context.getResources().getColor(R.color.green_1_1), context.getResources().getColor(R.color.green_1_2), 4, 0, 0));
            LinearLayout.LayoutParams okButtonLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BUTTON_HEIHT);
            // Margins of 15 units on all sides keep the full-width button off the card edges and
            // clear of the amount above.
            okButtonLayoutParams.setMargins(paddingLarge, paddingLarge, paddingLarge, paddingLarge);
            mOkButton.setLayoutParams(okButtonLayoutParams);
            mOkButton
                    .setText(context.getString(R.string.gotit));

            mOkButton.setTextColor(context.getResources().getColor(R.color.white));
            mOkButton.setTextSize(15);
            updateDialogLayout.addView(mOkButton);
        }
        return updateDialogLayout;
    }
}
