/*
 * Stand-in for the com.shujunxsz offer SDK (not the real SDK): offer and task lists from the
 * stand-in offer server (standin.OfferFiles, offers-dianle.json) as the maps the callers read;
 * download() fetches the offer's APK from it, broadcasting <package>.j_android.intent.action.
 * add_downloading_app, <package>.action_app_download_progress (pack_name, progress) and, once the
 * task's rule is met, <package>.action.add_score.success (pack_name) with the points to the
 * listener: an install task on PACKAGE_ADDED, a sign or time task when its day has come
 * (date_diff 0 or less) and the app is installed. Such a task is reported to the stand-in offer
 * server (/offer/paid) for the current user; only one it paid (once a day) succeeds.
 */
package com.shujunxsz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import standin.OfferClient;

public class DevInit {

    private static String appKey = "";
    private static String userId = "";
    private static List<HashMap<String, Object>> offers;

    private DevInit() {
    }

    public static void initGoogleContext(Activity activity, String key) {
        appKey = key == null ? "" : key;
    }

    public static void setCurrentUserID(Activity activity, String id) {
        userId = id;
    }

    public static void getList(Context context, int page, final int size, final GetAdListListener listener) {
        OfferClient.get("dianle", new OfferClient.Result() {
            @Override
            public void onResult(String body, String error) {
                try {
                    List<HashMap<String, Object>> list = parse(body, error);
                    listener.getAdListSucceeded(list.subList(0, Math.min(size, list.size())));
                } catch (Exception e) {
                    listener.getAdListFailed(String.valueOf(e.getMessage()));
                }
            }
        }, "key", appKey, "user", userId, "page", String.valueOf(page));
    }

    public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
        OfferClient.get("dianle", new OfferClient.Result() {
            @Override
            public void onResult(String body, String error) {
                try {
                    listener.getAdListSucceeded(parse(body, error));
                } catch (Exception e) {
                    listener.getAdListFailed(String.valueOf(e.getMessage()));
                }
            }
        }, "key", appKey, "user", userId, "tasks", "1");
    }

    private static List<HashMap<String, Object>> parse(String body, String error) throws Exception {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        offers = OfferClient.maps(body);
        return OfferClient.maps(body);
    }

    /** Starts the offer named by its name, package or task id. */
    public static void download(Activity activity, String id, final AdType type, final OnAddPointsListener listener) {
        final HashMap<String, Object> offer = find(id);
        if (offer == null) {
            listener.addPointsFailed("没有这个任务");
            return;
        }
        final Context context = activity.getApplicationContext();
        final String packageName = String.valueOf(offer.get("pack_name"));
        if (OfferClient.isInstalled(context, packageName)) {
            award(context, type, offer, listener);
            return;
        }
        broadcast(context, ".j_android.intent.action.add_downloading_app", packageName, -1);
        OfferClient.download(String.valueOf(offer.get("apk")), OfferClient.apkFile(context, packageName),
                new OfferClient.Progress() {
                    @Override
                    public void onProgress(long done, long total) {
                        broadcast(context, ".action_app_download_progress", packageName,
                                total > 0 ? (int) (done * 100 / total) : 0);
                    }

                    @Override
                    public void onDone(File file, String error) {
                        if (file == null) {
                            listener.addPointsFailed(error);
                            return;
                        }
                        OfferClient.whenInstalled(context, packageName, new Runnable() {
                            @Override
                            public void run() {
                                award(context, type, offer, listener);
                            }
                        });
                        OfferClient.install(context, file);
                    }
                });
    }

    private static void award(Context context, AdType type, HashMap<String, Object> offer, OnAddPointsListener listener) {
        boolean dated = type == AdType.ADSIGNTASKLIST || type == AdType.ADTIMETASKLIST;
        if (dated && Integer.parseInt(String.valueOf(offer.get("date_diff"))) > 0) {
            listener.addPointsFailed("任务未到执行时间");
            return;
        }
        OfferClient.paid("dianle", userId, String.valueOf(offer.get("task_id")), paid -> {
            if (!paid) {
                listener.addPointsFailed("任务未到执行时间");
                return;
            }
            broadcast(context, ".action.add_score.success", String.valueOf(offer.get("pack_name")), -1);
            listener.addPointsSucceeded(String.valueOf(offer.get("task_id")), String.valueOf(offer.get("text")),
                    Integer.parseInt(String.valueOf(offer.get("number"))));
        });
    }

    private static HashMap<String, Object> find(String id) {
        if (offers != null) {
            for (HashMap<String, Object> offer : offers) {
                if (id != null && (id.equals(String.valueOf(offer.get("name"))) || id.equals(String.valueOf(offer.get("pack_name")))
                        || id.equals(String.valueOf(offer.get("task_id"))))) {
                    return offer;
                }
            }
        }
        return null;
    }

    private static void broadcast(Context context, String action, String packageName, int progress) {
        Intent intent = new Intent(context.getPackageName() + action);
        intent.putExtra("pack_name", packageName);
        if (progress >= 0) {
            intent.putExtra("progress", progress);
        }
        context.sendBroadcast(intent);
    }
}
