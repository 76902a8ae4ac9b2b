package com.elraro.xueshengzhuan;

import android.content.Intent;

/**
 * After a grab on ActQianghongbao2: reports the ranks as GrabSuccessNavTask does and opens the
 * result page.
 */
class RedeemSuccessNavTask implements Runnable {

    final RedeemRunnable task;

    private final String fastRankInfo;

    private final String mostRankInfo;

    RedeemSuccessNavTask(RedeemRunnable task, String fastRankInfo, String mostRankInfo) {
        this.task = task;
        this.fastRankInfo = fastRankInfo;
        this.mostRankInfo = mostRankInfo;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.mrhb.robhbsuc");
        intent.putExtra("fastRankInfo", fastRankInfo);
        intent.putExtra("mostRankInfo", mostRankInfo);
        task.activity.sendBroadcast(intent);

        Intent result = new Intent(task.activity, ActQHBResult.class);
        result.putExtra("folder", task.activity.folder);
        result.putExtra("time", task.activity.time);
        task.activity.startActivity(result);
        task.activity.finish();
    }

}
