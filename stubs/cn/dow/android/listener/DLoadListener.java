/* Stand-in for the cn.dow.android offer SDK's init callback (not the real SDK). */
package cn.dow.android.listener;

public interface DLoadListener {
    void onStart();

    void onLoading();

    void onSuccess();

    void onFail();
}
