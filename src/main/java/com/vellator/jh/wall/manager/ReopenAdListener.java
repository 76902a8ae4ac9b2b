/*
 * Converts the list from DOW.getReopenAdList into AdItems and posts them to the Handler as message
 * 1002; an error posts an empty list under the same code. The first callback argument must be a
 * List of Maps, and each map's tasks entry is a JSON array string whose entries set the token, the
 * install date and whether the item is complete. Items without a positive point value, already
 * compensated, or with any task done are left out.
 */
package com.vellator.jh.wall.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dow.android.listener.DataListener;

import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.TaskStatus;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多盟加载应用列表
 */
class ReopenAdListener implements DataListener {
    private final Map adMap;
    private final Handler handler;

    ReopenAdListener(Map adMap, Handler handler) {
        this.adMap = adMap;
        this.handler = handler;
    }

    @Override
    public void onResponse(Object... object) {
        //重新加载广告列表到广告箱
        final List<AdItem> adItems = new ArrayList<>();
        // object must have at least one element, since object[0] is read without a length check.
        if (object != null) {
            List ads = (List) object[0];
            if (ads != null) {
                int len = ads.size();
                for (int i = 0; i < len; i++) {
                    Map singleAd = (Map) ads.get(i);

                    // Removing an entry shifts later entries left, so both i and len step back;
                    // for example, with 3 entries and index 1 removed, i goes back to 1 and len
                    // becomes 2.
                    if (TextUtils.isEmpty(singleAd.get("size").toString())) {
                        ads.remove(singleAd);
                        i--;
                        len--;
                    } else {
                        AdItem item = new AdItem();
                        item.setStatus((short) 1);// 多盟
                        item.setHeaders(singleAd);
                        // id must parse as an int, or parseInt throws out of the callback and no
                        // message is posted.
                        item.setMaxClicks(Integer.parseInt(singleAd.get("id").toString()));// id
                        item.setPackageName(singleAd.get("logo").toString());// logo
                        item.setTitle(singleAd.get("name").toString());// 应用名称
                        item.setCategory(singleAd.get("size").toString());// size
                        item.setSummary(singleAd.get("brife_desc").toString()); // 应用描述
                        item.setTags(singleAd.get("ver").toString());// 版本编号
                        item.setDownloadUrl(singleAd.get("pack_name").toString()); // 包名
                        String executable = singleAd.get("executable").toString();
                        item.setScreenshots(singleAd.get("description").toString());

                        // Only the exact string true gives EXECUTABLE; any other value gives
                        // PENDING.
                        int firstOpen = executable == null
                                || !"true".equals(executable) ? TaskStatus.PENDING
                                : TaskStatus.EXECUTABLE;
                        item.setCount(firstOpen);

                        // 拿出app的任务描述
                        String tasks = singleAd.get("tasks").toString();
                        try {
                            JSONArray mAPPTasks = new JSONArray(tasks);
                            if (mAPPTasks != null && mAPPTasks.length() > 0) {
                                // Each task overwrites token and install date, so the last task's
                                // desc and executable_date are kept, while a single done task
                                // marks the whole item COMPLETED.
                                for (int j = 0, len2 = mAPPTasks.length(); j < len2; j++) {
                                    JSONObject obj = mAPPTasks.getJSONObject(j);
                                    String descStr = obj.optString("desc");// 任务描述
                                    boolean isDone = obj.optBoolean("is_done"); // 是否完成
                                    if (isDone) {
                                        firstOpen = TaskStatus.COMPLETED;

                                    }
                                    String executeStr = obj.optString("executable_date");
                                    item.setToken(descStr);
                                    item.setInstallUrl(executeStr);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the item keeps the values read so
                            // far and goes on to the filters.
                            e.printStackTrace();
                        }

                        //过滤数据处理
                        if (AdCompensation.isCompensated(adMap, item.getDownloadUrl(), item.getToken())) {
                            LogUtil.log("filter");
                            continue;
                        }
                        item.setPoints(StringUtil.toDouble(singleAd.get("point")));
                        // Zero or negative points drop the item; for example, a point of 300 is
                        // kept and becomes 3.0 at the default rate.
                        if (!(item.getPoints() <= 0)) {
                            item.setPoints(JhWallManager.getPoint(item.getPoints()));// 加上积累比例
                            item.setHeaders(singleAd);
                            // Items with a done task are dropped here after scaling.
                            if (firstOpen != TaskStatus.COMPLETED) {
                                item.setCount(firstOpen);
                                adItems.add(item);
                            }
                        }

                    }


                }
            }
        }
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);

    }

    @Override
    public void onError(String err) {
        List<AdItem> adItems = new ArrayList<>(1);
        // The error text is not logged, only a fixed message.
        LogUtil.log("多盟签到加载失败");
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = adItems;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

}
