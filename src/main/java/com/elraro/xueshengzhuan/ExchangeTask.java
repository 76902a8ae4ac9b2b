/*
 * Background body of an exchange request. It builds the POST fields, signs them with a
 * server-aligned timestamp and sends them with the stored cookie. On code 1 it deducts
 * requiredAmount from the cached user and posts ExchangeSuccessTask; otherwise it shows the server
 * message as a toast. ExchangeFinishTask is posted in both cases.
 */
package com.elraro.xueshengzhuan;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.SignUtil;

import java.util.HashMap;

class ExchangeTask implements Runnable {
    ExchangeTask(ExchangeConfirmClick exchangeConfirmClick, String params) {
        this.parent = exchangeConfirmClick;
        this.params = params;
    }

    final ExchangeConfirmClick parent;
    private final String params;

    @Override
    public void run() {
        // shijiancha holds local time minus server time, as stored by SystemInitTask; with a local
        // clock of 1000500 and an offset of 500, the timestamp is 1000000.
        long timestamp = System.currentTimeMillis() - this.parent.exchange.helper.appContext.getLong("shijiancha");
        String params = this.params;
        if (this.parent.exchange.id == 2) {
            // For id 2 the name in info follows the account, as in account##name.
            params = new StringBuilder(String.valueOf(params)).append("##").append(this.parent.exchange.info).toString();
        }
        int pointType = this.parent.exchange.exchangeOption.getId();
        // The signed text is id, pointType, params and timestamp joined with no separator: id 2,
        // pointType 7, params a##b and timestamp 123 give 27a##b123.
        String sign = SignUtil.sign(new StringBuilder(String.valueOf("")).append(this.parent.exchange.id).append("").append(pointType).append("").append(params).append("").append(timestamp).toString());
        HashMap<String, String> post = new HashMap<>();
        post.put("type", String.valueOf(this.parent.exchange.id));
        post.put("pointType", String.valueOf(pointType));
        post.put("params", params);
        post.put("timestamp", String.valueOf(timestamp));
        post.put("sign", sign);
        String result = this.parent.exchange.helper.apiHelper.signRequestWithKey("/mobile/order/exchange", this.parent.exchange.helper.appContext.getString("cookie"), post);
        int code = JsonUtils.getInt(result, "code");
        String data = JsonUtils.getString(result, "data");
        if (code == 1) {
            UserInfo user = this.parent.exchange.helper.appContext.getUserInfo();
            // The cached user is updated locally from requiredAmount rather than from the
            // response, then saved with updateUser.
            user.setBalance(user.getBalance() - this.parent.exchange.requiredAmount);
            user.setExchangeCount(user.getExchangeCount() + 1);
            user.setExchangedPoint(user.getExchangedPoint() + this.parent.exchange.requiredAmount);
            this.parent.exchange.helper.appContext.updateUser(user);
            this.parent.exchange.helper.uiHandler.post(new ExchangeSuccessTask(this));
        } else {
            String message = JsonUtils.getString(result, "msg");
            if (!AppUtils.isEmpty(message)) {
                this.parent.exchange.helper.showToast(message);
            } else {
                this.parent.exchange.helper.showToast("");


            }
        }
        // Posted after any success task, so both tasks run on the UI thread in that order.
        this.parent.exchange.helper.uiHandler.post(new ExchangeFinishTask(this));
    }
}
