/*
 * Receives two broadcasts, each reporting a sign-in task by group and child position, and removes
 * that task from the shared SignWallView lists. The task is removed only when both positions fall
 * inside the current lists. A group is dropped once its last child goes, and the adapter is
 * refreshed afterwards. Nothing happens until devApp has been loaded.
 */
package com.vellator.jh.wall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;

import java.util.List;

/**
 * 签到任务完成或被抢完时更新列表的广播接收器
 */

class SignWallReceiver extends BroadcastReceiver {
	final SignWallView signWall;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.log("finishReceiver:" + action);
		if (action.equals("jhsdk.broadcastreceiverregister.sign.finish2")) {
			if (signWall.devApp != null) {
				// Bundle.getInt yields 0 for a missing key, so an intent without positions targets
				// the first group and child.
				int groupPosition = intent.getExtras().getInt("groupPosition");
				int childPosition = intent.getExtras().getInt("childPosition");
				LogUtil.log("groupPosition:" + groupPosition
						+ "  childPosition:" + childPosition);
				// These bounds checks turn stale positions from an older list into a no-op instead
				// of an IndexOutOfBoundsException.
				if (signWall.taskSign != null && groupPosition >= 0 && groupPosition < signWall.taskSign.size()) {

					List<AdItem> listChildren = signWall.taskSign.get(groupPosition)
							.getItems();
					int size = listChildren.size();
					LogUtil.log("size:" + size);
					if (childPosition >= 0 && childPosition < size) {

						// Example: a group with one child loses both the child and the group, so
						// every later group shifts down by one.
						if (size == 1) {
							// 只有一个子（任务列表）
							AdItem offerWall = listChildren
									.remove(childPosition);
							// 删除这行数据（如果子任务集合的长度 减去1 等于0的话 则要删除内层父列表）
							DbManager
							.getInstance(context).helper
									.showToast( "\u606d\u559c\u4f60\u5b8c\u6210\u4e86\u8be5\u4efb\u52a1,\u83b7\u5f97\u4e86"
											+ NumberUtil.formatProduct(
													offerWall.getPoints(), 1.0F)
											+ signWall.devApp.getUnit());

							// After the removal, index 0 may hold a different group, so it is
							// flagged as first again; on an empty list nothing is flagged.
							signWall.taskSign.remove(groupPosition);
							if(signWall.taskSign.size() >= 1){
								signWall.taskSign.get(0).setFirst(true);
							}
						} else {
						

							AdItem offerWall = listChildren
									.remove(childPosition);
							// 删除这行数据
							DbManager
							.getInstance(context).helper
									.showToast( "\u606d\u559c\u4f60\u5b8c\u6210\u4e86\u8be5\u4efb\u52a1,\u83b7\u5f97\u4e86"
											+ NumberUtil.formatProduct(
													offerWall.getPoints(), 1.0F)
											+ signWall.devApp.getUnit());
							
						}
					}
				}

				// Runs whether or not anything was removed.
				if (signWall.adapter != null) {
					signWall.adapter.notifyDataSetChanged();
				}
			}
			} else if (action.equals("jhsdk.broadcastreceiverregister.sign.out2")) {
			if (signWall.devApp != null) {
				intent.getExtras().getString("packageName");
				int groupPosition = intent.getExtras().getInt("groupPosition");
				int childPosition = intent.getExtras().getInt("childPosition");
				if (signWall.taskSign != null && groupPosition >= 0 && groupPosition < signWall.taskSign.size()) {
					List<AdItem> listChildren = signWall.taskSign.get(groupPosition).getItems();
					int size = listChildren.size();
					if (childPosition >= 0 && childPosition < size) {	
						// Unlike the finish branch, this toast shows before the removal and
						// includes no points.
						DbManager
						.getInstance(context).helper
								.showToast( "\u8be5\u4efb\u52a1\u88ab\u62a2\u5b8c\u4e86~_~");
						if (size == 1) {
							// 只有一个子（任务列表）
							listChildren.remove(childPosition);
							// 删除这行数据（如果子任务集合的长度 减去1 等于0的话 则要删除内层父列表）
							signWall.taskSign.remove(groupPosition);
							if(signWall.taskSign.size() >= 1){
								signWall.taskSign.get(0).setFirst(true);
							}
						} else {
							listChildren.remove(childPosition);
						} 
					}
				}
				if (signWall.adapter != null) {
					signWall.adapter.notifyDataSetChanged();
				}
			} 
		}
	}


	SignWallReceiver(SignWallView signWall) {
		this.signWall = signWall;
	}

}
