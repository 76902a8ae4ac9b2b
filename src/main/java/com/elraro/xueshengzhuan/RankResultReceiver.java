/*
 * Updates the grab-group list on two broadcasts. On "com.mrhb.robhbsuc", sent by
 * GrabSuccessNavTask, it marks the newest record with status 1 and fills in names and formatted
 * points from the rank JSON, then refreshes, scrolls to the bottom and saves. On
 * "com.mrhb.chaihbsuc" it changes the first record, and only when that record's status is 3. Both
 * paths do nothing when the list is empty.
 */
package com.elraro.xueshengzhuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellator.jh.wall.util.LogUtil;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;

import java.util.HashMap;

//接收排名结果的广播接收者
class RankResultReceiver extends BroadcastReceiver {

    final ActQianghbQun activity;

    RankResultReceiver(ActQianghbQun activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.log("action:" + action);
        if (action.equals("com.mrhb.robhbsuc")) {
            if (activity.records.size() > 0) {
                HashMap<String, Object> map = activity.records.get(activity.records.size() - 1); //最新的在最下

                map.put("status", 1);

                String fastRankInfo = intent.getStringExtra("fastRankInfo");
                String mostRankInfo = intent.getStringExtra("mostRankInfo");

                // Each nickname and point is parsed from the JSON strings put into the broadcast
                // by GrabSuccessNavTask.
                String bestname = JsonUtils.getString(mostRankInfo, "nickname");
                String fastname = JsonUtils.getString(fastRankInfo, "nickname");
                String bestpoint = AppUtils.formatMoney(JsonUtils.getDouble(mostRankInfo, "point"), 2, false);
                String fastpoint = AppUtils.formatMoney(JsonUtils.getDouble(fastRankInfo, "point"), 2, false);

                map.put("bestname", bestname);
                map.put("bestpoint", bestpoint);
                map.put("fastname", fastname);
                map.put("fastpoint", fastpoint);

                //刷新列表
                activity.adapter.notifyDataSetChanged();
                if(activity.adapter.getCount()>0) {
                    // Selecting the last index scrolls the list so the updated newest record is in
                    // view.
                    activity.listView.setSelection(activity.adapter.getCount()-1);//设置选中当前项为底部项
                }

                // Saves after the map is changed, so the stored list matches what is shown.
                activity.saveRecords();
            }
        }

        else if (action.equals("com.mrhb.chaihbsuc")) {
            if (activity.records.size() > 0) {
                HashMap<String, Object> map = activity.records.get(0);

                // Compares as text, so both an Integer 3 and a String "3" match.
                if ("3".equals(map.get("status").toString())) {
                    // A broadcast with no point extra falls back to 1000 before formatting.
                    String bestpoint = AppUtils.formatMoney(intent.getIntExtra("point", 1000), 2, false);

                    map.put("haveChai", 1);
                    map.put("bestpoint", bestpoint);

                    activity.adapter.notifyDataSetChanged();

                    activity.saveRecords();
                }
            }
        }
    }

}
