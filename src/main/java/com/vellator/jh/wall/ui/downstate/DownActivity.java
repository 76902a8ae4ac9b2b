/*
 * Shows the detail panel for one offer passed in the launching Intent, starts its download through
 * one of four offer SDKs chosen by the offer's status code, and watches for the install so an
 * install-finished or install-out broadcast can be sent inside the app. onCreate builds the panel,
 * saves a click record and an install timestamp, and fills the details either directly (status 0
 * and 3) or through an asynchronous detail load (status 1 and 2). A tap on the progress bar starts
 * the download and registers that SDK's listeners once, guarded by the *Registered flags that
 * onDestroy reads to unregister them. onResume checks whether the app is installed and, once more
 * than 5 seconds have passed since the stored timestamp, re-queries task progress and may
 * broadcast completion.
 */
package com.vellator.jh.wall.ui.downstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DownloadListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellator.jh.wall.boot.WallBootstrap;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.model2.WallItem;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.service.ReplaceBroadcastReceiver;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.ui.ext.view.TaskPanelFactory;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.cy.cy.os.PointsChangeNotify;
import com.cy.cy.os.PointsManager;
import com.cy.cy.os.df.AppDetailObject;
import com.cy.cy.os.df.DiyAppNotify;
import com.cy.cy.os.df.DiyOfferWallManager;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownActivity extends Activity implements View.OnClickListener {
    /**
     * Offer read from the "object" extra; onResume checks it for null, while the other paths
     * assume onCreate got past its early return.
     */
    AdItem offer = null;
    /**
     * Taken from the extras and copied into every broadcast this activity sends; it is also saved
     * as the WallOption height.
     */
    int position = 0;
    LinearLayout progressBar;
    TextView statusText;
    TextView tipText;
    TextView nameText;
    TextView tomorrowText;
    TextView balanceText;
    TextView descriptionText;
    /**
     * 0 means idle, 1 means a download was started by a tap, 2 means updateProgress saw 100
     * percent; onClick ignores taps only while it is 1, and onResume resets it to 0.
     */
    int downloadState = 0;
    RelativeLayout rootView;
    AdJhConfig devApp = null;
    boolean resumed;
    /**
     * Only carried in the out2 and finish2 broadcasts.
     */
    long viewTag = 0;
    /**
     * The offer's download URL; updateProgress drops progress events whose key differs, and the
     * cancel flag key is built from it.
     */
    String appKey;
    LinearLayout rewardLayout;
    TextView actionButton;
    ImageView thumbnailOne;
    ImageView thumbnailTwo;
    /**
     * Handed to LbWallManager.downAppStart and TaskHttpHelper.submitTask, which report back
     * through it.
     */
    Handler handler = new DownHandler(this);
    /**
     * When true, closing through view 7 stores an "appcancel" flag keyed by appKey.
     */
    boolean trackCancel;
    boolean pendingFlag, finishedFlag;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bootstraps the wall before any manager or DAO below is used.
        WallBootstrap.init(this);
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position");
        viewTag = bundle.getLong("viewTag");
        Serializable serial = getIntent().getSerializableExtra("object");
        int width = getResources().getDisplayMetrics().widthPixels;
        devApp = JhWallManager.getDevApp(this);
        this.offer = (AdItem) serial;
        // Returning here leaves no content view and no receivers registered; onResume's own null
        // check then makes it do nothing.
        if (offer == null || devApp == null) {
            return;
        }
        appKey = offer.getDownloadUrl();
        // The factory builds the panel and assigns the numeric view ids that the lookups below
        // depend on; changing an id there breaks these casts.
        rootView = TaskPanelFactory.createTaskPanel(this, offer, null, 0, devApp);
        setContentView(rootView);
        progressBar = (LinearLayout) findViewById(5);
        statusText = (TextView) findViewById(6);
        tipText = (TextView) findViewById(92);
        nameText = (TextView) findViewById(91);
        tomorrowText = (TextView) findViewById(93);
        balanceText = (TextView) findViewById(94);
        descriptionText = (TextView) findViewById(100);
        rewardLayout = (LinearLayout) findViewById(1001);
        actionButton = (TextView) findViewById(13);
        // The action button has its own listener, while view 7 and the progress bar (view 5) both
        // route to onClick.
        actionButton.setOnClickListener(new DeepTaskClickListener(this));
        thumbnailOne = (ImageView) findViewById(101);
        thumbnailTwo = (ImageView) findViewById(102);
        findViewById(7).setOnClickListener(this);
        progressBar.setOnClickListener(this);
        // Each thumbnail takes half the width left after 30 dp, and its height follows the
        // screen's aspect ratio; on a 1080×1920 screen at density 3 that is (1080 − 90) / 2 = 495
        // wide and 1920 × 495 / 1080 = 880 high.
        float thumbanilWidth = (width - DisplayUtil.dpToPx(this, 30.0F)) / 2;
        float thumbnailHeight = getResources().getDisplayMetrics().heightPixels * thumbanilWidth / getResources().getDisplayMetrics().widthPixels;
        thumbnailOne.setLayoutParams(new LinearLayout.LayoutParams((int) thumbanilWidth, (int) thumbnailHeight));
        thumbnailTwo.setLayoutParams(new LinearLayout.LayoutParams((int) thumbanilWidth, (int) thumbnailHeight));
        // Saves a click record for this offer: URL, position stored as height, MODE_CLICK stored
        // as width, and status stored as sort order.
        WallOption option = new WallOption();
        option.setUrl(offer.getDownloadUrl());
        option.setHeight(position);

        // The ad id comes from a different place for each status; any other status leaves the name
        // unset.
        if (offer.getStatus() == 2) {// 如果状态为2，说明是迪爱应用
            option.setName(String.valueOf(offer.getAppSummary().getAdId()));
        } else if (offer.getStatus() == 1) { // 如果状态为1，说明是点告应用
            option.setName(offer.getHeaders().get("id").toString());
        } else if (offer.getStatus() == 3) { // 如果状态为3，说明是聚合应用
            option.setName(String.valueOf(offer.getChannel().getAdId()));
        } else if (offer.getStatus() == 0) { // 如果状态为0，说明是元贝应用
            option.setName(String.valueOf(offer.getExtraParams().get("appid")));
        }

        option.setWidth(WallOption.MODE_CLICK);
        option.setSortOrder(offer.getStatus());
        DbManager.getInstance(this).getAdPositionDao().save(option);


        // Status 0 and 3 carry their details in the offer itself; status 1 and 2 load them
        // asynchronously with autoStart false, which only fills text and does not report
        // completion.
        if (offer.getStatus() == 0) {

            showTip(offer.getDescription());
            descriptionText.setText(Html.fromHtml(offer.getExtraParams().get("description").toString()));

            // The thumbnail extra is a JSON array string; only the first two entries are shown,
            // and any parse failure is swallowed so the image views stay empty.
            try {
                JSONArray array = new JSONArray(offer.getExtraParams().get("thumbnail").toString());

                if (array.length() >= 2) {
                    ImageLoader.getInstance().displayImage(array.optString(0), thumbnailOne);
                    ImageLoader.getInstance().displayImage(array.optString(1), thumbnailTwo);
                } else if (array.length() == 1) {
                    ImageLoader.getInstance().displayImage(array.optString(0), thumbnailOne);
                }
            } catch (Exception e) {
            }

        } else if (offer.getStatus() == 3) { // 聚合应用
            showTip(offer.getDescription());

            descriptionText.setText(offer.getChannel().getIntro());

            // Screenshots are a semicolon-separated list, so "a;b;c" yields three entries of which
            // the first two are shown.
            String array[] = offer.getChannel().getScreenshots().split(";");
            if (array.length >= 2) {
                ImageLoader.getInstance().displayImage(array[0], thumbnailOne);
                ImageLoader.getInstance().displayImage(array[1], thumbnailTwo);
            } else if (array.length == 1) {
                ImageLoader.getInstance().displayImage(array[0], thumbnailOne);
            }

            // The extra-reward row is visible only for a positive extra reward.
            if (offer.getChannel().getExtraReward() > 0) {
                rewardLayout.setVisibility(View.VISIBLE);
            } else {
                rewardLayout.setVisibility(View.GONE);
            }

        } else if (offer.getStatus() == 2) { // 初始化迪爱应用数据
            loadDiyDetail(false, offer);
        } else if (offer.getStatus() == 1) {// 初始化点告应用
            loadDowDetail(false, offer);

        }

        registerInstallReceiver();

        // Stores the current time under "appInstall" plus the URL; onResume compares against it
        // and skips progress checks until more than 5 seconds have passed.
        DbManager.getInstance(this).getCompensationDao()
                .putLong(StringUtil.formatString("appInstall%s", offer.getDownloadUrl()), System.currentTimeMillis());

        replaceReceiver = new ReplaceBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        // From API 33 on, registerReceiver needs an explicit export flag; this package-added
        // receiver is exported, while the in-app receivers below are not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(replaceReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(replaceReceiver, intentFilter);
        }
    }

    /**
     * Status 0 text is HTML and is rendered through Html.fromHtml; other statuses pass the text as
     * an argument to String.format. Does nothing until onCreate has looked up tipText.
     */
    public void showTip(String text) {
        if (tipText != null) {
            if (offer.getStatus() == 0) {
                tipText.setText(Html.fromHtml(text));
            } else {
                tipText.setText(String.format("", text));
            }
        }
    }

    /**
     * Action names are prefixed with this app's package name and the receiver is not exported.
     * Called once, on the first status 0 tap, guarded by devRegistered, which onDestroy reads to
     * unregister it.
     */
    public void registerAppReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".action_app_download_progress");
        intentFilter.addAction(getPackageName() + ".action.add_score.success");
        intentFilter.addAction(getPackageName() + ".j_android.intent.action.add_downloading_app");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(appReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(appReceiver, intentFilter);
        }
    }

    /**
     * Called only from the status 1 branch of onClick, together with the download listener
     * registration.
     */
    private void registerMissionListener() {
        DOW.getInstance(this).addMissionListener(this, new DownCompleteListener(this));

    }

    /**
     * Created with the activity but only registered on the first matching tap.
     */
    private BroadcastReceiver appReceiver = new ProgressReceiver(this);

    private DownloadListener downloadListener = new DownloadProgressListener(this);

    /**
     * Scales a 0–100 percentage to the screen width minus 20 dp; on a 1080 px screen at density 3
     * with progress 40, that is (1080 − 60) × 40 / 100 = 408 px.
     */
    public void updateProgress(int progress, String key) {
        // Progress events for other downloads reach the same listener, so only those whose key
        // equals this offer's URL are applied.
        if (key == null || !key.equals(appKey)) return;
        float pwidth = (float) ((DisplayUtil.getDisplayWidth(this) - DisplayUtil.dpToPx(this, 20.0F)) * progress / 100.0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) pwidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setLayoutParams(params);
        // Reaching 100 sets state 2, which onClick does not block, so a later tap can start the
        // open-or-install step again.
        if (progress >= 100) {
            downloadState = 2;
            statusText.setText("");

        } else {
            statusText.setText(String.format("", progress));
        }
    }

    /**
     * Both notifiers are registered together on the first status 2 tap and removed together in
     * onDestroy.
     */
    DiyAppNotify diyNotify = new DiyAppDownloadListener(this);
    PointsChangeNotify pointsNotify = new PointsChangeListener2(this);

    public void registerPointsNotify() {
        PointsManager.getInstance(this).registerNotify(pointsNotify);
    }

    /**
     * Each flag ensures its SDK's listeners are registered at most once per activity and tells
     * onDestroy which ones to remove.
     */
    boolean diyRegistered = false, dowRegistered = false, devRegistered = false;
    boolean shouldCheckInstall = false;// 标记是否已开始检查安装
    /**
     * Registered in onCreate for package additions and unregistered in onDestroy.
     */
    ReplaceBroadcastReceiver replaceReceiver;

    @Override
    public void onClick(View v) {
        // View 5 is the progress bar, which acts as the download button.
        if (v.getId() == 5) {
            // An offer already done closes the panel, except a status 3 offer with an extra
            // reward, which stays open.
            if (offer.getCount() == TaskState.DONE) {
                if (offer.getStatus() != 3) {
                    finish();
                } else {

                    if (offer.getChannel().getExtraReward() == 0) {
                        finish();
                    }
                }
                return;
            }
            // Stops when usage access is not yet granted; onActivityResult repeats this click
            // through performClick once request code 2 returns with the permission granted.
            if (!UsageStatsUtil.requestUsageAccess(this, offer)) {
                return;
            }
            // Blocks repeated taps while a download is running; state 2 passes through unchanged.
            if (downloadState == 1) return;
            if (downloadState == 0) {
                downloadState = 1;
            }
            // Refreshes the install timestamp so onResume's 5-second window starts from this tap.
            DbManager.getInstance(this).getCompensationDao()
                    .putLong(StringUtil.formatString("appInstall%s", offer.getDownloadUrl()), System.currentTimeMillis());

            JhWallManager.setDownLoad(true);
            if (!TextUtils.isEmpty(offer.getDescription())) {
                WallManager.getInstance(this).saveValue("doTaskCue", offer.getDescription());
            }

            if (offer.getStatus() == 0) { // 元贝应用
                // The name extra identifies the app for DevInit.download, and AddPointsListener
                // receives the result.
                String app = offer.getExtraParams().get("name").toString();
                if (!devRegistered) {
                    devRegistered = true;
                    registerAppReceiver();
                }
                DevInit.download(DownActivity.this, app, AdType.ADLIST, new AddPointsListener(this));

            } else if (offer.getStatus() == 3) { // 聚合应用
                // Passes the ad id, download link, download URL, handler and position; results
                // come back through the handler.
                LbWallManager.downAppStart(
                        offer.getChannel().getAdId(),
                        offer.getChannel().getDownloadLink(),
                        offer.getDownloadUrl(),
                        0,
                        this,
                        handler,
                        position);

            } else if (offer.getStatus() == 1) { // 点告应用

                if (!dowRegistered) {
                    dowRegistered = true;
                    DOW.getInstance(this).registerDownLoadListener(downloadListener);
                    registerMissionListener();
                }

                // The package name and numeric id both come from the offer headers;
                // StringUtil.toInt converts the id.
                String packageName = offer.getHeaders().get("pack_name").toString();
                DOW.getInstance(this).download(this, StringUtil.toInt(offer.getHeaders().get("id")), packageName);

            } else if (offer.getStatus() == 2) { // 迪爱应用
                if (!diyRegistered) {
                    diyRegistered = true;
                    DiyOfferWallManager.getInstance(this).registerListener(diyNotify);
                    registerPointsNotify();

                }
                // The app summary tells the SDK which app to open if it is installed or to
                // download if it is not.
                DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, offer.getAppSummary());

            }

        } else if (v.getId() == 7) {
            // View 7 closes the panel, first cancelling a status 3 download.
            if (trackCancel) {
                DbManager.getInstance(this).getCompensationDao().putBoolean("appcancel" + appKey, true);
            }

            if (offer != null && offer.getStatus() == 3) {
                LbWallManager.downAppCanel(offer.getChannel().getAdId(), this);
            }
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) { // 确认是否有授权且是否是自己想要的请求
            if (UsageStatsUtil.hasUsageStatsPermission(this)) {
                DbManager.getInstance(this).helper.showToast("权限开启成功，可正常获得任务奖励");
                // Remembers that the permission was granted under "open_authority".
                DbManager.getInstance(this).getCompensationDao().putBoolean("open_authority", true);
                // Re-runs the download-button path, which now passes the usage access check.
                if (progressBar != null) progressBar.performClick();
            } else {
                DbManager.getInstance(this).helper.showToast("权限开启失败！");
            }
        }
    }

    private void loadDiyDetail(final boolean autoStart, final AdItem offer) {
        // AppDetailListener receives the detail together with autoStart.
        DiyOfferWallManager.getInstance(this).loadAppDetailData(offer.getAppSummary(), new AppDetailListener(this, autoStart));

    }

    /**
     * With autoStart false (from onCreate) it only shows the task steps; with autoStart true (from
     * onResume) it maps the SDK task status, 2 or 4 to DONE and 1 to CURRENT, and only DONE sends
     * the install-finished broadcast.
     */
    void handleDetail(AppDetailObject object, boolean autoStart) {

        if (autoStart) {
            WallItem wallItem = new WallItem();
            if (object.getAdTaskStatus() == 2 || object.getAdTaskStatus() == 4) {
                wallItem.setStatus(TaskState.DONE);
            } else if (object.getAdTaskStatus() == 1) {
                wallItem.setStatus(TaskState.CURRENT);
            }
            // Shows the raw task status only when debug logging is enabled.
            if (LogUtil.debugEnabled) {
                DbManager.getInstance(this).helper.showToast("有米返回状态 :"
                        + object.getAdTaskStatus());
            }

            if (wallItem.getStatus() == TaskState.DONE) {
                if (statusText != null) statusText.setText("");
                sendInstallFinished(position, offer.getDownloadUrl());
            } else {
                DbManager.getInstance(this).helper.showToast("");
            }
        } else {
            showTip(object.getTaskSteps());
        }
    }

    private void loadDowDetail(final boolean autoStart, final AdItem offer) {
        // DetailMapListener receives the detail map together with autoStart and the offer.
        DOW.getInstance(this).getAdDetail(
                this,
                StringUtil.toInt(offer.getHeaders().get("id")),
                new DetailMapListener(this, autoStart, offer));
    }

    /**
     * Reads the keys description, thumbnail, tasks and setup_tips from the detail map; if
     * description, tasks or setup_tips is missing, toString throws and the exception propagates to
     * the caller.
     */
    public void applyTasks(HashMap<String, Object> detail, boolean autoStart, AdItem offer)
            throws Exception {
        descriptionText.setText(detail.get("description").toString());
        try {
            JSONArray array = new JSONArray(detail.get("thumbnail").toString());

            if (array.length() >= 2) {
                ImageLoader.getInstance().displayImage(array.optString(0), thumbnailOne);
                ImageLoader.getInstance().displayImage(array.optString(1), thumbnailTwo);
            } else if (array.length() == 1) {
                ImageLoader.getInstance().displayImage(array.optString(0), thumbnailOne);
            }
        } catch (Exception e) {
        }
        // Each pass overwrites the offer's count, so the value left is that of the last task
        // examined: a done task gives DONE, the first undone task gives CURRENT and later ones
        // PENDING.
        JSONArray tasks = new JSONArray(detail.get("tasks").toString());
        boolean currentTaskDone = false;
        if (tasks != null && tasks.length() > 0) {
            int taskCount = tasks.length();
            for (int i = 0; i < taskCount; i++) {
                JSONObject object = tasks.getJSONObject(i);
                String taskDesc = object.optString("desc");
                double taskPoint = object.getDouble("point");
                boolean taskDone = object.optBoolean("is_done");
                if (taskDone) {
                    offer.setCount(TaskState.DONE);
                } else {
                    if (!currentTaskDone) {
                        currentTaskDone = true;
                        offer.setCount(TaskState.CURRENT);
                    } else {
                        offer.setCount(TaskState.PENDING);
                    }
                }

                // With autoStart, only the first task counts: if it is done the install-finished
                // broadcast is sent, and either way the method returns before the reward text is
                // updated.
                if (autoStart && i == 0) {
                    if (offer.getCount() == TaskState.DONE) {

                        if (statusText != null) statusText.setText("");
                        sendInstallFinished(position, offer.getDownloadUrl());

                        return;
                    } else {
                        DbManager.getInstance(this).helper.showToast("");
                    }
                    return;
                }
                // The loop stops at the second task, whose point becomes the offer weight; for
                // tasks [done, undone, …] it ends with count CURRENT and weight taken from task
                // two.
                if (i == 1) {
                    offer.setWeight(JhWallManager.getPoint(taskPoint));
                    break;
                }

            }
        }

        // Balance is ratio − rating − weight, so ratio 10, rating 3 and weight 2 show 5 in the
        // developer app's unit; with a single task the weight keeps its earlier value.
        tomorrowText.setText("明天再次使用 +"
                + NumberUtil.formatDecimal(offer.getWeight()) + devApp.getUnit());
        balanceText.setText("" + NumberUtil.formatDecimal(offer.getRatio() - offer.getRating() - offer.getWeight())
                + devApp.getUnit());
        showTip(detail.get("setup_tips").toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels a status 3 download, then super handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && offer != null && offer.getStatus() == 3) {
            LbWallManager.downAppCanel(offer.getChannel().getAdId(), this);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = true;
        // Each receiver is unregistered inside its own try block so that one failure does not skip
        // the others; install and replace receivers are nulled after removal.
        if (installReceiver != null) {
            try {
                unregisterReceiver(installReceiver);
                installReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (replaceReceiver != null) {
            try {
                unregisterReceiver(replaceReceiver);
                replaceReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A status 3 download is cancelled again here, so closing through view 7 or back reaches
        // downAppCanel twice.
        if (offer != null && offer.getStatus() == 3) {
            LbWallManager.downAppCanel(offer.getChannel().getAdId(), this);
        }
        // Only the listeners whose registration flag was set are removed.
        if (devRegistered) {
            try {
                unregisterReceiver(appReceiver);
            } catch (Exception e) {
            }
        }
        if (dowRegistered) {
            DOW.getInstance(this).unRegisterDownloadListener(downloadListener);
        }
        LogUtil.log("detory dialog");
        if (diyRegistered) {
            DiyOfferWallManager.getInstance(this).removeListener(diyNotify);
            PointsManager.getInstance(this).unRegisterNotify(pointsNotify);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is false while paused and true after onResume.
        resumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Once a check has started, every restart refreshes the install timestamp, so the onResume
        // that follows sees a timestamp under 5 seconds old and skips the progress check.
        if (shouldCheckInstall) {
            DbManager.getInstance(this).getCompensationDao()
                    .putLong(StringUtil.formatString("appInstall%s", offer.getDownloadUrl()), System.currentTimeMillis());
        }
    }

    /**
     * Once true it stays true, so WallHelper.isAppInstalled is not called again for this activity.
     */
    boolean taskVerified;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (offer == null) return;
        // Resets the download state so that a tap after returning from the installer is accepted.
        downloadState = 0;
        if (!taskVerified) {
            taskVerified = WallHelper.isAppInstalled(this, offer);
        }

        if (taskVerified) {
            if (statusText != null) statusText.setText("");
        }

        if (!taskVerified) {
            if (statusText != null) statusText.setText("");
        } else {
            // A done offer closes the panel under the same rule as onClick.
            if (statusText != null && offer != null && offer.getCount() == TaskState.DONE) {
                statusText.setText("");
                if (offer.getStatus() != 3) {
                    finish();
                } else {

                    if (offer.getChannel().getExtraReward() == 0) {
                        finish();
                    }
                }
                return;
            }

            String key = StringUtil.formatString("appInstall%s", offer.getDownloadUrl());
            long lastInstallTime = DbManager.getInstance(this).getCompensationDao().getLong(key);
            long current = System.currentTimeMillis();
            // A stored value of 0 or less skips the check. For example, tapping at t and returning
            // at t + 3000 does nothing, while returning at t + 8000 checks and resets the
            // timestamp, so a further check needs another 5 seconds.
            if (lastInstallTime > 0 && current - lastInstallTime > 5000 && offer != null) {
                shouldCheckInstall = true;
                if (offer.getCount() != TaskState.DONE) {
                    DbManager.getInstance(this).getCompensationDao().putLong(key, current);
                    // Status 1 and 2 reload their details with autoStart true, which reports
                    // completion.
                    if (offer.getStatus() == 2) { // 迪爱应用
                        loadDiyDetail(true, offer);
                    } else if (offer.getStatus() == 1) { // 点告应用
                        loadDowDetail(true, offer);

                    } else if (offer.getStatus() == 3) { // 聚合应用
                        // "true" sends install-finished and "old" sends install-out; any other
                        // value falls through to counting the app's usage.
                        String flag = LbWallManager.getInstallFinishState(this, offer.getChannel().getAdId());
                        if ("true".equals(flag)) {
                            statusText.setText("");
                            sendInstallFinished(position, offer.getDownloadUrl());
                        } else if ("old".equals(flag)) {
                            sendInstallOut(position, offer.getDownloadUrl());

                        } else {
                            LogUtil.log("");
                            // Marks a return from the app under "appBack0" plus the max-clicks id
                            // in the wall database.
                            String keyC = "appBack0" + offer.getMaxClicks();
                            LogUtil.log("key=" + keyC);
                            WallManager.getInstance(DownActivity.this).getDbHelper().putBoolean(keyC, true);

                            int taste = TaskInstallManager.getTotal(this, "0", String.valueOf(offer.getMaxClicks()));
                            LogUtil.log("taste:" + taste);
                            // Submits only when the usage total reaches the required count, so a
                            // required "3" with a total of 3 submits while a total of 2 shows a
                            // toast; a non-numeric required value makes parseInt throw.
                            if (taste >= Integer.parseInt(offer.getChannel().getRequiredTimes())) {
                                TaskHttpHelper.submitTask(
                                        this,
                                        offer.getMaxClicks(),
                                        "0",
                                        handler,
                                        offer.getDownloadUrl(),
                                        position, 0, 0, false);

                            } else {
                                DbManager.getInstance(this).helper.showToast("");
                            }

                        }
                    }
                }
            }

        }

    }

    /**
     * Registered in onCreate after the null check and unregistered in onDestroy.
     */
    private BroadcastReceiver installReceiver = new InstallReceiver(this);

    private void registerInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the same finish and out actions this activity sends, plus a third finish
        // action, at the highest priority and not exported.
        intentFilter.addAction("jhsdk.broadcastreceiverregister.install.finish");
        intentFilter.addAction("jhsdk.broadcastreceiverregister.install.out");
        intentFilter.addAction("weijiasdk.broadcastreceiverregister.install.finish");
        intentFilter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(installReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(installReceiver, intentFilter);
        }
    }

    /**
     * setPackage limits delivery to this app; callers pass the download URL as packageName.
     */
    void sendInstallFinished(int position, String packageName) {

        Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.finish");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("packageName", packageName);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }


    /**
     * Same payload as sendInstallFinished, under the install-out action.
     */
    final void sendInstallOut(int position, String packageName) {
        Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.out");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("packageName", packageName);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);

    }

    /**
     * Adds viewTag to the payload so that receivers can tell which view started the task.
     */
    final void sendInstallOut2(int position, String packageName) {
        Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.out2");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putLong("viewTag", viewTag);
        bundle.putString("packageName", packageName);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);

    }

    /**
     * Finish counterpart of sendInstallOut2, also carrying viewTag.
     */
    final void sendInstallFinish2(int position, String packageName) {
        Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.finish2");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putLong("viewTag", viewTag);
        bundle.putInt("position", position);
        bundle.putString("packageName", packageName);
        intent.putExtras(bundle);
        this.sendBroadcast(intent);
    }

}
