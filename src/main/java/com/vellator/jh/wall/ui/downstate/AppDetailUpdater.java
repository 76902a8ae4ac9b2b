/*
 * Runs on DownActivity's UI thread. It puts the detail's description and up to two screenshot
 * thumbnails into the activity's views, then passes the detail and the autoStart flag captured at
 * construction to handleDetail.
 */
package com.vellator.jh.wall.ui.downstate;

import com.cy.cy.os.df.AppDetailObject;
import com.nostra13.universalimageloader.core.ImageLoader;

class AppDetailUpdater implements Runnable {
    private final AppDetailObject detail;
    private final boolean autoStart;
    final AppDetailListener parent;

    AppDetailUpdater(AppDetailListener parent, AppDetailObject detail, boolean autoStart) {
        this.parent = parent;
        this.detail = detail;
        this.autoStart = autoStart;
    }

    @Override
    public void run() {
        parent.activity.descriptionText.setText(detail.getDescription());
        String[] urls = detail.getScreenShotUrls();
        // Only the first two URLs are used. With an empty array no image loads, but handleDetail
        // still runs.
        if (urls.length >= 2) {
            ImageLoader.getInstance().displayImage(urls[0], parent.activity.thumbnailOne);
            ImageLoader.getInstance().displayImage(urls[1], parent.activity.thumbnailTwo);
        } else if (urls.length == 1) {
            ImageLoader.getInstance().displayImage(urls[0], parent.activity.thumbnailOne);
        }
        parent.activity.handleDetail(detail, autoStart);
    }
}
