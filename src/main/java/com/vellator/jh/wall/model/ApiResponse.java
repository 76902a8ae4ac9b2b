/*
 * Parses a server JSON reply into a success flag, message, optional extra text and error details
 * through the static parseResponse; the other members are plain accessors.
 */
package com.vellator.jh.wall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private int errorCode;

    private boolean success;

    /**
     * Text fields start as empty strings, so readers get "" rather than null when the reply lacks
     * them.
     */
    private String msg = "";

    private String other = "";

    private String errorMsg = "";

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Status 1 sets success, msg and the optional other; any other status copies msg into
     * errorMsg, plus the optional errorCode. Parse errors leave a fixed failure text in errorMsg.
     * Because success is set first, a status-1 reply lacking msg still reports success along with
     * that failure text.
     */
    public static ApiResponse parseResponse(String jsonStr) {
        ApiResponse response = new ApiResponse();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 正常的情况
            if (jsonObject.getInt("status") == 1) {
                response.setSuccess(true);
            }

            if (jsonObject.getInt("status") != 1) {
                response.setErrorMsg(jsonObject.getString("msg"));
                if (jsonObject.has("errorCode")) {
                    response.setErrorCode(jsonObject.getInt("errorCode"));
                }
            }
            else {
                if (jsonObject.has("other")) {
                    response.setOther(jsonObject.getString("other"));
                }
                response.setMsg(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response.setErrorMsg("请求解析失败");
        }

        return response;
    }

}
