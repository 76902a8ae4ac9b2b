package com.elraro.xueshengzhuan.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.vellator.xinchunhongbao.R;
import com.elraro.xueshengzhuan.ActivityHelper;
import com.elraro.xueshengzhuan.adapter.ItemGridAdapter;
import com.elraro.xueshengzhuan.entity.GridItem;
import com.elraro.xueshengzhuan.entity.ShareParams;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

/**
 * 分享面板：share_controller 中的分享平台网格。微信和朋友圈由 ShareItemClickListener 直接唤起微信，
 * 其他平台由 shareToMedia 以 ACTION_SEND 交给对应的应用。
 */
public class ShareDialog {
	Activity activity;
	ActivityHelper helper;
	Dialog dialog;
	boolean cancelable = true;
	/** 要分享的内容；为空时用登录时保存的该平台的分享内容 */
	public ShareParams params;

	public ShareDialog(Activity activity) {
		this.activity = activity;
		this.helper = new ActivityHelper(activity);
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void show(List<GridItem> items) {
		View view = DialogViews.buildCloseOverlay(activity);
		int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
		int columns = Math.max(1, Math.min(items.size(), 4));
		GridView grid = (GridView) view.findViewById(1000);
		grid.setNumColumns(columns);
		grid.setAdapter(new ItemGridAdapter(activity, items, width / columns));
		grid.setOnItemClickListener(new ShareItemClickListener(this, items));
		dialog = helper.buildStyledDialog(R.style.MyDialogStyleBottom, view, cancelable, !cancelable);
		dialog.setCancelable(cancelable);
		view.findViewById(1001).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = width;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * share_controller 中的平台：pw_wxTimeline, pw_wxSession, qzone, qq；其他返回 null
	 */
	public static GridItem createItem(String key) {
		if ("pw_wxTimeline".equals(key)) {
			return new GridItem("朋友圈", 1, SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.invite_pengyq);
		} else if ("pw_wxSession".equals(key)) {
			return new GridItem("微信好友", 2, SHARE_MEDIA.WEIXIN, R.drawable.invite_weixinhaoyou);
		} else if ("qzone".equals(key)) {
			return new GridItem("QQ空间", 3, SHARE_MEDIA.QZONE, R.drawable.invite_qqzone);
		} else if ("qq".equals(key)) {
			return new GridItem("QQ好友", 4, SHARE_MEDIA.QQ, R.drawable.invite_qqhaoyou);
		}
		return null;
	}

	public void shareTo(SHARE_MEDIA media) {
		shareToMedia(media);
	}

	public void share(SHARE_MEDIA media) {
		shareToMedia(media);
	}

	/**
	 * 把分享内容（文字、链接，有本地图片时带图片）交给平台的应用；微信与 ShareItemClickListener
	 * 唤起的界面相同，请求码 1（好友）和 2（朋友圈）。
	 */
	public void shareToMedia(SHARE_MEDIA media) {
		String key = "shareQQParams", image = "localshareimg2", pkg = "com.tencent.mobileqq", ui = null;
		int requestCode = 0;
		if (media == SHARE_MEDIA.QZONE) {
			key = "shareQzoneParams";
			pkg = "com.qzone";
		} else if (media == SHARE_MEDIA.WEIXIN) {
			key = "shareWxParams";
			pkg = "com.tencent.mm";
			ui = "com.tencent.mm.ui.tools.ShareImgUI";
			requestCode = 1;
		} else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
			key = "shareCircleParams";
			image = "localshareimg";
			pkg = "com.tencent.mm";
			ui = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
			requestCode = 2;
		}
		ShareParams shareParams = params != null ? params : (ShareParams) helper.appContext.getObject(key);
		if (shareParams == null) {
			helper.showToast("分享数据初始化错误，请重新登录！");
			return;
		}
		String text = String.valueOf(shareParams.getTitle()) + "\n\n" + shareParams.getContent();
		if (!AppUtils.isNullOrEmpty(shareParams.getLinkUrl())) {
			text = text + "\n" + shareParams.getLinkUrl();
		}
		File file = new File(params != null && shareParams.getImageUrl() != null ? shareParams.getImageUrl()
				: helper.appContext.getString(image));
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (ui != null) {
			intent.setComponent(new ComponentName(pkg, ui));
		} else {
			intent.setPackage(pkg);
		}
		if (file.isFile()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.putExtra("Kdescription", text);
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			helper.showToast("未安装分享所需的应用");
		}
	}
}
