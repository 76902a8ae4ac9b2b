/*
 * Shows a dialog-style window for one offer-wall ad item, starts its download through the ad SDK
 * that matches the item's status code (0 to 4), and reports when the install task is finished.
 * onCreate reads the item, records a click row in the ad position DAO, fills the reward
 * description from cache or from an SDK detail query, and registers the install receivers. A click
 * on the progress view starts the download for that status and registers that SDK's listeners
 * once. onResume checks with the SDK or the server whether the task is complete once enough time
 * has passed since the stored "appInstall<url>" timestamp, and onDestroy unregisters whatever the
 * flags show was registered.
 */
package com.vellator.jh.wall.ui.downstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.dow.android.listener.DownloadListener;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.manager.BaiduOfferManager;
import com.vellator.jh.wall.manager.WallHelper;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.PointItem;
import com.vellator.jh.wall.model.WallOption;
import com.vellator.jh.wall.model2.WallItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.manager.JhWallManager;
import com.vellator.jh.wall.service.ReplaceBroadcastReceiver;
import com.vellator.jh.wall.service.TaskHttpHelper;
import com.vellator.jh.wall.ui.ext.view.TaskPanelFactory;
import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.vellator.jh.wall.util.UsageStatsUtil;
import com.cy.cy.os.PointsChangeNotify;
import com.cy.cy.os.PointsManager;
import com.cy.cy.os.df.AppDetailObject;
import com.cy.cy.os.df.AppExtraTaskObjectList;
import com.cy.cy.os.df.DiyAppNotify;
import com.cy.cy.os.df.DiyOfferWallManager;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.lb.lbsdkwall.manager.TaskInstallManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shujunxsz.AdType;
import com.shujunxsz.DevInit;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listener for the progress view (id 5) and the close button (id 7), which
 * are wired up in onCreate.
 */
public class AlertDownActivity extends Activity implements View.OnClickListener {

  /**
   * Set from the item's download URL in onCreate; updateProgress ignores any report whose package
   * name does not equal it.
   */
  String packageName;

  ViewGroup contentView;
  ReplaceBroadcastReceiver packageAddedReceiver;

  /**
   * Deserialized from the "object" extra; when it or devApp is null, onCreate returns before
   * building any UI.
   */
  AdItem adItem = null;
  /**
   * Comes from the "position" extra; it is stored as the WallOption height and sent in every
   * install broadcast.
   */
  int position = 0;
  /**
   * 0 means idle, 1 means set on the first download click, and 2 means progress reached 100.
   * onClick ignores clicks while it is 1, and onResume puts it back to 0.
   */
  int installState = 0;
  AdJhConfig devApp = null;
  boolean hasPendingCheck;
  /**
   * Comes from the "viewTag" extra and is only sent by the two "2" broadcast variants.
   */
  long viewTag = 0;
  /**
   * Given to LbWallManager.downAppStart and TaskHttpHelper.submitTask so they can post results
   * back to this activity.
   */
  Handler handler = new AlertDownHandler(this);

  /**
   * Looked up by id in onCreate; they stay null when onCreate returns early, so the display
   * methods check for null first.
   */
  TextView descText;
  LinearLayout progressLayout;
  TextView progressText;

  /***
   * 下载广播接收
   */
  private BroadcastReceiver downloadReceiver = new ScoreReceiver(this);
  /***
   * 兼容 DOW下载器
   */
  private DownloadListener downloadListener = new DownloadProgressListener2(this);
  /**
   * Registered with DiyOfferWallManager only for status-2 items, and only on the first download
   * click.
   */
  DiyAppNotify diyNotify = new DiyAppListener(this);
  PointsChangeNotify pointsNotify = new PointsChangeListener3(this);
  /**
   * Each flag makes its SDK listener or receiver register at most once in onClick, and tells
   * onDestroy which ones to unregister.
   */
  boolean diyListenerRegistered = false;
  boolean dowListenerRegistered = false;
  boolean downloadReceiverRegistered = false;
  boolean resumed;
  /**
   * Set in onResume once an install check has run; after that, onRestart restamps the install
   * timestamp each time the user returns.
   */
  boolean returnedFromInstall = false;// 从安装界面返回时
  /**
   * Once true, it stays true: onResume only asks WallHelper while it is still false.
   */
  boolean appInstalled = false;// 应用已安装
  boolean installReported = false;

  @SuppressLint("NewApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must be called before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    getWindow().setBackgroundDrawable(new ColorDrawable(
        android.R.color.transparent));

    // getExtras() must not be null here, so the launching intent has to carry extras.
    position = getIntent().getExtras().getInt("position");
    viewTag = getIntent().getExtras().getLong("viewTag");
    Serializable object = getIntent().getSerializableExtra("object");

    devApp = JhWallManager.getDevApp(this);
    adItem = (AdItem) object;
    // The early return leaves no content view and no receivers. onDestroy handles this because it
    // null-checks adItem and wraps its unregister calls in try blocks.
    if (adItem == null || devApp == null) {
      return;
    }
    packageName = adItem.getDownloadUrl();


    // The card must contain the views with ids 4, 5, 6 and 7 that are looked up below. Id 5 is
    // cast to LinearLayout and later given RelativeLayout.LayoutParams by updateProgress.
    contentView = (ViewGroup) TaskPanelFactory
        .createCloseableTaskCard(this, this.adItem, null, 0,devApp);// 下载弹窗

    setContentView(contentView);

    progressLayout = (LinearLayout) findViewById(5);
    progressText = (TextView) findViewById(6);
    descText = (TextView) findViewById(4);

    findViewById(7).setOnClickListener(this);
    progressLayout.setOnClickListener(this);

    final WindowManager.LayoutParams params = getWindow().getAttributes();
    // The dialog is 80% of the display width, so a 1080 px screen gives 864 px. updateProgress
    // uses the same 0.8 factor to size the bar.
    params.width = (int) (DisplayUtil.getDisplayWidth(this) * 0.8f);
    getWindow().setAttributes(params);

    // On API 14 and above, a tap outside the dialog does not close it.
    if (Build.VERSION.SDK_INT > 13) {
      setFinishOnTouchOutside(false);
    }
    // Saves a click record: URL, position in height, MODE_CLICK in width, and status in sortOrder.
    // The name field gets the ad id, read from a different place for each status. Status 4 leaves
    // the name unset.
    WallOption option = new WallOption();
    option.setUrl(adItem.getDownloadUrl());
    option.setHeight(position);
    if (adItem.getStatus() == 2) {

      option.setName(String.valueOf(adItem.getAppSummary().getAdId()));
    } else if (adItem.getStatus() == 1) {
      option.setName(adItem.getHeaders().get("id").toString());
    } else if (adItem.getStatus() == 3) {

      option.setName(String.valueOf(adItem.getChannel().getAppId()));
    }
    else if (adItem.getStatus() == 0) {

      option.setName(String.valueOf(adItem.getExtraParams().get("appid")));
    }
    option.setWidth(WallOption.MODE_CLICK);
    option.setSortOrder(adItem.getStatus());

    DbManager.getInstance(this).getAdPositionDao().save(option);




    // Statuses 0 and 3 use the item's own description. Status 4 shows a fixed hint: "install and
    // try it for 2 minutes to get a reward". Statuses 1 and 2 use a cached PointItem, or query
    // their SDK when nothing is cached.
    switch (adItem.getStatus()) {
      case 0:
        showDescription(adItem.getDescription(), adItem.getPrice());
        break;
      case 3:

        showDescription(adItem.getDescription(),adItem.getPrice());
        break;
      case 4:

        showPlainDescription("安装后试玩2分钟可获得奖励");
        break;
      case 2: {
        // The cache key is "adInstallDesc" + status + URL, so status 2 with URL "x" gives
        // "adInstallDesc2x". handleAppDetail and handleTasks write to this same key.
        String slotId = String.format("adInstallDesc%d%s", adItem.getStatus(),
            adItem.getDownloadUrl());
        Object cachedData = DbManager.getInstance(this).getCompensationDao().getObject(slotId);
        if (cachedData != null) {
          PointItem point = (PointItem) cachedData;
          showDescription(point.getDate(), point.getPoints());
        } else {
          // Passing false means AppDetailCallback goes down handleAppDetail's description path
          // rather than its finish-check path.
          loadAppDetail(false, adItem);
        }
      }
        break;
      case 1:
        String slotId = String.format("adInstallDesc%d%s", adItem.getStatus(),
            adItem.getDownloadUrl());
        Object cachedData = DbManager.getInstance(this).getCompensationDao().getObject(slotId);
        if (cachedData != null) {
          PointItem point = (PointItem) cachedData;
          showDescription(point.getDate(), point.getPoints());
        } else {
          loadAdDetail(false, adItem);
        }
        break;

    }



    registerInstallReceiver();

    // Stamps "appInstall<url>" with the current time. onResume only runs an install check once
    // more than 4000 ms have passed since this stamp.
    DbManager.getInstance(this).getCompensationDao()
        .putLong(
            StringUtil.formatString("appInstall%s", adItem.getDownloadUrl()),
            System.currentTimeMillis());
    // 安装监听

    packageAddedReceiver = new ReplaceBroadcastReceiver(this);
    // Listens for the system's package-added broadcast. Because that comes from outside the app,
    // the receiver is registered as exported on API 33+, where the flag is required.
    IntentFilter packageAddedIntentFilter = new IntentFilter();
    packageAddedIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    packageAddedIntentFilter.addDataScheme("package");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      this.registerReceiver(packageAddedReceiver, packageAddedIntentFilter, Context.RECEIVER_EXPORTED);
    } else {
      this.registerReceiver(packageAddedReceiver, packageAddedIntentFilter);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();



  }

  /**
   * Status 0 descriptions are parsed as HTML; all other statuses set the text through
   * String.format. Both then append the sign-in hint: come back the next day and sign in through
   * the app sign-in feature. The point argument is not used in this body.
   */
  public void showDescription(String desc, double point) {
    if (descText != null) {
      switch (adItem.getStatus()) {
        case 0:
          descText.setText(Html.fromHtml(desc));
          break;
        default:
          descText.setText(String.format("", desc));
          break;
      }
      descText.append("\n\n如何签到：\n第二天从<应用签到>功能里进行签到获取签到奖励。");

    }
  }

  public void showPlainDescription(String desc) {
    if (descText != null) {
      descText.setText(String.format("", desc));
      descText.append("\n\n如何签到：\n第二天从<应用签到>功能里进行签到获取签到奖励。");
    }
  }

  /**
   * Each action is prefixed with the host package name, and the receiver is not exported on API
   * 33+, so only this app's broadcasts reach it. It is only called for status-0 items.
   */
  public void registerDownloadReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(getPackageName() + ".action_app_download_progress");
    filter.addAction(getPackageName() + ".action.add_score.success");
    filter.addAction(getPackageName() + ".j_android.intent.action.add_downloading_app");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(downloadReceiver, filter);
    }
  }

  /**
   * Adds DmCompleteListener alongside downloadListener; the two are registered together for
   * status-1 items.
   */
  private void registerDownloadListener() {
    DOW.getInstance(this).addMissionListener(this,new DmCompleteListener(this));
  }

  public void registerDiyNotify() {
    PointsManager.getInstance(this).registerNotify(pointsNotify);
  }

  /**
   * The bar width is (display width × 0.8 − 20 dp) × p / 100. With a 1080 px screen at density 3
   * and p = 50, that gives (864 − 60) × 0.5 = 402 px. At 100 or more, installState becomes 2.
   */
  public void updateProgress(int p, String packageName) {
    if (packageName == null || !packageName.equals(this.packageName)) {
      return;
    }

    float touchX = (float) ((DisplayUtil.getDisplayWidth(this) * 0.8f - 20 * getResources().getDisplayMetrics().density)
        * p / 100.0);
    int width = (int) touchX;

    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
    progressLayout.setLayoutParams(lp);
    if (p >= 100) {
      installState = 2;
      progressText.setText("");
    } else {
      progressText.setText(String.format("", p));
    }
  }

  @Override
  public void onClick(View v) {
    // If the task is already completed, the click only closes the dialog.
    if (v.getId() == 5) {
      if (adItem.getCount() == TaskStatus.COMPLETED) {
        finish();
        return;
      }

      // When this returns false, the click does nothing further. After the user grants usage
      // access, onActivityResult with request code 2 clicks the view again.
      if (UsageStatsUtil.requestUsageAccess(this, adItem)) {
        // While installState is 1, further clicks are ignored. It changes only when progress
        // reaches 100 (it becomes 2) or when onResume resets it to 0.
        if(installState != 1) {
          if (installState == 0) {
            installState = 1;
          }

          // Restamps the install time so that onResume's 4000 ms gap is measured from this click.
          DbManager.getInstance(this).getCompensationDao()
              .putLong(
                  StringUtil.formatString("appInstall%s", adItem.getDownloadUrl()),
                  System.currentTimeMillis());

          JhWallManager.setDownLoad(true);
          // Status 0 saves its click with an empty name (onCreate used the appid). It registers
          // the progress receiver once, then downloads by the "name" extra parameter.
          if (adItem.getStatus() == 0) {
            String name = adItem.getExtraParams().get("name").toString();
            WallOption option = new WallOption();
            option.setUrl(adItem.getDownloadUrl());
            option.setHeight(position);
            option.setName("");
            option.setWidth(WallOption.MODE_CLICK);
            option.setSortOrder(adItem.getStatus());
            DbManager.getInstance(this).getAdPositionDao().save(option);
            if (!downloadReceiverRegistered) {
              downloadReceiverRegistered = true;
              registerDownloadReceiver();
            }
            DevInit.download(this, name, AdType.ADLIST,new AddPointsListener2(this));
          } else if (adItem.getStatus() == 3) {
            WallOption option = new WallOption();
            option.setUrl(adItem.getDownloadUrl());
            option.setHeight(position);
            option.setName(String.valueOf(adItem.getChannel().getAppId()));
            option.setWidth(WallOption.MODE_CLICK);
            option.setSortOrder(adItem.getStatus());
            DbManager.getInstance(this).getAdPositionDao().save(option);

            // Status 3 hands the channel app id, download link, URL, handler and position to
            // LbWallManager; onDestroy cancels this download with the same app id.
            LbWallManager.downAppStart(adItem.getChannel().getAppId(), adItem.getChannel()
                .getDownloadLink(), adItem.getDownloadUrl(), 0, this, handler, position);
          } else if (adItem.getStatus() == 1) {
            WallOption opt = new WallOption();
            opt.setUrl(adItem.getDownloadUrl());
            opt.setHeight(position);
            opt.setName(adItem.getHeaders().get("id").toString());
            opt.setWidth(WallOption.MODE_CLICK);
            opt.setSortOrder(adItem.getStatus());
            DbManager.getInstance(this).getAdPositionDao().save(opt);
            // Status 1 registers both DOW listeners only once, then downloads by the numeric "id"
            // header and the "pack_name" header.
            if (!dowListenerRegistered) {
              dowListenerRegistered = true;
              DOW.getInstance(this).registerDownLoadListener(downloadListener);
              registerDownloadListener();
            }
            String name = adItem.getHeaders().get("pack_name").toString();
            DOW.getInstance(this)
                .download(this,
                    StringUtil.toInt(adItem.getHeaders().get("id")),
                    name);
          } else if (adItem.getStatus() == 2) {

            // The Diy listener and the points notify must be registered before openOrDownloadApp
            // so they receive its callbacks.
            if (!diyListenerRegistered) {
              diyListenerRegistered = true;
              DiyOfferWallManager.getInstance(this).registerListener(diyNotify);
              registerDiyNotify();
            }
            DiyOfferWallManager.getInstance(this).openOrDownloadApp(this, adItem.getAppSummary());
            WallOption option = new WallOption();
            option.setUrl(adItem.getDownloadUrl());
            option.setHeight(position);
            option.setName(String.valueOf(adItem.getAppSummary().getAdId()));
            option.setWidth(WallOption.MODE_CLICK);
            option.setSortOrder(adItem.getStatus());
            DbManager.getInstance(this).getAdPositionDao().save(option);

          }
          else if(adItem.getStatus()==4
              &&contentView!=null) {

            // Status 4 needs an offer stored in BaiduOfferManager.offerMap under the item's
            // package name. Without one, it shows the toast "download failed, please try again
            // later".
            if (null != BaiduOfferManager.offerMap&&BaiduOfferManager.offerMap.containsKey(adItem.getPackageName())) {
              com.baidu.mobads.appoffers.b.c baidu =BaiduOfferManager.offerMap.get(adItem.getPackageName());
              baidu.a(contentView, new DownloadCallback(this,baidu));
            }else{
              DbManager.getInstance(this).helper
                  .showToast("下载失败 请稍后在尝试");
            }
          }
        }
      }
    } else if (v.getId() == 7) {
      finish();// 关闭下载弹窗
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 is the usage-access request. When access was granted, it stores
    // "open_authority" as true and replays the progress-view click to continue the download.
    if (requestCode == 2) {
      if (UsageStatsUtil.hasUsageStatsPermission(this)) {
        DbManager.getInstance(this).helper
            .showToast("权限开启成功，可正常获得任务奖励");

        DbManager.getInstance(this).getCompensationDao().putBoolean("open_authority", true);
        if (progressLayout != null) {
          progressLayout.performClick();
        }
      } else {

        DbManager.getInstance(this).helper.showToast("权限开启失败！");
      }
    }
  }

  /**
   * 加载开发者应用详情
   **/
  private void loadAppDetail(final boolean pushTask, final AdItem obj) {
    // Asynchronous. pushTask is handed to AppDetailCallback as the flag that decides which branch
    // of handleAppDetail runs.
    DiyOfferWallManager.getInstance(this).loadAppDetailData(obj.getAppSummary(), new AppDetailCallback(this, pushTask));
  }

  /**
   * When whenFinish is true, SDK task status 2 or 4 counts as completed and 1 as in progress; a
   * completed task sends the finish broadcast. Otherwise it adds up the extra-task points (tasks
   * of 10, 20 and 5 give 35), converts the total with JhWallManager.getPoint, caches the steps
   * text and points under the adInstallDesc key, and shows them.
   */
  void handleAppDetail(AppDetailObject detail, boolean whenFinish) {
    if (whenFinish) {
      WallItem status = new WallItem();
      if (detail.getAdTaskStatus() == 2
          || detail.getAdTaskStatus() == 4) {
        status.setStatus(TaskStatus.COMPLETED);
      } else if (detail.getAdTaskStatus() == 1) {
        status.setStatus(TaskStatus.IN_PROGRESS);
      }

      if (LogUtil.debugEnabled) {
        DbManager.getInstance(this).helper.showToast(
            "有米返回状态 :" + detail.getAdTaskStatus());
      }
      // Only a completed status sends the finish broadcast; any other status shows a toast
      // instead.
      if (status.getStatus() == TaskStatus.COMPLETED) {
        if (progressText != null) {
          progressText.setText("");
        }
        sendInstallFinishBroadcast(position, this.adItem.getDownloadUrl());
      } else {
        DbManager.getInstance(this).helper.showToast("");
      }
    } else {
      AppExtraTaskObjectList extraTaskList = detail.getExtraTaskList();
      int points = 0;
      if (extraTaskList != null && extraTaskList.size() > 0) {
        int size = extraTaskList.size();
        for (int i = 0; i < size; i++) {
          points += extraTaskList.get(i).getPoints();
        }
      }
      PointItem point = new PointItem();
      point.setDate(detail.getTaskSteps());
      point.setPoints(points);
      String slotId = String.format("adInstallDesc%d%s", adItem.getStatus(),
          adItem.getDownloadUrl());
      point.setPoints(JhWallManager.getPoint(point.getPoints()));
      DbManager.getInstance(this).getCompensationDao().putObject(slotId, point, 300);
      showDescription(point.getDate(), point.getPoints());
    }
  }

  /***
   * 查询 DOW 安装结果
   */
  private void loadAdDetail(boolean whenFinished, AdItem adItem) {
    // Asks DOW for the ad's detail using the numeric "id" header, passing whenFinished and the
    // item to the TaskDataListener.
    DOW.getInstance(this)
        .getAdDetail(this,
            StringUtil.toInt(adItem.getHeaders().get("id")), new TaskDataListener(this, whenFinished, adItem));
  }

  /**
   * Parses the "tasks" JSON array. Each done entry is completed, the first entry not done is in
   * progress, and the rest are pending. Throws when the JSON is malformed or an entry has no
   * "point", because getDouble is strict. A missing "tasks" or "setup_tips" key throws a
   * NullPointerException.
   */
  public void handleTasks(HashMap<String, Object> tasks, boolean whenFinished, AdItem adItem)
      throws Exception {
    JSONArray jArray = new JSONArray(tasks.get("tasks").toString());
    double point = 0.0d;
    if (jArray != null && jArray.length() > 0) {
      int length = jArray.length();
      boolean taskIncomplete = false;
      for (int i = 0; i < length; i++) {
        JSONObject obj = jArray.getJSONObject(i);
        String title = obj.optString("desc");
        double p = obj.getDouble("point");
        boolean flag = obj.optBoolean("is_done");
        WallItem status = new WallItem();
        status.setTitle(title);
        if (flag) {
          status.setStatus(TaskStatus.COMPLETED);
        } else if (!taskIncomplete) {
          taskIncomplete = true;
          status.setStatus(TaskStatus.IN_PROGRESS);
        } else {
          status.setStatus(TaskStatus.PENDING);
        }
        // Entry 0 is the install step itself, so only entries from index 1 on count toward the
        // reward: points [5, 10, 20] give 30.
        if (i != 0) {
          point += p;
        }
        // A finish check only looks at entry 0 and returns straight away, so nothing is cached or
        // displayed on that path.
        if (whenFinished && i == 0) {
          if (status.getStatus() == TaskStatus.COMPLETED) {
            if (progressText != null) {
              progressText.setText("");
            }
            sendInstallFinishBroadcast(position, adItem.getDownloadUrl());
          } else {
            DbManager.getInstance(this).helper.showToast("");
          }
          return;
        }
      }
    }
    // The description path stores the setup tips and the converted point total under the same key
    // that onCreate reads.
    PointItem pointItem = new PointItem();
    pointItem.setDate(tasks.get("setup_tips").toString());
    pointItem.setPoints(point);
    pointItem.setPoints(JhWallManager.getPoint(pointItem.getPoints()));
    String slotId = String.format("adInstallDesc%d%s", adItem.getStatus(),
        adItem.getDownloadUrl());
    DbManager.getInstance(this).getCompensationDao().putObject(slotId, pointItem, 300);
    showDescription(pointItem.getDate(), pointItem.getPoints());
  }



  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      isFinishing();
    }
    return false;
  }

  /**
   * Each unregister call is wrapped in try because onCreate may have returned before registering
   * anything.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    resumed = true;
    if (installReceiver != null) {
      try {
        unregisterReceiver(installReceiver);
        installReceiver = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (packageAddedReceiver != null) {
      try {
        unregisterReceiver(packageAddedReceiver);
        installReceiver = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }



    if (adItem!=null
        &&adItem.getStatus() == 3) {

      // Cancels the LbWallManager download that onClick started for status-3 items.
      LbWallManager.downAppCanel(adItem.getChannel().getAppId(), this);
    }

    // The download receiver, DOW listener and Diy listeners were only registered if the matching
    // flag was set in onClick.
    if (downloadReceiverRegistered) {
      try {
        unregisterReceiver(downloadReceiver);
      } catch (Exception exe) {

      }
    }
    if (dowListenerRegistered) {
      DOW.getInstance(this).unRegisterDownloadListener(downloadListener);
    }
    LogUtil.log("detory dialog");
    if (diyListenerRegistered) {
      DiyOfferWallManager.getInstance(this).removeListener(diyNotify);
      PointsManager.getInstance(this).unRegisterNotify(pointsNotify);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }


  /**
   * Runs before onResume, so once returnedFromInstall is set, onResume reads this fresh stamp as
   * the install time.
   */
  @Override
  protected void onRestart() {
    super.onRestart();

    if (returnedFromInstall) {

      DbManager.getInstance(this).getCompensationDao()
          .putLong(
              StringUtil.formatString("appInstall%s", adItem.getDownloadUrl()),
              System.currentTimeMillis());
    }
  }

  /**
   * Resets installState so the progress view accepts a click again. Once the app is found
   * installed, a completed task closes the dialog.
   */
  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;

    if (null != adItem) {
      installState = 0;
      if (!appInstalled) {

        appInstalled = WallHelper.isAppInstalled(this, adItem);
      }
      if (appInstalled) {
        if (progressText != null) {
          progressText.setText("");
        }
      }

      if (appInstalled) {

        if (progressText != null && adItem != null && adItem.getCount() == TaskStatus.COMPLETED) {
          progressText.setText("");
          finish();
          return;
        }

        // The 4000 ms gap decides whether to run a check: with a stamp at 10,000 ms, resuming at
        // 15,000 gives 5,000 and runs it, while resuming at 13,000 does not.
        String slotId = StringUtil.formatString("appInstall%s", adItem.getDownloadUrl());

        long installTime = DbManager.getInstance(this).getCompensationDao().getLong(slotId);
        long curr = System.currentTimeMillis();

        if (installTime > 0 && (curr - installTime) > 4000) {
          if (adItem != null) {
            returnedFromInstall = true;
            if (adItem.getCount() != TaskStatus.COMPLETED) {
              // Restamps before querying, so another resume within 4000 ms does not query again.
              DbManager.getInstance(this).getCompensationDao()
                  .putLong(slotId, curr);
              if (adItem.getStatus() == 2) {

                loadAppDetail(true, adItem);
              } else if (adItem.getStatus() == 1) {

                loadAdDetail(true, adItem);
              } else if (adItem.getStatus() == 3) {
                // The state string "true" sends the finish broadcast and "old" sends the out
                // broadcast. Any other value marks "appBack0<maxClicks>" in the LbWall database
                // and counts the trial total. When the total meets the channel's required count,
                // it submits the task.
                String checkState = LbWallManager.getInstallFinishState(this,adItem.getChannel().getAppId());
                if ("true".equals(checkState)) {
                  progressText.setText("");
                  sendInstallFinishBroadcast(position, adItem.getDownloadUrl());
                } else if ("old".equals(checkState)) {
                  sendInstallOutBroadcast(position, adItem.getDownloadUrl());
                } else {
                  LogUtil.log("");
                  String slotid0 = "appBack0" + adItem.getMaxClicks();
                  WallManager.getInstance(this).getDbHelper().putBoolean(slotid0, true);
                  int taste = TaskInstallManager.getTotal(this, "0", String.valueOf(adItem.getMaxClicks()));
                  LogUtil.log("taste:" + taste);
                  // parseInt throws a NumberFormatException if the channel's required trial count
                  // is not numeric.
                  if (taste >= Integer.parseInt(adItem.getChannel().getRequiredTasteCount())) {

                    TaskHttpHelper.submitTask(this, adItem.getMaxClicks(),
                        "0", handler,
                        adItem.getDownloadUrl(), position, 0, 0, false);
                  } else {
                    DbManager.getInstance(this).helper
                        .showToast("");
                  }
                }
              }
              else if(adItem.getStatus() != 0 && adItem.getStatus()==4) {

                // Status 4 has no SDK check, so it sends a GET request to the wall server with a
                // fixed taskId, the user parameter and the package. HttpInitCallback handles the
                // reply.
                HttpUtils http = new HttpUtils();

                RequestParams params = new RequestParams();
                params.addQueryStringParameter("taskId", "303");
                params.addQueryStringParameter("userId", JhWallManager.getParameter(this));
                params.addQueryStringParameter("pkg",adItem.getDownloadUrl());
                http.send(HttpRequest.HttpMethod.GET, "http://wall-api.example/api/p/juhe/select/baidu/point",
                    params,
                    //通知服务器进行奖励发放
                    new HttpInitCallback(this));
              }
            }
          }
        }
      }
    }
  }

  // ////////////////////////// 安装统计 /////////////////////////
  private BroadcastReceiver installReceiver = new InstallReceiver2(this);

  /**
   * Listens for the finish and out actions that this activity and the SDKs broadcast. It is not
   * exported on API 33+. A priority only affects ordered broadcasts.
   */
  private void registerInstallReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("jhsdk.broadcastreceiverregister.install.finish");
    filter.addAction("jhsdk.broadcastreceiverregister.install.out");
    filter.addAction("weijiasdk.broadcastreceiverregister.install.finish");
    filter.setPriority(Integer.MAX_VALUE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      this.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      this.registerReceiver(installReceiver, filter);
    }
  }

  /**
   * Limited to this app's package. Its action is one in installReceiver's filter, so this
   * activity's own receiver gets it too. The URL is sent under the "packageName" key.
   */
  void sendInstallFinishBroadcast(int pos, String url) {
    Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.finish");
    intent.setPackage(getPackageName());
    Bundle bundle = new Bundle();
    bundle.putInt("position", pos);
    bundle.putString("packageName", url);
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

  final void sendInstallOutBroadcast(int pos, String url) {
    Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.out");
    intent.setPackage(getPackageName());
    Bundle bundle = new Bundle();
    bundle.putInt("position", pos);
    bundle.putString("packageName", url);
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

  /**
   * The "2" variants also carry viewTag, and their actions are not in installReceiver's filter, so
   * only other receivers in the app handle them.
   */
  final void sendInstallOut2Broadcast(int pos, String url) {
    Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.out2");
    intent.setPackage(getPackageName());
    Bundle bundle = new Bundle();
    bundle.putInt("position", pos);
    bundle.putLong("viewTag", viewTag);
    bundle.putString("packageName", url);
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

  final void sendInstallFinish2Broadcast(int pos, String url) {
    Intent intent = new Intent("jhsdk.broadcastreceiverregister.install.finish2");
    intent.setPackage(getPackageName());
    Bundle bundle = new Bundle();
    bundle.putLong("viewTag", viewTag);
    bundle.putInt("position", pos);
    bundle.putString("packageName", url);
    intent.putExtras(bundle);
    sendBroadcast(intent);
  }

}
