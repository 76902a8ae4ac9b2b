/*
 * Opens the record list in its invite mode; type 2 makes RecordLoadTask request the invite records
 * and parse them as invite entries.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;
import android.view.View;

class OpenRecordListener implements View.OnClickListener {

    final ActPostHB activity;

    OpenRecordListener(ActPostHB activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 类型2：邀请记录
        Intent it = new Intent(activity, ActHongbaoRecord.class);
        it.putExtra("type", 2);
        it.putExtra("title", "推荐记录");
        activity.startActivity(it);
    }

}
