/*
 * Picks the endpoint from record.type: 3 for order records, 1 for red-packet records and 2 for
 * invite records, each sent with the version, page index and page size. On code 1 the recordList
 * is parsed by the matching parser into cachedRecords, and RecordLoadPostTask is posted 200 ms
 * later to apply it.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求服务器并解析该页的数据，同时触发更新ListView
 */
class RecordLoadTask implements Runnable {

    final ActHongbaoRecord record;

    RecordLoadTask(ActHongbaoRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        // 每次加载的是一页的新数据，先清空原来的数据，然后再追加
        record.cachedRecords = new ArrayList<>();

        String resp = "";
        String data = "";
        int code = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", AppUtils.getVersionName(record));
        map.put("pageIndex", String.valueOf(record.page));
        map.put("pageSize", String.valueOf(record.pageSize));
        // A type other than 1, 2 or 3 sends no request and leaves resp as the empty string.
        if (this.record.type == 3) {
            resp = record.helper.apiHelper.signRequestWithKey("/mobile/user/orderRecord", this.record.helper.appContext.getString("cookie"), map);
        }

        else if (this.record.type == 1) {
            resp = record.helper.apiHelper.signRequestWithKey("/mobile/user/redbagRecord", this.record.helper.appContext.getString("cookie"), map);
        }

        else if (this.record.type == 2) {
            resp = record.helper.apiHelper.signRequestWithKey("/mobile/user/inviteRecord", this.record.helper.appContext.getString("cookie"), map);
        }

        AppUtils.logDebug(resp);
        code = JsonUtils.getInt(resp, "code");
        data = JsonUtils.getString(resp, "data");
        // Any other code leaves cachedRecords empty.
        if (code == 1) {
            String recordList = JsonUtils.getString(data, "recordList");
            if (this.record.type == 3) {
                record.cachedRecords = this.record.parsePointList(recordList);
            }

            else if (this.record.type == 1) {
                record.cachedRecords = this.record.parseRedPacketList(recordList);
            }

            else if (this.record.type == 2) {
                record.cachedRecords = this.record.parseInviteList(recordList);
            }
        }

        // Posted on failure too, so the loading view is always hidden afterwards.
        record.helper.uiHandler.postDelayed(new RecordLoadPostTask(this), 200);
    }

}
