/*
 * Stand-in for the com.cy.cy offer SDK's share dialog (not the real SDK): a plain dialog with the
 * share text; 分享 sends it through the system share sheet and reports the share (type 3, status
 * 0) to the result listener, 取消 reports it cancelled (status 1).
 */
package com.cy.cy.libs.adsbase.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cy.cy.libs.adsbase.share.callback.result.ShareResult;
import com.cy.cy.libs.adsbase.share.callback.result.ShareResultListener;

public class ShareDialog {

    private static ShareResultListener resultListener;

    private final Activity activity;
    private final ShareInfo info;

    public ShareDialog(Activity activity, ShareInfo info) {
        this.activity = activity;
        this.info = info;
    }

    /** Where the results of the offer shares go. */
    public static void setResultListener(ShareResultListener listener) {
        resultListener = listener;
    }

    public void show() {
        ShareSession.open(info.shareKey);
        new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.shareText + (info.sharedBefore ? "" : "\n分享可得" + info.points + "积分"))
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_TEXT, info.shareText + " " + info.shareUrl);
                        try {
                            activity.startActivity(Intent.createChooser(send, info.title));
                        } catch (Exception e) {
                        }
                        result(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result(1);
                    }
                })
                .show();
    }

    private void result(int status) {
        if (resultListener != null && ShareSession.isOpen(info.shareKey)) {
            resultListener.onShareResult(activity.getApplicationContext(), new ShareResult(3, status, info.shareKey));
        }
    }
}
