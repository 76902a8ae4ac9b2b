/*
 * Runs on the UI thread after a successful grab. It broadcasts both rank strings for receivers
 * such as RankResultReceiver, opens the result screen with the packet's folder and time, and then
 * closes the grab screen.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;

class GrabSuccessNavTask implements Runnable {

    final GrabRedPacketTask task;

    private final String fastRankInfo;

    private final String mostRankInfo;

    GrabSuccessNavTask(GrabRedPacketTask task, String fastRankInfo,
                       String mostRankInfo) {
        this.task = task;
        this.fastRankInfo = fastRankInfo;
        this.mostRankInfo = mostRankInfo;
    }

    @Override
    public void run() {
        //发送排名信息广播
        Intent intent = new Intent("com.mrhb.robhbsuc");
        // The extras are the raw JSON strings; RankResultReceiver parses a nickname and a point
        // from each.
        intent.putExtra("fastRankInfo", fastRankInfo);
        intent.putExtra("mostRankInfo", mostRankInfo);
        task.activity.sendBroadcast(intent);

        //进入活动结果页面
        Intent intent2 = new Intent(task.activity.context, ActQHBResult.class);
        intent2.putExtra("folder", task.activity.folder); //当前抢红包的文件夹，传递给结果页面
        //红包的时间戳
        intent2.putExtra("time", task.activity.redTime);
        task.activity.context.startActivity(intent2);
        // Finishing after startActivity lets the result screen take the grab screen's place.
        task.activity.finish();
    }

}
