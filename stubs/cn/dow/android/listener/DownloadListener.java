/* Stand-in for the cn.dow.android offer SDK's download callback (not the real SDK). */
package cn.dow.android.listener;

public interface DownloadListener {
    void onDownloadStart(int id);

    void onProgressChange(int id, long totalSize, long downloadedSize);

    void onDownloadSuccess(int id);

    void onDownloadFailed(int id, String error);

    void onInstallSuccess(int id);
}
