/*
 * Parses the server's JSON envelope into one object. Status 1 marks success and copies msg into
 * message plus the optional other field; any other status copies msg into errorMessage plus the
 * optional errorCode. Callers test isSuccess first and then read the field that matches.
 */
package com.lb.lbsdkwall.model;

import com.vellator.jh.wall.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建统一解析返回结果的结构。
 * 如果status==1，请求成功。获取属性msg的值，应该是一个json格式数据，请处理解析。
 * 如果status!=1，直接读取errorMessage即可
 */
public class ApiResponse {
    //错误代码
    private int errorCode;
    //status==1时，msg字段返回的数据
    private String message = "";
    /**
     * Extra success payload; AppTask.parseList reads it as a millisecond timestamp. Stays empty
     * when the reply has no other field.
     */
    private String other = "";
    //status！=1时，直接取errorMessage的值进行业务处理
    private String errorMessage = "";

    /**
     * False by default; only a parsed status of 1 sets it.
     */
    private boolean success;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static ApiResponse parse(String response) {
        ApiResponse res = new ApiResponse();
        // Empty input returns a failure whose text fields are all still empty and whose errorCode
        // is 0.
        if (StringUtil.isEmpty(response)) {
            res.setSuccess(false);
        } else {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("status") == 1) {
                    res.setSuccess(true);
                }
                if (json.getInt("status") != 1) {
                    res.setErrorMessage(json.getString("msg"));
                    if (json.has("errorCode")) {
                        res.setErrorCode(json.getInt("errorCode"));
                    }
                } else {
                	if(json.has("other")){
                		res.setOther(json.getString("other"));
                	}
                    res.setMessage(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Reached on malformed JSON or a missing status or msg; the fixed parse-failure
                // text then fills errorMessage.
                res.setErrorMessage("请求解析失败");
            }
        }
        return res;
    }
}
