package com.elraro.xueshengzhuan;

import android.app.Activity;

import com.elraro.xueshengzhuan.entity.ShareParams;
import com.elraro.xueshengzhuan.util.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Opens a ShareDialog on the contact's context, which it casts to Activity, so that context must
 * be an Activity. The dialog gets the given share parameters and is sent straight to WeChat
 * Moments.
 */
class ShareRunnable implements Runnable {
	final Contact contact;
	private final ShareParams params;

	ShareRunnable(Contact contact, ShareParams params) {
		this.contact = contact;
		this.params = params;
	}

	@Override
	public void run() {
		// 网页的分享内容发到微信朋友圈
		ShareDialog dialog = new ShareDialog((Activity) contact.mContext);
		dialog.params = params;
		dialog.shareToMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
