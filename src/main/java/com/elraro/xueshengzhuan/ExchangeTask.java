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
        long timestamp = System.currentTimeMillis() - this.parent.exchange.helper.store.getLong("shijiancha");
        String params = this.params;
        if (this.parent.exchange.exchangeId == 2) {
            params = new StringBuilder(String.valueOf(params)).append("##").append(this.parent.exchange.pendingAccount).toString();
        }
        int pointType = this.parent.exchange.selectedOption.getPointType();
        String sign = SignUtil.sign(new StringBuilder(String.valueOf("")).append(this.parent.exchange.exchangeId).append("").append(pointType).append("").append(params).append("").append(timestamp).toString());
        HashMap<String, String> post = new HashMap<>();
        post.put("type", String.valueOf(this.parent.exchange.exchangeId));
        post.put("pointType", String.valueOf(pointType));
        post.put("params", params);
        post.put("timestamp", String.valueOf(timestamp));
        post.put("sign", sign);
        String result = this.parent.exchange.helper.network.post("/mobile/order/exchange", this.parent.exchange.helper.store.getString("cookie"), post);
        int code = JsonUtils.getInt(result, "code");
        String data = JsonUtils.getString(result, "data");
        if (code == 1) {
            UserInfo user = this.parent.exchange.helper.store.getUser();
            user.setBalance(user.getBalance() - this.parent.exchange.requiredAmount);
            user.setExchangeTimes(user.getExchangeTimes() + 1);
            user.setTotalExchanged(user.getTotalExchanged() + this.parent.exchange.requiredAmount);
            this.parent.exchange.helper.store.updateUser(user);
            this.parent.exchange.helper.handler.post(new ExchangeSuccessTask(this));
        } else {
            String message = JsonUtils.getString(result, "msg");
            if (!AppUtils.isEmpty(message)) {
                this.parent.exchange.helper.showToast(message);
            } else {
                this.parent.exchange.helper.showToast("");


            }
        }
        this.parent.exchange.helper.handler.post(new ExchangeFinishTask(this));
    }
}
