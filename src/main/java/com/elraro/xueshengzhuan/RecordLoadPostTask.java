/*
 * Applies one loaded page on the UI thread: it decides from the page size whether more pages
 * exist, appends the page to the shown list, and switches between the list and the empty view.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class RecordLoadPostTask implements Runnable {

    final RecordLoadTask task;

    RecordLoadPostTask(RecordLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 本次取到的记录不足一页，说明没有更多数据了
        if (task.record.cachedRecords.size() < task.record.pageSize) {
            if (task.record.listView.getFooterViewsCount() > 0) task.record.listView.removeFooterView(task.record.footerView);
            task.record.isLoading = false;
        }
        else {
            if (task.record.listView.getFooterViewsCount() > 0) {
                task.record.footerView.setVisibility(View.VISIBLE);
            }
            task.record.isLoading = true;
            // The page advances only after a full page, so the next RecordLoadTask asks for the
            // following index.
            task.record.page++;
        }

        task.record.records.addAll(task.record.cachedRecords); //添加更多数据
        // The check covers all loaded rows, so an empty last page still leaves earlier rows shown.
        if (task.record.records.size() > 0) {
            task.record.adapter.notifyDataSetChanged();

            task.record.noDataLayout.setVisibility(View.GONE);
            task.record.listView.setVisibility(View.VISIBLE);
            task.record.loadingLayout.setVisibility(View.GONE);
        }

        else {
            task.record.noDataLayout.setVisibility(View.VISIBLE);
            task.record.listView.setVisibility(View.GONE);
            task.record.loadingLayout.setVisibility(View.GONE);
        }
    }

}
