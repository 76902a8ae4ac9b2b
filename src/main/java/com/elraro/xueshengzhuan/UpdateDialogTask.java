/*
 * Posted by SystemInitTask when a newer version code is reported. On the UI thread it creates an
 * OptionAdapter held in receiverHolder and opens ActUpdate for a result.
 */
package com.elraro.xueshengzhuan;

import android.content.Intent;

import com.elraro.xueshengzhuan.util.OptionAdapter;

class UpdateDialogTask implements Runnable {

    UpdateDialogTask(SystemInitTask systemInitTask) {
        this.task = systemInitTask;
    }

    final SystemInitTask task;

    @Override
    public void run() {
        this.task.cover.receiverHolder = new OptionAdapter(this.task.cover);
        Intent intent = new Intent(this.task.cover, ActUpdate.class);
        // The message is the name field, a newline, a fixed label with the size text, then the
        // description, all taken from the cover fields that SystemInitTask filled.
        intent.putExtra("updateMsg",
                new StringBuilder(String.valueOf("")).append(this.task.cover.spareText).append("\n").
                        append("\u65b0\u7248\u672c\u5927\u5c0f\uff1a").
                        append(this.task.cover.placeholderText).append("").
                        append(this.task.cover.statusText).toString());
        // Request code 1 identifies this result when ActUpdate returns to ActCover.
        this.task.cover.startActivityForResult(intent, 1);
    }
}
