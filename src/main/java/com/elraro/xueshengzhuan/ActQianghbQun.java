/*
 * Shows the list of red-packet rounds for one folder and keeps it in step with an URL-encoded JSON
 * array stored in that folder's data.txt under sys/sys_info/. onCreate loads names from the
 * datas.json asset, builds the layout, then either restores saved rounds or seeds new ones, and
 * finally starts the RedPacketTimer polling and registers a receiver for the grab and open
 * broadcasts. The public refresh and addRecord methods mark rounds as ended or append rounds; each
 * then saves, notifies the adapter and scrolls to the last row. Tapping a row opens the grab
 * dialog, the open screen or a result screen, depending on the row's status and on which files
 * exist. Every "now" is the device clock minus the stored "shijiancha" offset.
 */
package com.elraro.xueshengzhuan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellator.jh.wall.util.DisplayUtil;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.adapter.RedPacketRecordAdapter;
import com.elraro.xueshengzhuan.schedule.RedPacketTimeHelper;
import com.elraro.xueshengzhuan.schedule.RedPacketTimer;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.StoragePaths;
import com.elraro.xueshengzhuan.util.TitleBars;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActQianghbQun extends ActBase {

    RedPacketTimer timer;
    /**
     * Each map holds time, status, bestname, bestpoint, fastname and fastpoint, plus haveChai on
     * some rows; the adapter is given this same list, so edits show after notifyDataSetChanged.
     */
    List<HashMap<String, Object>> records;
    RedPacketRecordAdapter adapter;
    ListView listView;
    TextView statusText;
    String title;
    /**
     * Subdirectory under sys/sys_info/ that holds data.txt and the per-round files named by round
     * time in seconds.
     */
    String folder;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new RankResultReceiver(this);
    /**
     * Filled by loadTitles; pickRandomName falls back to a fixed name while it is empty.
     */
    ArrayList<String> titles;
    boolean isNewUser;

    /**
     * Only the first line of the asset is read, so the JSON array must sit on one line; any read
     * or parse error is swallowed and leaves titles partial or empty.
     */
    private void loadTitles() {
        try {
            InputStream is = getAssets().open("datas.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String buffer = br.readLine();
            try {
                JSONTokener jsonTokener = new JSONTokener(buffer);
                JSONArray jsonArray = new JSONArray(jsonTokener);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // An element that isn't an object makes the cast or optString throw, and
                        // the inner catch skips just that element.
                        JSONObject obj = (JSONObject) jsonArray.opt(i);
                        String name = obj.optString("dgName");
                        titles.add(name);
                    } catch (Exception ex) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before loadTitles runs, because loadTitles adds to it.
        titles = new ArrayList<String>();
        loadTitles();
        title = getIntent().getStringExtra("title");
        folder = getIntent().getStringExtra("folder");
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        // Assigns listView and statusText, which everything below uses.
        setContentView(buildContentView());
        ((RelativeLayout) findViewById(9999998))
                .setBackgroundColor(getResources().getColor(R.color.green_1_1));

        timer = new RedPacketTimer(this);
        // 读取时间段数组
        int[] timeArr = (int[]) helper.appContext.getObject("timeArr");
        // The slot hours come from the shared app context and must have been stored there as an
        // int array.
        timer.setHours(timeArr);

        records = new ArrayList<HashMap<String, Object>>();
        String recordsStr = AppUtils.readFile(StoragePaths.rootDir
                + "sys/sys_info/" + folder + "/data.txt");
        // With saved data, loadRecords already turns expired rounds into status 2, and saveRecords
        // writes those new statuses back.
        if (!AppUtils.isNullOrEmpty(recordsStr)) {
            // 根据文本显示列表
            recordsStr = URLDecoder.decode(recordsStr);
            loadRecords(recordsStr);
            saveRecords();
        } else {
            // A new user with no saved data first gets a status-3 row with haveChai 0.
            if (isNewUser) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("time", System.currentTimeMillis()
                        - helper.appContext.getLong("shijiancha"));
                map.put("status", 3);
                Random random = new Random();
                // small and max each start in [0.1, 10.0); max then becomes the largest of 201
                // draws, so it nearly always ends close to 10. After the ×100 below, draws of 3.2
                // for small and 9.97 for max give 320 and 997 before AppUtils.formatMoney formats
                // them.
                float small = 0.1f + random.nextFloat() * 9.9f;
                float max = 0.1f + random.nextFloat() * 9.9f;
                for (int i = 0; i < 200; i++) {
                    float b = 0.1f + random.nextFloat() * 9.9f;
                    max = Math.max(b, max);
                }
                max *= 100;
                small *= 100;
                String maxStr = AppUtils.formatMoney(max, 2, false);
                String minStr = AppUtils.formatMoney(small, 2, false);
                map.put("bestname", pickRandomName());
                map.put("bestpoint", maxStr);
                map.put("fastname", pickRandomName());
                map.put("fastpoint", minStr);
                map.put("haveChai", 0);
                records.add(map);
            }
            Date roundTime = new Date(System.currentTimeMillis()
                    - helper.appContext.getLong("shijiancha"));
            // This row takes timer.targetTime as its time and the returned state as its status.
            int state = timer.getRoundState(roundTime);
            // A new user who already has the status-3 row gets no round row unless the state is 0;
            // everyone else always gets one.
            if (state != 0 && isNewUser) {

            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("time", timer.targetTime.getTimeInMillis());
                map.put("status", state);
                Random random = new Random();
                float small = 0.1f + random.nextFloat() * 9.9f;
                float max = 0.1f + random.nextFloat() * 9.9f;
                for (int i = 0; i < 200; i++) {
                    float b = 0.1f + random.nextFloat() * 9.9f;
                    max = Math.max(b, max);
                }
                max *= 100;
                small *= 100;
                String maxStr = AppUtils.formatMoney(max, 2, false);
                String minStr = AppUtils.formatMoney(small, 2, false);
                map.put("bestname", pickRandomName());
                map.put("bestpoint", maxStr);
                map.put("fastname", pickRandomName());
                map.put("fastpoint", minStr);
                records.add(map);
            }
            saveRecords();
        }
        adapter = new RedPacketRecordAdapter(this, records);
        listView.setAdapter(adapter);
        // Scrolls to the newest round, which is always last in the list.
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
        timer.startPolling();
        // 监听抢红包、拆红包成功的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mrhb.robhbsuc");
        intentFilter.addAction("com.mrhb.chaihbsuc");
        // Maximum priority so this receiver is ordered ahead of others for the two actions.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, intentFilter);
    }

    private LinearLayout buildContentView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(0xffe6e6e6);
        // 顶部条
        ll.addView(TitleBars.createTitleBar(this, density, title, false, ""));
        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll.addView(rl);

        listView = new ListView(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setId(1);
        // 7 dp, used both as the list's top and bottom padding and as the divider height.
        int p5 = DisplayUtil.dpToPx(this, 7.0f);
        listView.setPadding(0, p5, 0, p5);
        listView.setDivider(new ColorDrawable(0xffe6e6e6));
        listView.setDividerHeight(p5);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list is placed above the view with id 1; statusText at 203 is also given id 1.
        lp2.addRule(RelativeLayout.ABOVE, 1);
        listView.setLayoutParams(lp2);
        listView.setSelector(new ColorDrawable(android.R.color.transparent));
        listView.setVerticalScrollBarEnabled(false);
        rl.addView(listView);

        statusText = new TextView(this);
        statusText.setId(1);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(this, 50.0f));
        // A 50 dp white status bar pinned to the bottom; showRunning, showCountdown and
        // setStatusText write into it.
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusText.setLayoutParams(lp1);
        statusText.setBackgroundColor(Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(getResources().getColor(R.color.green_1_1));
        statusText.setTextSize(15);
        rl.addView(statusText);
        return ll;
    }

    /**
     * Appends one map per saved object. Any status other than 2 or 3 becomes 2 once corrected now
     * reaches time + 1,800,000 ms (30 minutes). For example, a round at 12:00:00 has ended at
     * 12:30:00 or later. An exception stops the loop and keeps the rows parsed so far.
     */
    private void loadRecords(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                long time = obj.optLong("time");
                int status = obj.optInt("status");

                if (status != 2 && status != 3) {
                    // 判断是否已过时
                    // 抢红包截至时间
                    long endTime = time + 1800000L;
                    if (System.currentTimeMillis()
                            - helper.appContext.getLong("shijiancha") >= endTime) {
                        status = 2;
                    }
                }
                map.put("time", time);
                map.put("bestname", obj.optString("bestname"));
                map.put("bestpoint", obj.optString("bestpoint"));
                map.put("fastname", obj.optString("fastname"));
                map.put("fastpoint", obj.optString("fastpoint"));
                map.put("status", status);
                if (obj.has("haveChai")) {
                    // haveChai is kept as a string here but put as the int 0 in onCreate.
                    map.put("haveChai", obj.optString("haveChai"));
                }
                records.add(map);
            }
        } catch (Exception ex) {
            AppUtils.logDebug("");
        }
    }

    /**
     * Applies the same 30-minute expiry as loadRecords to the in-memory rows, then persists them
     * and redraws the list.
     */
    public void refresh() {
        for (int i = 0; i < records.size(); i++) {
            HashMap<String, Object> map = records.get(i);
            // Parsed through toString because a time can be a Long, and a status an Integer,
            // depending on where the row came from.
            long time = Long.parseLong(map.get("time").toString());
            int status = Integer.parseInt(map.get("status").toString());
            if (status == 2 || status == 3) {
                continue;
            }
            // 判断是否已结束
            long endTime = time + 1800000L;// 抢红包截至时间
            if (System.currentTimeMillis()
                    - helper.appContext.getLong("shijiancha") >= endTime) {
                status = 2;
            }
            map.put("status", status);
        }
        saveRecords();
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * The first round is always added. After that, a time is added only if its whole second is
     * later than the last row's. For example, a last time of 5,500 ms and a new time of 5,900 ms
     * both fall in second 5, so the new one is skipped. New rows start with status 0.
     */
    public void addRecord(long time) {
        if (records.size() <= 0) {
            Random random = new Random();
            float small = 0.1f + random.nextFloat() * 9.9f;
            float max = 0.1f + random.nextFloat() * 9.9f;
            for (int i = 0; i < 200; i++) {
                float b = 0.1f + random.nextFloat() * 9.9f;
                max = Math.max(b, max);
            }
            max *= 100;
            small *= 100;
            String maxStr = AppUtils.formatMoney(max, 2, false);
            String minStr = AppUtils.formatMoney(small, 2, false);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("time", time);
            map.put("bestname", pickRandomName());
            map.put("bestpoint", maxStr);
            map.put("fastname", pickRandomName());
            map.put("fastpoint", minStr);
            map.put("status", 0);
            records.add(map);
            saveRecords();
        } else {
            // 秒相同，不添加
            HashMap<String, Object> lastRecord = records.get(records.size() - 1);
            long lastTime = Long
                    .parseLong(lastRecord.get("time").toString()) / 1000;
            if ((time / 1000) <= lastTime) {
                ;
            } else {
                Random random = new Random();
                float small = 0.1f + random.nextFloat() * 9.9f;
                float max = 0.1f + random.nextFloat() * 9.9f;
                for (int i = 0; i < 200; i++) {
                    float b = 0.1f + random.nextFloat() * 9.9f;
                    max = Math.max(b, max);
                }
                max *= 100;
                small *= 100;
                String maxStr = AppUtils.formatMoney(max, 2, false);
                String minStr = AppUtils.formatMoney(small, 2, false);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("time", time);
                map.put("bestname", pickRandomName());
                map.put("bestpoint", maxStr);
                map.put("fastname", pickRandomName());
                map.put("fastpoint", minStr);
                map.put("status", 0);
                records.add(map);
                // Keeps at most 10 rows: adding an 11th drops the oldest and deletes its
                // "<seconds>" and "me_<seconds>" files from the folder.
                if (records.size() > 10) {
                    long t = Long.parseLong(records.get(0).get("time")
                            .toString());
                    // 删除过期红包文件和结果文件
                    String redEnvelopFile = StoragePaths.rootDir
                            + "sys/sys_info/" + folder + "/" + t / 1000;
                    File rf = new File(redEnvelopFile);
                    if (rf.exists()) {
                        rf.delete();
                    }
                    redEnvelopFile = StoragePaths.rootDir + "sys/sys_info/"
                            + folder + "/me_" + t / 1000;
                    rf = new File(redEnvelopFile);
                    if (rf.exists()) {
                        rf.delete();
                    }
                    records.remove(0);
                }
                saveRecords();
            }
        }
        // Runs even when the time was skipped, so the list still redraws and scrolls.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Picks uniformly from titles, with a new Random on each call.
     */
    private String pickRandomName() {
        String name = "贾师傅";
        if (titles.size() > 0) {
            Random random = new Random();
            int _index = random.nextInt(titles.size());
            name = titles.get(_index);
        }
        return name;
    }

    /**
     * Joins each map's JSONObject text with commas, wraps the result in brackets, and URL-encodes
     * it so onCreate's URLDecoder.decode can read it back. With no rows nothing is written, so an
     * older data.txt stays as it is.
     */
    final void saveRecords() {
        String jsonStr = "";
        for (int i = 0; i < records.size(); i++) {
            HashMap<String, Object> map = records.get(i);
            JSONObject jsonObj = new JSONObject(map);
            if (!AppUtils.isNullOrEmpty(jsonStr)) {
                jsonStr += "," + jsonObj.toString();
            } else {
                jsonStr = jsonObj.toString();
            }
        }
        if (!AppUtils.isNullOrEmpty(jsonStr)) {
            jsonStr = "[" + jsonStr + "]";
            try {
                jsonStr = URLEncoder.encode(jsonStr);
            } catch (Exception ex) {

            }
            AppUtils.writeSysInfoToDir(folder,
                    "data.txt", jsonStr,
                    false);
        }
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    public void showRunning() {
        statusText.setText("抢红包进行中...");
    }

    /**
     * Zero-pads each part below 10; for example, 1, 5 and 9 show as 01:05:09.
     */
    public void showCountdown(int hour, int miniute, int second) {
        statusText.setText("倒计时："
                + (hour < 10 ? ("0" + hour) : hour)
                + ":"
                + (miniute < 10 ? ("0" + miniute) : miniute)
                + ":"
                + (second < 10 ? ("0" + second) : second));
    }

    /**
     * Positions at or past the list size are ignored.
     */
    public void onRecordClick(int pos) {
        if (pos < records.size()) {
            HashMap<String, Object> obj = records.get(pos);
            int status = (Integer) obj.get("status");
            // 是否是新用户领取红包的记录
            if (status == 3) {
                long t = Long.parseLong(obj.get("time").toString());
                String redEnvelopFile = StoragePaths.rootDir + "sys/sys_info/"
                        + "newuserpoint";
                if (new File(redEnvelopFile).exists()) {
                    // 跳到红包结果页面
                    Intent it = new Intent(ActQianghbQun.this,
                            ActQHBResult.class);
                    it.putExtra("time", t);
                    it.putExtra("type", 3);
                    startActivity(it);
                } else {
                    Intent it = new Intent(ActQianghbQun.this,
                            ActChaihongbao.class);
                    it.putExtra("time", t);
                    it.putExtra("status", 3);
                    it.putExtra("qhbTimeIndex", RedPacketTimeHelper.getInstance(this).getSlotIndex(
                            new Date(System.currentTimeMillis() - helper.appContext.getLong("shijiancha"))));
                    it.putExtra("folder", folder);
                    startActivity(it);
                }
            } else {
                long t = Long.parseLong(obj.get("time").toString());
                // The per-round file is named by the round time in seconds. While it is missing,
                // the grab dialog opens; once it exists, result type 1 opens.
                String redEnvelopFile = StoragePaths.rootDir
                        + "sys/sys_info/" + folder + "/" + (t / 1000);
                if (!new File(redEnvelopFile).exists()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(t));
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int timeIndex = -1;
                    // Finds the slot of the round's hour (1-based, as RedPacketTimeHelper counts
                    // them). It stays -1 if the hour isn't scheduled.
                    for (int i = 0; i < timer.getHours().length; i++) {
                        if (hour == timer.getHours()[i]) {
                            timeIndex = i + 1;
                            break;
                        }
                    }
                    Intent it = new Intent(ActQianghbQun.this,
                            ActQianghongbao.class);
                    it.putExtra("time",
                            Long.parseLong(obj.get("time").toString()));
                    it.putExtra("status",
                            Integer.parseInt(obj.get("status").toString()));
                    // Is -1 when the round's hour is not one of the timer's hours.
                    it.putExtra("qhbTimeIndex", timeIndex);
                    it.putExtra("folder", folder);
                    startActivity(it);
                } else {
                    // 跳到红包结果页面
                    Intent it = new Intent(ActQianghbQun.this,
                            ActQHBResult.class);
                    it.putExtra("time", t);
                    it.putExtra("type", 1);
                    it.putExtra("folder", folder);
                    startActivity(it);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            AppUtils.logDebug("停止计时");
            timer.stopTimers();
        }
        if (receiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
                // registered, for example when onCreate stopped before registering it.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                LogUtil.log(ex.getMessage());
            }
        }
    }
}
