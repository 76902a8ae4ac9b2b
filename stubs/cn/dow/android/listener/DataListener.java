/* Stand-in for the cn.dow.android offer SDK's data callback (not the real SDK). */
package cn.dow.android.listener;

public interface DataListener {
    void onResponse(Object... response);

    void onError(String error);
}
