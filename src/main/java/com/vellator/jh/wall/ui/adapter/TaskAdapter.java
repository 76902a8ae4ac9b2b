/*
 * Binds a list of AdItem tasks to list rows that are built in code rather than inflated from a
 * layout. getView reuses recycled rows through a ViewHolder kept in the row's tag, and finds the
 * icon and status text by the numeric IDs that buildItemView assigns. Each bind clears and
 * rewrites the status text and appends a reward formed from the item's ratio, the config's point
 * rate and its unit. It then loads the icon and passes status-4 rows to the item's callback. Row
 * sizes in buildItemView scale with screen height.
 */
package com.vellator.jh.wall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.DrawableUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.ui.OffwallView;
import com.vellator.jh.wall.ui.ext.image.CustomImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 任务列表适配器
 * 
 */

public class TaskAdapter extends BaseAdapter {

    /**
     * Context.
     */
    Context context;

    /**
     * 数据源
     */
    List<AdItem> tasks;

    /**
     * 界面皮肤
     */
    private String skin;
    /**
     * 字体皮肤
     */
    private String fontSkin;

    /**
     * app信息.
     */
    AdJhConfig devApp = null;

    /**
     * 布局填充器.
     */
    private LayoutInflater inflater;

    /**
     * 积分墙视图.
     */
    OffwallView wallView;

    /**
     * 构造方法.
     * 
     * @param tasks 任务列表
     * @param context 上下文
     * @param devApp app信息
     * @param wallView 积分墙视图
     */
    public TaskAdapter(List<AdItem> tasks, Context context, AdJhConfig devApp, OffwallView wallView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made by its owner appear after
        // notifyDataSetChanged.
        this.tasks = tasks;
        this.skin = JhWallManager.getSkin(context);
        this.fontSkin = JhWallManager.getFontSkin(context);
        this.devApp = devApp;
        this.wallView = wallView;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are positions, so they change when earlier tasks are removed.
        return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup arg2) {
        AdItem offerWall = tasks.get(position);
        ViewHolder viewHolder;

        // Only a new row is built and searched; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = buildItemView();
            // These IDs must match the ones buildItemView assigns with setId.
            viewHolder.icon = (ImageView) convertView.findViewById(10021);
            viewHolder.status = (TextView) convertView.findViewById(10256);
            viewHolder.container = (RelativeLayout) convertView.findViewById(10019);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The status text is cleared first; the check and the switch set it, and the channel mark
        // and reward are appended further down.
        viewHolder.status.setText("");
        // The switch below can overwrite this text: a completed item with getMinClicks 3 shows the
        // case-3 text instead.
        if (offerWall.getCount() == TaskState.TaskStatus.COMPLETED) {
            viewHolder.status.setText("\u5df2\u5b8c\u6210");
        }
        switch (offerWall.getMinClicks()) {
            case 1:
                // Case 1 shows getClickLimit as a percentage, e.g. 42 becomes "42%".
                viewHolder.status.setText(offerWall.getClickLimit() + "%");
                break;
            case 3:
                viewHolder.status.setText("\u5df2\u4e0b\u8f7d");
                break;
            case 4:
                viewHolder.status.setText("\u4e0b\u8f7d\u5931\u8d25");
                break;
            default:
                break;
        }

        // The reward is the item's ratio scaled by the config's point rate, formatted by
        // NumberUtil.
        String ratio = NumberUtil.formatProduct(offerWall.getRatio(), devApp.getPointRate());
        // Status-3 items use the channel's own ratio instead, but only when its blacklist value is
        // 1 and that ratio is above zero.
        if (offerWall.getStatus() == 3 && offerWall.getChannel().getBlacklist() == 1
                && offerWall.getChannel().getChannelRatio() > 0.0) {
            ratio = NumberUtil.formatProduct(offerWall.getChannel().getChannelRatio(), devApp.getPointRate());
        }
        // 测试时显示渠道标记
        if (LogUtil.debugEnabled) {
            String qudao = "";
            if (offerWall.getStatus() == 0) {
                qudao = "(dl)";
            } else if (offerWall.getStatus() == 1) {
                qudao = "(dm)";
            } else if (offerWall.getStatus() == 2) {
                qudao = "(ym)";
            } else if (offerWall.getStatus() == 3) {
                qudao = "wj";
            } else if (offerWall.getStatus() == 4) {
                qudao = "(bd)";
            }
            // The mark follows the status text; the status-3 mark has no parentheses, and statuses
            // outside 0 to 4 add nothing.
            viewHolder.status.append(qudao);
        }
        // Appends to whatever text was set above, so the reward follows the status and the mark.
        viewHolder.status.append("+" + ratio + devApp.getUnit());
        // The icon source passed to ImageLoader is the item's package name string.
        ImageLoader.getInstance().displayImage(offerWall.getPackageName(), viewHolder.icon);

        // 渠道4的任务把条目视图交给其回调
        if (offerWall.getStatus() == 4) {
            // Called on every bind, after the text and icon are set, so the callback receives the
            // finished row.
            offerWall.getCallback().onBindView(convertView);
        }
        return convertView;
    }

    /**
     * 列表项的ViewHolder
     */
    public class ViewHolder {
        /**
         * 图标.
         */
        public ImageView icon;
        /**
         * 积分.
         */
        public TextView status;
        /**
         * 容器布局.
         */
        public RelativeLayout container;

    }

    @SuppressLint("ResourceAsColor")
    private LinearLayout buildItemView() {
        // Row dimensions are fractions of screen height over 882; e.g. at 1764 px the icon is 136,
        // the top margin 60, the text margin 46 and the row 336.
        final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int iconWidth = (int) (screenHeight * 68 / 882F);
        // topMargin
        int topMargin = (int) (screenHeight * 30 / 882F);
        int textPadding = (int) (screenHeight * 23 / 882F);
        int rowHeight = (int) (screenHeight * 168 / 882F);


        // AbsListView params are needed because the row is a direct child of the list.
        AbsListView.LayoutParams rowLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, rowHeight);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        InputStream is;
        // The background comes from an asset; if opening fails, the stack trace is printed and the
        // row has no background, and if decoding returns null the background is also skipped.
        try {
            is = context.getAssets().open("vellator/task_bg.png");
            if (is != null) {
                Bitmap image = BitmapFactory.decodeStream(is); //建立图片
                if (image != null) {
                    BitmapDrawable bd = new BitmapDrawable(image);
                    root.setBackgroundDrawable(bd);
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        root.setLayoutParams(rowLayoutParams);
        root.setGravity(Gravity.CENTER_HORIZONTAL);


        // The icon frame is square, iconWidth on each side, and is pushed down by topMargin.
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        imageLayout.topMargin = topMargin;

        // About 1.4 dp of padding leaves the rounded background visible as a border around the
        // icon.
        int padding = DisplayUtil.dpToPx(context, 1.4F);
        LinearLayout borderLayer = new LinearLayout(context);
        borderLayer.setPadding(padding, padding, padding, padding);
        borderLayer.setLayoutParams(imageLayout);
        borderLayer.setGravity(Gravity.CENTER);
        int bg = -4445654;
        borderLayer.setBackgroundDrawable(DrawableUtil.createRoundedDrawable(context, bg, 0.0F, 0));
        root.addView(borderLayer);

        // image
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        CustomImageView icon = new CustomImageView(
                context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // getView finds the icon by this ID.
        icon.setId(10021);
        icon.setLayoutParams(cardLayoutParams);
        borderLayer.addView(icon);

        //title
        TextView title = new TextView(context);
        title.setTextSize(16f);
        title.getPaint().setFakeBoldText(true);
        int color = 0xfff9dfc0;
        title.setTextColor(color);
        title.setGravity(Gravity.CENTER);
        // getView finds this TextView by this ID and writes the status and reward into it.
        title.setId(10256);
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.topMargin = textPadding;
        title.setLayoutParams(textLayout);
        root.addView(title);
        return root;
    }


}
