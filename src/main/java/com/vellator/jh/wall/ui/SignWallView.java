/*
 * Builds and runs the sign wall: an expandable list of ad tasks grouped by date, placed inside a
 * given RelativeLayout. On start it registers a sign broadcast receiver and gets the app
 * configuration, from the cached copy or from the server. It then starts the channel SDKs once and
 * asks AdLoader for ads. Ad batches arrive through SignWallHandler, which adds them to taskNoGroup
 * and counts them in acCount. initListViewData regroups that list and tells the host handler once
 * every channel has reported. Child clicks open a download dialog, and destoy must be called to
 * unregister the receiver.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.AdLoader;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.SignGroup;
import com.vellator.jh.wall.ui.adapter.SignWallAdapter;
import com.vellator.jh.wall.ui.downstate.AlertSignDownActivity;
import com.vellator.jh.wall.util.ClickThrottle;
import com.vellator.jh.wall.util.ColorUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SignWallView implements ExpandableListView.OnChildClickListener {


    /**
     * addListView runs before initSet because the cached path calls initAdapter, which needs
     * listView. Field initializers such as handler and finishReceiver are already set when the
     * constructor body runs.
     */
    public SignWallView(Activity context, RelativeLayout root, Handler mHandler) {
        super();
        this.context = context;
        this.root = root;
        //初始化界面
        addListView();
        // mHandler is assigned before initSet, so completion signals from the cached path reach
        // the host.
        this.mHandler = mHandler;
        // 初始化一些基础数据
        initSet();
    }

    Handler mHandler;
    Activity context = null;
    RelativeLayout root;

    List<AdItem> tempDuomeng = null;
    List<AdItem> tempYoumi = null;
    List<AdItem> tempWj = null;


    // -----------------公用属性-----------------
    AtomicInteger acCount = new AtomicInteger(0);
    /**
     * Expected number of batches. The value 4 is replaced in initData by the size of the
     * configuration's channel index.
     */
    int sdkAll = 4;
    AdJhConfig devApp = null;

    /**
     * Cached path: when appDataCache is "true" and a saved configuration exists, ads load at once
     * and no request is made. Otherwise the configuration is fetched and the result is passed to
     * SignWallInitCallback.
     */
    public void initSet() {
        initFinishBroadcast();

        // 读取应用配置缓存
        String appData = DbManager.getInstance(context).getCompensationDao().getString("appDataCache");
        if ("true".equals(appData)) {// 缓存上次获取的数据
            // 检查缓存
            devApp = DbManager.getInstance(context).getDevAppDao().queryLatest();
            // A cache flag without a saved configuration falls through to the network request.
            if (devApp != null) {
                // 初始化SDK
                if (!JhWallManager.isInitSDK()) {
                    LogUtil.log("");
                    String channelId = JhWallManager.getParameter(context);
                    Map<Integer, Integer> map = devApp.getChannelIndex();
                    // 11 为点乐渠道，13 为有米渠道
                    if (map != null && map.containsKey(11)) {
                        JhWallManager.initDianle(context, JhWallManager.getDianleKey(context), channelId);
                    }
                    if (map != null && map.containsKey(13)) {
                        JhWallManager.initYoumi(context.getApplicationContext(), JhWallManager.getYoumiKey(context), JhWallManager.getYoumiId(context), channelId);
                    }
                    JhWallManager.setInitSDK(true);
                } else {
                    LogUtil.log("");
                }
                // 加载应用墙广告
                initAdapter();
                initData();
                return;
            }
        }

        // 获取应用配置数据
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request carries the app id and, when available, the package name as query
        // parameters.
        params.addQueryStringParameter("id", JhWallManager.getAppId(context));
        String packageName = context.getPackageName();
        if (packageName != null)
            params.addQueryStringParameter("packageName", packageName);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.wall-service.example/LbWall/api/v1/adTask/jh/getApp",
                params, new SignWallInitCallback(this));
    }

    /**
     * 初始化数据和填充数据
     */
    public void initData() {
        sdkAll = devApp.getChannelIndex().size();
        LogUtil.log("sdkAll:" + sdkAll);
        AdLoader.loadDianleAds(context, handler);
        AdLoader.loadAllAds(context, handler, devApp);
    }

    /**
     * 填充数据
     */
    Handler handler = new SignWallHandler(this);


    private ExpandableListView listView;
    List<SignGroup> taskSign = null;
    /**
     * Flat list of every task received from all channels. It is regrouped by date each time the
     * list is rebuilt.
     */
    public List<AdItem> taskNoGroup = new ArrayList<AdItem>();


    /**
     * The list starts white, with no dividers and a transparent selector, and is added to root
     * right away, before any adapter exists.
     */
    public void addListView() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        listView = new ExpandableListView(context);
        listView.setLayoutParams(layoutParams);
        listView.setBackgroundColor(ColorUtil.parseColor("#FFFFFF"));
        listView.setDivider(null);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setSelector(android.R.color.transparent);
        root.addView(listView);
    }

    SignWallAdapter adapter = null;


    /**
     * Once acCount reaches sdkAll, the host gets message 1 on this and every later call. If no
     * tasks arrived at all, the list is left as it is. For example, with sdkAll 3 and a third,
     * empty batch leaving the list empty, message 1 is sent and the method returns.
     */
    public void initListViewData() {
        if (acCount.get() >= sdkAll) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
            if (taskNoGroup != null && taskNoGroup.size() <= 0) {
                return;
            }
        }
        // Before initAdapter has run, batches are only collected and not shown.
        if (adapter != null) {
            // 展开全部
            taskSign = SignGroup.groupByDate(taskNoGroup);
            adapter.groups = taskSign;
            int n = adapter.getGroupCount();
            for (int i = 0; i < n; i++) {
                listView.expandGroup(i);
            }
            // The list is hidden and shown again around notifyDataSetChanged, so it is redrawn
            // with the new groups.
            listView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the adapter from the current tasks, which may be an empty list, and expands every
     * group. Group clicks go to GroupClickBlocker, and child clicks come to this class.
     */
    final void initAdapter() {
        // 展开全部
        taskSign = SignGroup.groupByDate(taskNoGroup);
        adapter = new SignWallAdapter(this, taskSign, context, devApp);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        int n = adapter.getGroupCount();
        for (int i = 0; i < n; i++) {
            listView.expandGroup(i);
        }
        // 设置儿子监听器
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(new GroupClickBlocker(this));
    }


    /**
     * The receiver listens for the sign finish and out actions at the highest priority. From
     * Android 13 it is registered as not exported, so only broadcasts from this app reach it.
     */
    private void initFinishBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jhsdk.broadcastreceiverregister.sign.finish2");
        intentFilter.addAction("jhsdk.broadcastreceiverregister.sign.out2");
        intentFilter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(finishReceiver, intentFilter);
        }
    }

    private BroadcastReceiver finishReceiver = new SignWallReceiver(this);
    /**
     * The last clicked child position is kept for later use, even when the click is throttled.
     */
    int currentGroupPosition;
    int currentChildPosition;


    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        currentGroupPosition = groupPosition;
        currentChildPosition = childPosition;
        // A click that ClickThrottle rejects as too fast is ignored. Returning false leaves
        // default click handling in place.
        if (ClickThrottle.isFastClick()) {
            return false;
        }
        AdItem task = (AdItem) taskSign.get(groupPosition).getItems().get(childPosition);
        if (context != null) {
            Intent intent = new Intent(context, AlertSignDownActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("groupPosition", groupPosition);
            bundle.putInt("childPosition", childPosition);
            intent.putExtra("object", task);
            intent.putExtras(bundle);
            // The dialog returns its result to the host activity with request code 1, carrying the
            // task and both positions.
            context.startActivityForResult(intent, 1);
        }
        return false;
    }


    /**
     * Updates the status text of one visible child row. Its flat list position counts one header
     * row per group plus each earlier group's children. For example, with group 0 holding 3
     * children, group 1 and child 2 give 1 + (3 + 1) + 2 = 7. With 4 as the first visible
     * position, this is on-screen child 3.
     */
    public void updateProgressView(int groupPosition, int childPosition) {
        if (taskSign != null && taskSign.size() > groupPosition && taskSign.get(groupPosition).getItems().size() > childPosition) {
            AdItem task = (AdItem) taskSign.get(groupPosition).getItems().get(childPosition);
            if (task.getMinClicks() > 0) {
                int index = 1;
                for (int i = 0; i < groupPosition; i++) {
                    index += adapter.getChildrenCount(i);
                    index++;
                }
                index += childPosition;
                index -= listView.getFirstVisiblePosition();
                LinearLayout downView = (LinearLayout) listView.getChildAt(index);
                // Rows scrolled off screen have no view, so nothing is updated for them.
                if (downView != null) {
                    // The status text is found by the numeric view id 10025 that the row layout
                    // gives it.
                    TextView tvState = (TextView) downView.findViewById(10025);
                    if (tvState != null) {
                        tvState.setEnabled(true);
                    }
                    // minClicks picks the text. Value 1 shows clickLimit as a percentage, values 3
                    // and 4 clear the text, and other values leave it as it was.
                    switch (task.getMinClicks()) {
                        case 3:
                            if (tvState != null) {
                                tvState.setText("");
                            }
                            break;
                        case 4:
                            if (tvState != null) {
                                tvState.setText("");
                            }
                            break;
                        case 1:
                            if (tvState != null) {
                                tvState.setText(new StringBuilder(String.valueOf(
                                        task.getClickLimit())).append("%").toString());
                            }
                            break;

                    }
                }
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 从使用情况访问权限设置返回
            case 2:
                if (UsageStatsUtil.hasUsageStatsPermission(context)) {
                    DbManager.getInstance(context).helper.showToast("权限开启成功，可正常获得任务奖励");
                } else {
                    DbManager.getInstance(context).helper.showToast("权限开启失败！");
                }
                break;
        }
    }


    /**
     * Unregisters the sign receiver. Calling it twice, or before registration, raises
     * IllegalArgumentException, which is logged.
     */
    public void destoy() {
        try {
            if (context != null) {
                try {
                    context.unregisterReceiver(finishReceiver);
                } catch (IllegalArgumentException e) {
                    LogUtil.log(e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
