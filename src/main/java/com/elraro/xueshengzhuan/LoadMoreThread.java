package com.elraro.xueshengzhuan;

/**
 * 加载下一页记录的线程。加载期间不再触发加载，RecordLoadPostTask 在取满一页时重新开启。
 */
class LoadMoreThread extends Thread {

    final LoadMoreScrollListener listener;

    LoadMoreThread(LoadMoreScrollListener listener) {
        super(new RecordLoadTask(listener.record));
        this.listener = listener;
        listener.record.isLoading = false;
    }
}
