/*
 * Validates the exchange form on ActDoExchange before any request is made. The checks depend on
 * the channel in exchange.id. Id 2 checks the account format and a name in the second field, id 1
 * checks a numeric account, and id 4 copies the account into info. Ids other than 2 and 4 require
 * the second field to repeat the account. If the stored balance covers requiredAmount, the button
 * is disabled and the confirmation dialog is shown; otherwise a dialog reports the balance and the
 * shortfall.
 */
package com.elraro.xueshengzhuan;

import android.text.TextUtils;
import android.view.View;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.SafeClickListener;

class ExchangeSubmitClick extends SafeClickListener {
    final ActDoExchange exchange;

    ExchangeSubmitClick(ActDoExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void onSafeClick(View v) {
        String account = this.exchange.input1.getText().toString();
        if (TextUtils.isEmpty(account)) {
            this.exchange.helper.showToast("\u5151\u6362\u8d26\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        } else if (this.exchange.id == 2) {
            // Accepted when the text contains @, or when it is exactly 11 digits starting with 1,
            // such as 12345678901.
            if (account.indexOf("@") == -1 && !account.matches("1[0-9]{10}")) {
                this.exchange.helper.showToast("\u60a8\u6240\u586b\u5199\u7684\u652f\u4ed8\u5b9d\u8d26\u53f7\u6709\u8bef,\u8bf7\u68c0\u67e5\uff01");
                this.exchange.submit.setEnabled(true);
                return;
            }
            // For id 2 the second field holds a name; it is trimmed into info, which ExchangeTask
            // later appends to the request params.
            this.exchange.info = this.exchange.input.getText().toString().trim();
            if (AppUtils.isEmpty(this.exchange.info)) {
                this.exchange.helper.showToast("\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u8ba4\u8bc1\u7684\u59d3\u540d");
                this.exchange.submit.setEnabled(true);
                return;
            }
        } else if (this.exchange.id == 1) {
            // Five to eleven digits with no leading zero: 10001 passes, while 01234 and 1234 fail.
            if (!account.matches("[1-9][0-9]{4,10}")) {
                this.exchange.helper.showToast("\u60a8\u6240\u586b\u5199\u7684QQ\u53f7\u7801\u6709\u8bef,\u8bf7\u68c0\u67e5\uff01");
                this.exchange.submit.setEnabled(true);
                return;
            }
        } else if (this.exchange.id == 4) {
            this.exchange.info = account;
            if (AppUtils.isEmpty(this.exchange.info)) {
                this.exchange.helper.showToast("\u5fae\u4fe1\u53f7\u7ed1\u5b9a\u94f6\u884c\u5361\u59d3\u540d\u4e3a\u5fc5\u586b\u9879\uff01");
                this.exchange.submit.setEnabled(true);
                return;
            }
        }

        // The comparison uses the untrimmed field text, so a trailing space makes the two entries
        // differ.
        if (this.exchange.id != 4 && this.exchange.id != 2) {
            if (!account.equals(this.exchange.input.getText().toString())) {
                this.exchange.helper.showToast("\u4e24\u6b21\u8f93\u5165\u7684\u8d26\u53f7\u4e0d\u4e00\u81f4,\u8bf7\u68c0\u67e5\uff01");
                this.exchange.submit.setEnabled(true);
                return;
            }
        }

        if (!AppUtils.isNullOrEmpty(account)) {
            UserInfo user = this.exchange.helper.appContext.getUserInfo();
            // A balance exactly equal to requiredAmount is enough to proceed.
            if (user.getBalance() >= this.exchange.requiredAmount) {
                // Disabled here so the form cannot be submitted twice; DialogCancelClick or
                // ExchangeFinishTask turns it back on.
                this.exchange.submit.setEnabled(false);
                // Spaces are removed from the account before it becomes the request params.
                ActDoExchange.showConfirm(this.exchange, account.replace(" ", ""));
                return;
            }
            this.exchange.setResult(4);
            // The second formatted value is the shortfall: with a balance of 15 and a
            // requiredAmount of 20 it shows 5.
            this.exchange.helper.showDialog("",
                    new StringBuilder(String.valueOf("\u4f60\u7684\u53ef\u7528\u4f59\u989d\u4e3a\uff1a")).append(AppUtils.formatMoney(user.getBalance(), 2, true)).append("").append(AppUtils.formatMoney(this.exchange.requiredAmount - user.getBalance(), 2, true)).append("\u624d\u53ef\u4ee5\u5151\u6362\uff0c\u52a0\u6cb9\u54e6\uff01").toString(),
                    Integer.valueOf(R.string.gotit2));
            this.exchange.submit.setEnabled(true);
        }
    }
}
