/*
 * Builds the share dialog's targets from the stored comma-separated "share_controller" setting.
 * Each entry is trimmed and passed to ShareDialog.createItem, and entries it returns null for are
 * dropped, so "a, b" asks for items "a" and "b" in that order.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

import com.elraro.xueshengzhuan.entity.GridItem;
import com.elraro.xueshengzhuan.util.SafeClickListener;
import com.elraro.xueshengzhuan.util.ShareDialog;

import java.util.ArrayList;
import java.util.List;

class ShareClickListener extends SafeClickListener {

    final ActPostHB activity;

    ShareClickListener(ActPostHB activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        final ShareDialog dialog = new ShareDialog(activity);
        // Not cancelable, so the back key does not close the dialog; only its own controls do.
        dialog.setCancelable(false);
        String shareControllerStr = activity.helper.appContext.getString("share_controller");
        String[] shareController = shareControllerStr.split(",");
        List<GridItem> data = new ArrayList<GridItem>();
        for (String single : shareController) {
            GridItem di = ShareDialog.createItem(single.trim());
            if (di != null) data.add(di);
        }
        dialog.show(data);
    }

}
