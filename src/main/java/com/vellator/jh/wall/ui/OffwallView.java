/*
 * Builds a three-column ad grid inside the given layout, fills it with per-platform ad lists, and
 * opens a detail screen when an item is tapped. loadAD reuses a cached config from the database,
 * or asks a server for one through OffwallRequestCallback; initData then hands the config to
 * OfferWallLoader. Each platform's result, a Message whose what is the status and whose obj is the
 * list, goes through addInstallTask. That method bumps acCount, trims and appends, and calls
 * initListView. Once acCount reaches sdkAll, initListView reorders by adOrder and posts what=2 to
 * the host handler. An install receiver is registered at construction, so the host must call
 * destoy.
 */
package com.vellator.jh.wall.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.manager.OfferWallLoader;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.service.MyAccessibilityService;
import com.vellator.jh.wall.ui.adapter.TaskAdapter;
import com.vellator.jh.wall.ui.downstate.AlertDownActivity;
import com.vellator.jh.wall.ui.downstate.DownActivity;
import com.vellator.jh.wall.ui.downstate.WJGameActivity;
import com.vellator.jh.wall.ui.ext.view.GridViewWithHeaderAndFooter;
import com.vellator.jh.wall.util.ClickThrottle;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 广告中心
 */
public class OffwallView implements AdapterView.OnItemClickListener {
    /**
     * Fixed id given to the grid so other children of the RelativeLayout can be placed relative to
     * it.
     */
    public static final int LISTVIEW_ID = 123456;
    public Activity context = null;//上下文
    RelativeLayout root;
    View footView;
    public GridViewWithHeaderAndFooter gridViewMain;//列表
    /**
     * Null until initAdapter runs; later code edits it in place and then calls
     * adapter.notifyDataSetChanged.
     */
    public List<AdItem> tasks;//任务list

    /**
     * 统计请求广告数量
     */
    AtomicInteger acCount = new AtomicInteger(0);

    /**
     * 统计所有广告平台的数量
     */
    int sdkAll = 4;
    /**
     * 分页数量
     */
    int pageSize = 40;

    /**
     * Host handler, may be null; gets what=1 after every list update and what=2 1200 ms after all
     * platforms have reported.
     */
    public Handler mHandler;

    /**
     * 判断是否加载平台：自有sdk
     */
    private boolean isLoadWeijia = true;


    /**
     * 判断是否加载平台：点乐
     */
    private boolean isLoadDianle = true;

    /**
     * 判断是否加载平台：多盟
     */
    private boolean isLoadDuomeng = true;

    /**
     * 判断是否加载平台：有米
     */
    private boolean isLoadYoumi = true;

    /**
     * 判断是否加载平台：百度
     */
    private boolean isLoadBaidu = true;


    /**
     * Colon-separated numeric codes; loadAdByOrder parses each with Integer.parseInt, so a
     * non-numeric part throws NumberFormatException.
     */
    private String adOrder;
    //根据获取到的参数，进行加载相应的广告
    public AdJhConfig devApp = null;
    //用户广告浏览的时间戳
    public long viewTag;

    //判断显示完了组数

    int allSize = 0;

    /**
     * Null until initAdapter; initListView skips all display work while it is null.
     */
    TaskAdapter adapter = null;

    public static final int OFFER = 8;
    /**
     * 下载状态判断handler
     */
    public Handler handler = new OffwallViewHandler(this);

    public boolean isLoadWeijia() {
        return isLoadWeijia;
    }


    public void setLoadWeijia(boolean isLoadWeijia) {
        this.isLoadWeijia = isLoadWeijia;
    }


    public boolean isLoadDianle() {
        return isLoadDianle;
    }


    /**
     * Read only by loadAD on the cached path, and only before the SDK init flag is set, so it must
     * be set before the first loadAD.
     */
    public void setLoadDianle(boolean isLoadDianle) {
        this.isLoadDianle = isLoadDianle;
    }


    public boolean isLoadDuomeng() {
        return isLoadDuomeng;
    }


    public void setLoadDuomeng(boolean isLoadDuomeng) {
        this.isLoadDuomeng = isLoadDuomeng;
    }


    public boolean isLoadYoumi() {
        return isLoadYoumi;
    }


    public void setLoadYoumi(boolean isLoadYoumi) {
        this.isLoadYoumi = isLoadYoumi;
    }


    public boolean isLoadBaidu() {
        return isLoadBaidu;
    }


    public void setLoadBaidu(boolean isLoadBaidu) {
        this.isLoadBaidu = isLoadBaidu;
    }


    public String getAdOrder() {
        return adOrder;
    }


    /**
     * initData overwrites this with the config's order whenever it runs with a config.
     */
    public void setAdOrder(String adOrder) {
        this.adOrder = adOrder;
    }

    /**
     * Read only by initListView; while empty, the reload after an all-empty round never happens.
     */
    String wjAppId;

    public OffwallView(Activity context, RelativeLayout root, View footView, int pageSize, Handler handler) {
        this.pageSize = pageSize;
        // A pageSize of 0 becomes 100; any other value is kept as given.
        if (this.pageSize == 0) {
            this.pageSize = 100;
        }
        this.context = context;
        this.root = root;
        this.footView = footView;
        // Needs context, root and footView already assigned, because it builds the grid and adds
        // it to root immediately.
        initListViewOne();
        this.mHandler = handler;
        initSet();
    }


    private void initSet() {
        // Timestamp of this view's creation, sent as the "viewTag" extra with every item click.
        viewTag = System.currentTimeMillis();
        initFinishBroadcast();
    }

    /**
     * @函数功能: 加载渠道
     * @函数名称:loadAD
     */
    public void loadAD() {
        // Reset so a new round counts platform replies and shown items from zero.
        acCount.set(0);
        allSize = 0;
        //读取缓存
        if ("true".equals(DbManager.getInstance(context).getCompensationDao().getString("appDataCache"))) {
            // Cached path: taken only when the stored flag string equals "true" and a config row
            // exists; otherwise it falls through to the HTTP request.
            devApp = DbManager.getInstance(context).getDevAppDao().queryLatest();
            if (devApp != null) {
                // 初始化相关SDK
                if (!JhWallManager.isInitSDK()) {
                    LogUtil.log("尚未初始化sdk，先初始化");
                    String channel = JhWallManager.getParameter(context);
                    Map<Integer, Integer> indexMap = devApp.getChannelIndex();
                    if (indexMap != null) {
                        if (indexMap.containsKey(11)) {
                            // 点乐
                            if (isLoadDianle()) {
                                JhWallManager.initDianle(context, JhWallManager.getDianleKey(context), channel);
                            }
                        }
                    }
                    if (indexMap != null) {
                        if (indexMap.containsKey(13)) {
                            // 有米
                            if (isLoadYoumi()) {
                                JhWallManager.initYoumi(context.getApplicationContext(), JhWallManager.getYoumiKey(context), JhWallManager.getYoumiId(context), channel);
                            }
                        }
                    }
                    // Marked initialized even when neither channel key 11 nor 13 was present, so
                    // later loads skip this block.
                    JhWallManager.setInitSDK(true);
                } else {
                    LogUtil.log("已经初始化过sdk");
                }

                // The list and adapter must exist before initData starts the loader, since results
                // are appended to tasks; return skips the HTTP request.
                initAdapter();
                initData();
                return;
            }
        }

        LogUtil.log("init data");
        // No cache: GET with the app id and package name; OffwallRequestCallback handles the
        // reply, so nothing is shown until it runs.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", JhWallManager.getAppId(context));
        String appPackageName = context.getPackageName();
        if (appPackageName != null) {
            requestParams.addQueryStringParameter("packageName", appPackageName);
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.wall.example/LbWall/api/v1/adTask/jh/getApp", requestParams, new OffwallRequestCallback(this));
    }

    public void initData() {
        //初始化页面
        if (devApp != null) {
            // Number of expected platform replies. With 3 channel entries, initListView finishes
            // only on the third addInstallTask; with an empty map, the first reply already counts
            // as complete.
            sdkAll = devApp.getChannelIndex().size();
            adOrder = devApp.getJuheOrder();
            LogUtil.log("sdkAll:" + sdkAll);
            // Sets a cache flag with an expiry argument of 60 * 30 = 1800.
            DbManager.getInstance(context).getCompensationDao().put("installInitDataCache", "true", 60 * 30);
            // 请求广告
            OfferWallLoader.showOffers(this, context, handler, devApp);
        }
    }

    public void initListViewOne() {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // Spacing scales with screen width against a 414 reference, e.g. 1080 px wide gives 1080 *
        // 19 / 414 = 49.56, truncated to 49 px.
        int padding = (int) (context.getResources().getDisplayMetrics()
                .widthPixels * 19.0f / 414.0f);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridViewMain = new GridViewWithHeaderAndFooter(context);
        gridViewMain.setBackgroundColor(Color.WHITE);
        gridViewMain.setVerticalScrollBarEnabled(false);
        gridViewMain.setId(LISTVIEW_ID);
        gridViewMain.setLayoutParams(relativeParams);
        gridViewMain.setHorizontalSpacing(padding);
        gridViewMain.setVerticalSpacing(padding);
        gridViewMain.setSelector(android.R.color.transparent);
        gridViewMain.setNumColumns(3);
        // Taps come back to onItemClick in this class.
        gridViewMain.setOnItemClickListener(this);
        root.addView(gridViewMain);
        if (footView != null) {
            gridViewMain.addFooterView(footView);
        }
    }

    public void initAdapter() {
        // Replaces any earlier list, so items from a previous round are dropped when loadAD takes
        // the cached path again.
        tasks = new ArrayList<>();
        adapter = new TaskAdapter(tasks, context, devApp, this);
        gridViewMain.setAdapter(adapter);
    }

    /**
     * ListView通知消息
     *
     * @param size
     * @函数名称:initListView
     */
    public void initListView(int size) {
        // 重新拉取广告列表
        if (acCount.get() >= sdkAll && tasks.size() <= 0 && !StringUtil.isEmpty(wjAppId)) {
            // 判断是否已经加载所有SDK，且全部无广告，则重新加载
            //组装APPId
            LbWallManager.setAppId(context, wjAppId);
            // All platforms replied and the list is empty: switch the app id and run loadAD again,
            // which starts a fresh round.
            acCount.set(0);
            tasks.clear();
            LogUtil.log("jh wxxxx");
            loadAD();
        } else {
            // 判断是否到达设置 的广告数量
            if (adapter != null) {
                // 分页大小
                if (this.pageSize > 0 && allSize < this.pageSize) {
                    // 当前已经到达指定分页条数
                    if (this.pageSize > 0 && tasks.size() > this.pageSize) {
                        // Keeps only the first pageSize items, e.g. pageSize 40 with 45 items
                        // removes positions 40 to 44.
                        List<AdItem> removeAdsTemp = new ArrayList<AdItem>();
                        for (int i = this.pageSize; i < tasks.size(); i++) {
                            removeAdsTemp.add(tasks.get(i));
                        }
                        // 移除掉多余的广告
                        for (AdItem ad : removeAdsTemp) {
                            tasks.remove(ad);
                        }
                    }
                    // Counts items added in this call; once allSize reaches pageSize the else
                    // branch runs and this total stops growing.
                    allSize += size;
                    // Last platform has replied: reorder, refresh, and tell the host to update
                    // states after 1200 ms.
                    if (acCount.get() >= sdkAll) {
                        if (!TextUtils.isEmpty(adOrder)) {
                            loadAdByOrder();
                        }
                        adapter.notifyDataSetChanged();
                        gridViewMain.setVisibility(View.VISIBLE);
                        // 激活状态
                        if (mHandler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessageDelayed(msg, 1200);// 状态刷新
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        gridViewMain.setVisibility(View.VISIBLE);
                    }
                    // loading
                    if (mHandler != null) {
                        // what=1 is sent on every call, complete or not.
                        Message msg2 = new Message();
                        msg2.what = 1;
                        mHandler.sendMessage(msg2);
                    }
                } else {
                    // 当前已经到达指定分页条数
                    if (this.pageSize > 0 && tasks.size() > this.pageSize) {
                        List<AdItem> removeAdsTemp = new ArrayList<AdItem>();
                        for (int i = this.pageSize; i < tasks.size(); i++) {
                            removeAdsTemp.add(tasks.get(i));
                        }
                        // 移除掉多余的广告
                        for (AdItem ad : removeAdsTemp) {
                            tasks.remove(ad);
                        }
                    }
                    // 如果所有SDK加载完成，则再判断广告个数是否达到规定个数
                    if (acCount.get() >= sdkAll) {
                        if (!TextUtils.isEmpty(adOrder)) {
                            loadAdByOrder();
                        }
                        adapter.notifyDataSetChanged();
                        gridViewMain.setVisibility(View.VISIBLE);
                        //处理激活状态数据
                        if (mHandler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessageDelayed(msg, 1200);// 状态
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        gridViewMain.setVisibility(View.VISIBLE);
                    }
                    if (mHandler != null) {
                        Message msg3 = new Message();
                        msg3.what = 1;
                        mHandler.sendMessage(msg3);
                    }
                }
            }
        }
    }


    /**
     * @param tasks
     * @函数名称:addTaskList
     */
    public void addTaskList(ArrayList<AdItem> tasks) {
        // Status 3 items with task type 2 are held back and sent to this view's handler as
        // what=16; all others are appended directly, with no trimming or acCount change. E.g. 5
        // items with one such item adds 4 to the grid.
        if (this.tasks != null) {
            ArrayList tempList = new ArrayList();
            for (AdItem task : tasks) {
                if (task.getStatus() == 3) {
                    if (task.getChannel().getTaskType() == 2) {
                        tempList.add(task);
                    } else {
                        this.tasks.add(task);
                    }
                } else {
                    this.tasks.add(task);
                }
            }

            // Assumes initAdapter ran; tasks non-null implies adapter was set with it.
            adapter.notifyDataSetChanged();
            gridViewMain.setVisibility(View.VISIBLE);
            //处理激活状态数据
            if (tempList.size() > 0) {
                Message msg = new Message();
                msg.what = 16;
                msg.obj = tempList;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        }
        // loading
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    public List<AdItem> getBySize(List<AdItem> tasks, int status) {
        // Trims the given list in place to the config's limit for that status and returns the same
        // list, e.g. limit 5 with 8 items keeps the first 5.
        int size = devApp.getPageSizeFor(status);
        if (tasks.size() > size) {
            List<AdItem> removeAdsTemp = new ArrayList<AdItem>();
            for (int i = size; i < tasks.size(); i++) {
                removeAdsTemp.add(tasks.get(i));
            }
            // 移除掉多余的广告
            for (AdItem ad : removeAdsTemp) {
                tasks.remove(ad);
            }
            return tasks;
        } else {
            return tasks;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or past tasks.size() belong to the footer and are ignored.
        if (tasks != null && tasks.size() > 0) {
            if (position >= tasks.size()) {
                return;
            }
            // Rapid repeat taps are dropped by ClickThrottle.
            if (!ClickThrottle.isFastClick()) {
                onItemClick(position);
            }
        }
    }

    public void onItemClick(int position) {
        // Set before routing, so it changes even when only the toast is shown.
        MyAccessibilityService.INVOKE_TYPE = 2;
        AdItem task = tasks.get(position);
        // Routing: status 3 with type 1 shows a toast only; status 3 with type 3 opens the game
        // screen; any other status except 4 opens DownActivity; status 4 opens AlertDownActivity.
        if (task.getStatus() == 3 && task.getChannel().getTaskType() == 1) {
            DbManager.getInstance(context).helper.showToast("该任务为深度任务");
        } else {
            // 游戏试玩页面
            if (task.getStatus() == 3 && task.getChannel().getTaskType() == 3) {
                // Each screen gets the task as "object", viewTag, and a bundle with the status as
                // "qudaoType" and the grid position.
                Intent intent = new Intent(context, WJGameActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("object", task);
                intent.putExtra("viewTag", viewTag);
                bundle.putInt("qudaoType", task.getStatus());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (task.getStatus() != 4) {
                Intent intent = new Intent(context, DownActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("object", task);
                intent.putExtra("viewTag", viewTag);
                bundle.putInt("qudaoType", task.getStatus());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context,
                        AlertDownActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("object", task);
                intent.putExtra("viewTag", viewTag);
                bundle.putInt("qudaoType", task.getStatus());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        }
    }

    final void addInstallTask(Message message) {
        // Counted before the null check, so a reply still counts toward sdkAll when tasks is null.
        int count = acCount.incrementAndGet();
        LogUtil.log("count:" + count);
        if (tasks != null) {
            List<AdItem> ads = (List<AdItem>) message.obj;
            // A null list counts as an empty reply, so completion can still be reached.
            if (ads == null) {
                ads = new ArrayList<AdItem>();
            }
            if (LogUtil.debugEnabled) {
                LogUtil.log("安装数:" + message.what + " " + ads.size());
            }
            // Page already full: the list is emptied but still passed on, so initListView runs its
            // completion checks. E.g. pageSize 40 and allSize 42 adds nothing.
            if (allSize >= pageSize) {
                // 超出分页广告时，只记录数量
                ads.clear();
            }
            // message.what doubles as the status key for the per-status limit.
            ads = getBySize(ads, message.what);
            tasks.addAll(ads);
            // Passes the size after trimming, which is what allSize accumulates.
            initListView(ads.size());
        }
    }


    /**
     * 按照顺序加载
     */
    private void loadAdByOrder() {
        // Rebuilds the list by order code: 11 takes status 0, 12 status 1, 13 status 2, 14 status
        // 3 except type 2, 15 status 4. E.g. "13:11" puts status 2 items before status 0. Items
        // whose code is absent are dropped, and a repeated code repeats its items.
        List<AdItem> tempList = new ArrayList<AdItem>();
        String orderArray[] = adOrder.split(":");
        for (int i = 0; i < orderArray.length; i++) {
            if (11 == Integer.parseInt(orderArray[i])) {
                for (AdItem task : tasks) {
                    if (task.getStatus() == 0) {
                        tempList.add(task);
                    }
                }
            }
            if (12 == Integer.parseInt(orderArray[i])) {
                for (AdItem task : tasks) {
                    if (task.getStatus() == 1) {
                        tempList.add(task);
                    }
                }
            }
            if (13 == Integer.parseInt(orderArray[i])) {
                for (AdItem task : tasks) {
                    if (task.getStatus() == 2) {
                        tempList.add(task);
                    }
                }
            }
            if (14 == Integer.parseInt(orderArray[i])) {
                for (AdItem task : tasks) {
                    if (task.getStatus() == 3 && task.getChannel().getTaskType() != 2) {
                        tempList.add(task);
                    }
                }
            }
            if (15 == Integer.parseInt(orderArray[i])) {
                for (AdItem task : tasks) {
                    if (task.getStatus() == 4) {
                        tempList.add(task);
                    }
                }
            }
        }
        //游戏试玩
        for (AdItem task : tasks) {
            // Status 10000 items always go last, whatever the order string says.
            if (task.getStatus() == 10000) {
                tempList.add(task);
            }
        }
        // Contents are replaced in place, so the list reference held here stays the same.
        tasks.clear();
        tasks.addAll(tempList);
        tempList.clear();
    }

    /**
     * @函数功能: 销毁广播
     * @函数名称:destoyBroadcast
     */
    public void destoyBroadcast() {
        // finishReceiver is left set, so a repeat call tries again and only logs the
        // IllegalArgumentException.
        if (finishReceiver != null) {
            try {
                context.unregisterReceiver(finishReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.log(e.getMessage());
            }
        }
    }

    /**
     * @函数功能: 销毁广播
     * @函数名称:destoy
     */
    public void destoy() {
        if (context != null && finishReceiver != null) {
            try {
                context.unregisterReceiver(finishReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.log(e.getMessage());
            }
            // Nulled so repeat calls, and a later destoyBroadcast, do nothing.
            finishReceiver = null;
        }
    }

    /**
     * 广告下载完成数量监听
     */
    private BroadcastReceiver finishReceiver = new OffwallInstallReceiver(this);

    private void initFinishBroadcast() {
        IntentFilter filter = new IntentFilter();
        // Listens for two install broadcast actions at the highest priority.
        filter.addAction("jhsdk.broadcastreceiverregister.install.finish2");
        filter.addAction("jhsdk.broadcastreceiverregister.install.out2");
        filter.setPriority(Integer.MAX_VALUE);
        // API 33 and up registers as not exported; older versions require senders to hold a
        // permission named after this app's package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(finishReceiver, filter, context.getPackageName() + ".permission.C2D_MESSAGE", null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here; only request code 2 is handled, by
        // checking usage stats access and showing a toast.
        if (requestCode == 2) {
            if (UsageStatsUtil.hasUsageStatsPermission(context)) {
                DbManager.getInstance(context).helper.showToast("权限开启成功，可正常获得任务奖励");
            } else {
                DbManager.getInstance(context).helper.showToast("权限开启失败！");
            }
        }
    }
}
