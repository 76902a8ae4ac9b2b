/* Stand-in for the com.cy.cy offer SDK's task report request (not the real SDK): where and what to report. */
package com.cy.cy.libs.adsbase.js.task;

public class TaskRequest {

    String url;
    String rawToken;
    String token;
    int type;
    String extra;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRawToken(String rawToken) {
        this.rawToken = rawToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The form fields of a report of the event. */
    public String[] form(int event) {
        return new String[] { "rsd", rawToken, "e", token, "type", String.valueOf(type), "extra", extra, "event",
                String.valueOf(event) };
    }
}
