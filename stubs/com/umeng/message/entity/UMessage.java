/*
 * Stand-in for the Umeng push SDK's UMessage (not the real SDK): the title, text and custom
 * fields of a push message, read from its "body" object (or the message itself).
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.has("body") ? json.getJSONObject("body") : json;
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
    }
}
