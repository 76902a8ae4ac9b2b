/*
 * Fetches marquee lines for ActEarnMoney from the server off the UI thread, sending the stored
 * user id, open id and app version. When the reply has code 1 and non-empty data, it parses data
 * as a JSON array into marqueeContent. It then posts ShowMarqueeTask with the raw data string.
 */
package com.elraro.xueshengzhuan;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONArray;

class LoadMarqueeTask implements Runnable {
    LoadMarqueeTask(ActEarnMoney activity) {
        this.activity = activity;
    }
    final ActEarnMoney activity;

    @Override
    public void run() {
        HashMap<String, String> post = new HashMap<>();
        post.put("userId", this.activity.helper.appContext.getString("UserId"));
        post.put("openId", this.activity.helper.appContext.getString("openId"));
        post.put("version", AppUtils.getVersionName(this.activity));
        String result = this.activity.helper.apiHelper.signRequestWithKey("/mobile/home/redbagData", this.activity.helper.appContext.getString("cookie"), post);
        int code = JsonUtils.getInt(result, "code");
        String data = JsonUtils.getString(result, "data");
        if (code == 1 && !AppUtils.isEmpty(data)) {
            // A fresh builder replaces the previous content each time a successful reply arrives.
            this.activity.marqueeContent = new SpannableStringBuilder();
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    String str = array.optString(i);
                    SpannableString spannableString = new SpannableString("");
                    spannableString.setSpan(new ForegroundColorSpan(-626073), 0, spannableString.length(), 33);
                    this.activity.marqueeContent.append(spannableString);
                    // Each entry is followed by four spaces, so an array holding a and b yields
                    // the text "a    b    ".
                    this.activity.marqueeContent.append(new StringBuilder(String.valueOf(str)).append("    ").toString());
                }
            } catch (Exception e) {
            }
            // A parse failure is swallowed, which leaves marqueeContent holding only the entries
            // appended so far; the display task is still posted.
            this.activity.helper.uiHandler.post(new ShowMarqueeTask(this, data));
        }
    }
}
