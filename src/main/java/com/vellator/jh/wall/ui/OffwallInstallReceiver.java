/*
 * Receives install broadcasts and updates the task list held by an OffwallView. Messages tagged
 * with another view's viewTag are dropped. A "finish2" broadcast either credits the task at the
 * given position and removes it, or unlocks its bonus step. An "out2" broadcast removes the task
 * as sold out. Both paths then refresh the view's adapter and send message 1 to the view's
 * handler. The receiver reads and changes the view's tasks, devApp, adapter and mHandler fields
 * directly, so those fields are state shared with OffwallView.
 */
package com.vellator.jh.wall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

class OffwallInstallReceiver extends BroadcastReceiver {
    final OffwallView offwallView;

    OffwallInstallReceiver(OffwallView offwallView) {
        this.offwallView = offwallView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The viewTag extra ties each broadcast to one OffwallView instance, so other open walls
        // ignore broadcasts not meant for them.
        long viewTag = intent.getExtras().getLong("viewTag");
        if (viewTag != offwallView.viewTag) {
            LogUtil.log(new StringBuilder(String.valueOf(viewTag)).append(":").append(offwallView.viewTag).toString());
            return;
        }
        String action = intent.getAction();
        LogUtil.log("action:" + action);
        if (intent
                .getAction()
                .equals("jhsdk.broadcastreceiverregister.install.finish2")) {
            // The reward text needs devApp's point rate and unit, so nothing is done until the app
            // configuration has loaded.
            if (offwallView.devApp == null)
                return;
            int groupPosition = intent.getExtras().getInt("position");
            String packageName = intent.getExtras().getString("packageName");
            LogUtil.log("position:" + groupPosition);
            LogUtil.log("packageName:" + packageName);
            // Guards against a stale position. If the list shrank after the broadcast was sent,
            // the index check skips the task update, but the adapter refresh and handler message
            // below still run.
            if (offwallView.tasks != null && groupPosition >= 0 && groupPosition < offwallView.tasks.size()) {
                AdItem task = offwallView.tasks.get(groupPosition);
                if (task == null) {
                    return;
                }
                // The reward shown is the task rating combined with the app's point rate by
                // formatProduct.
                String rating = NumberUtil.formatProduct(task.getRating(), offwallView.devApp.getPointRate());
                if (LogUtil.debugEnabled) {
                    LogUtil.log("完成了该任务" + groupPosition + packageName + ""
                            + rating);
                }
                // A task with any status other than 3 counts as finished. The user is told the
                // reward and the task leaves the list.
                if (task.getStatus() != 3) {
                    DbManager.getInstance(context).helper.showToast("完成任务,获得了" + rating + offwallView.devApp.getUnit() + ".");
                    // Collects the task plus up to two other entries that share its download URL
                    // but have a different status, so the same app no longer appears under other
                    // task types. For example, with the task and four same-URL entries of other
                    // statuses, the loop stops after two, giving three items to remove.
                    List<AdItem> toRemove = new ArrayList<AdItem>(3);
                    toRemove.add(task);
                    for (AdItem temp : offwallView.tasks) {
                        if (temp.getStatus() == task.getStatus())
                            continue;
                        if (task.getDownloadUrl() != null && task.getDownloadUrl().equals(temp.getDownloadUrl())) {
                            toRemove.add(temp);
                            if (toRemove.size() >= 3)
                                break;
                        }
                    }
                    for (AdItem temp : toRemove) {
                        // remove uses equals and drops only the first matching element. A
                        // duplicate entry of the same object would stay in the list.
                        offwallView.tasks.remove(temp);
                    }
                } else if (task.getChannel().getBonusPoints() > 0 && task.getChannel().getBonusStatus() == 0) {
                    task.setMaxClicks(task.getMaxClicks() + 10000000);
                    task.getChannel().setStep(1);
                    task.getChannel().setBonusStep(1);
                    // Appending an empty string gives the task the same title text again.
                    task.setTitle(new StringBuilder(String.valueOf(task.getTitle())).append("").toString());

                } else {
                    // Status-3 tasks with no open bonus are removed in the same way as finished
                    // tasks.
                    List<AdItem> toRemove = new ArrayList<AdItem>(3);
                    toRemove.add(task);
                    for (AdItem temp : offwallView.tasks) {
                        if (temp.getStatus() == task.getStatus())
                            continue;
                        if (task.getDownloadUrl() != null && task.getDownloadUrl().equals(temp.getDownloadUrl())) {
                            toRemove.add(temp);
                            if (toRemove.size() >= 3)
                                break;
                        }
                    }
                    for (AdItem temp : toRemove) {
                        offwallView.tasks.remove(temp);
                    }
                }

            }
            // The list is refreshed even when the position was out of range, so the adapter always
            // reflects the current tasks.
            if (offwallView.adapter != null) {
                offwallView.adapter.notifyDataSetChanged();
            }
            if (offwallView.mHandler != null) {
                Message msg = new Message();
                msg.what = 1;
                offwallView.mHandler.sendMessage(msg);
            }
        } else if (intent.getAction().equals(
                "jhsdk.broadcastreceiverregister.install.out2")) {
            if (offwallView.devApp == null)
                return;
            int groupPosition = intent.getExtras().getInt("position");
            String packageName = intent.getExtras().getString("packageName");
            if (offwallView.tasks != null && groupPosition >= 0 && groupPosition < offwallView.tasks.size()) {
                DbManager.getInstance(context).helper.showToast("该任务被抢完了~_~");
                AdItem task = offwallView.tasks.get(groupPosition);
                List<AdItem> toRemove = new ArrayList<AdItem>(3);
                toRemove.add(task);
                for (AdItem temp : offwallView.tasks) {
                    if (temp.getStatus() == task.getStatus())
                        continue;
                    if (task.getDownloadUrl() != null && task.getDownloadUrl().equals(temp.getDownloadUrl())) {
                        toRemove.add(temp);
                        if (toRemove.size() >= 3)
                            break;
                    }
                }
                for (AdItem temp : toRemove) {
                    offwallView.tasks.remove(temp);
                }
            }
            if (offwallView.adapter != null) {
                offwallView.adapter.notifyDataSetChanged();
            }
            if (offwallView.mHandler != null) {
                Message msg = new Message();
                msg.what = 1;
                offwallView.mHandler.sendMessage(msg);
            }
        }

    }
}
