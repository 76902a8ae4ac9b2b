/*
 * Handles taps in the share grid: it closes the dialog and finds the tapped item's media. For the
 * two chat targets it builds an image-send intent from a stored local image and a stored
 * ShareParams; any other media goes to shareToMedia. Each chat path needs its ShareParams stored
 * under its own key in the app context, otherwise a toast asks the user to log in again.
 */
package com.elraro.xueshengzhuan.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elraro.xueshengzhuan.entity.GridItem;
import com.elraro.xueshengzhuan.entity.ShareParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

class ShareItemClickListener extends ItemClickListener {
	final ShareDialog controller;
	private final List shareItems;

	ShareItemClickListener(ShareDialog controller, List shareItems) {
		this.controller = controller;
		this.shareItems = shareItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		controller.dialog.dismiss();
		// pos indexes shareItems directly, so the list must be in the same order as the grid's
		// items.
		SHARE_MEDIA media = ((GridItem) shareItems.get(pos)).getMedia();
		if (media.equals(SHARE_MEDIA.WEIXIN)) {
			ShareParams params = (ShareParams) controller.helper.appContext
					.getObject("shareWxParams");
			if (params == null) {
				controller.helper.showToast("分享数据初始化错误，请重新登录！");
			} else {
				// If the stored path does not name an existing file, the tap does nothing more.
				File file = new File(controller.helper.appContext
						.getString("localshareimg2"));
				if (file.exists()) {
					try {
						Intent shareToWechat = new Intent();
						// The explicit component sends the image straight to that app's share
						// screen; if the app is missing, the start throws and the catch drops the
						// error silently.
						ComponentName componentName = new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI");
						shareToWechat.setComponent(componentName);
						shareToWechat.setAction(Intent.ACTION_SEND);
						shareToWechat.setType("image/*");
						Uri uri = Uri.fromFile(file);
						shareToWechat.putExtra(Intent.EXTRA_STREAM, uri);
						// Both String.valueOf and concatenation render null as the text null; e.g.
						// title A and content B give A, two newlines, then B.
						String msg = String.valueOf(params.getTitle()) + "\n\n"
								+ params.getContent();
						shareToWechat.putExtra("Kdescription", msg);
						((Activity)controller.activity).startActivityForResult(shareToWechat, 1);
					} catch (Exception e) {
					}
				}
			}
		} else if (media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			ShareParams params = (ShareParams) controller.helper.appContext
					.getObject("shareCircleParams");
			if (params == null) {
				controller.helper.showToast("分享数据初始化错误，请重新登录！");
			} else {
				// Same flow as the branch above, but with the circle key, the localshareimg path,
				// the timeline component and request code 2.
				File file = new File(controller.helper.appContext
						.getString("localshareimg"));
				if (file.exists()) {
					try {
						Intent shareToWechat = new Intent();
						ComponentName componentName = new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI");
						shareToWechat.setComponent(componentName);
						shareToWechat.setAction(Intent.ACTION_SEND);
						shareToWechat.setType("image/*");
						Uri uri = Uri.fromFile(file);
						shareToWechat.putExtra(Intent.EXTRA_STREAM, uri);
						String msg = String.valueOf(params.getTitle()) + "\n\n"
								+ params.getContent();
						shareToWechat.putExtra("Kdescription", msg);
						((Activity)controller.activity).startActivityForResult(shareToWechat, 2);
					} catch (Exception e) {
					}
				}
			}
		} else {
			controller.shareToMedia(media);
		}
	}
}
