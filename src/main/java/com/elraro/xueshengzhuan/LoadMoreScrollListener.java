/*
 * Reads the activity's isLoading flag, which RecordLoadPostTask keeps true while full pages keep
 * arriving, and stores the started thread in record.loadThread.
 */
package com.elraro.xueshengzhuan;

import android.widget.AbsListView;

/**
 * 滚动到列表底部时启动加载下一页的线程。
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ActHongbaoRecord record;

    LoadMoreScrollListener(ActHongbaoRecord record) {
        this.record = record;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignored
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only when the list is scrolled and its last row is visible; first 10, visible 5 and
        // total 15 pass, while firstVisibleItem 0 never triggers.
        if (firstVisibleItem <= 0 || firstVisibleItem + visibleItemCount != totalItemCount) return;

        // 还有更多记录可以加载，且线程尚未激活或已经停止，则启动之
        if (this.record.isLoading) {
            // A thread that is still running is left alone, so repeated bottom callbacks start at
            // most one load.
            if (record.loadThread == null || !record.loadThread.isAlive()) {
                record.loadThread = new LoadMoreThread(this);
                record.loadThread.start();
            }
        }
    }

}
