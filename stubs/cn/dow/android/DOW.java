/*
 * Stand-in for the cn.dow.android offer SDK (not the real SDK): offer lists and details from the
 * stand-in offer server (standin.OfferFiles, offers-dow.json) as the maps the callers read, the
 * offer's APK downloaded from it with progress to the registered DownloadListeners, install seen
 * through PACKAGE_ADDED, and the mission listeners told when an offer's task is done: the install
 * task once the app is installed, the re-open task of an installed app only when it is executable.
 * A done task is reported to the stand-in offer server (/offer/paid) for the user the token names,
 * and the listeners hear of it as done only if that server paid it (once a day).
 */
package cn.dow.android;

import android.content.Context;

import cn.dow.android.listener.DLoadListener;
import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.OfferClient;

public class DOW {

    private static DOW instance;

    private final Context context;
    private String token = "";
    private final List<HashMap<String, Object>> offers = new ArrayList<HashMap<String, Object>>();
    private final List<DownloadListener> downloadListeners = new ArrayList<DownloadListener>();
    private final List<DataListener> missionListeners = new ArrayList<DataListener>();

    private DOW(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW(context);
        }
        return instance;
    }

    public void onAOWLaunch() {
    }

    public void init(String token, final DLoadListener listener) {
        this.token = token == null ? "" : token;
        listener.onStart();
        listener.onLoading();
        OfferClient.get("dow", new OfferClient.Result() {
            @Override
            public void onResult(String body, String error) {
                if (error == null) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }, "key", this.token);
    }

    public void getNormalAdList(Context context, int page, DataListener listener) {
        load(page, listener);
    }

    /** The same offers, for their re-open (sign) tasks: the callers read each one's executable. */
    public void getReopenAdList(Context context, int page, DataListener listener) {
        load(page, listener);
    }

    public void getAdDetail(Context context, final int id, final DataListener listener) {
        load(0, new DataListener() {
            @Override
            public void onResponse(Object... response) {
                HashMap<String, Object> offer = find(id);
                if (offer == null) {
                    listener.onError("没有这个广告");
                } else {
                    listener.onResponse(offer);
                }
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    private void load(final int page, final DataListener listener) {
        OfferClient.get("dow", new OfferClient.Result() {
            @Override
            public void onResult(String body, String error) {
                try {
                    if (error != null) {
                        throw new IllegalStateException(error);
                    }
                    List<HashMap<String, Object>> list = OfferClient.maps(body);
                    offers.clear();
                    offers.addAll(list);
                    listener.onResponse(new ArrayList<HashMap<String, Object>>(list));
                } catch (Exception e) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }, "key", token, "page", String.valueOf(page));
    }

    private HashMap<String, Object> find(int id) {
        for (HashMap<String, Object> offer : offers) {
            if (String.valueOf(id).equals(String.valueOf(offer.get("id")))) {
                return offer;
            }
        }
        return null;
    }

    public void addMissionListener(Context context, DataListener listener) {
        if (!missionListeners.contains(listener)) {
            missionListeners.add(listener);
        }
    }

    public void registerDownLoadListener(DownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    public void download(Context context, final int id, final String packageName) {
        final HashMap<String, Object> offer = find(id);
        if (offer == null) {
            for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners)) {
                l.onDownloadFailed(id, "没有这个广告");
            }
            return;
        }
        final Context ctx = context;
        if (OfferClient.isInstalled(ctx, packageName)) {
            mission(offer, "true".equals(String.valueOf(offer.get("executable"))));
            return;
        }
        for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners)) {
            l.onDownloadStart(id);
        }
        OfferClient.download(String.valueOf(offer.get("apk")), OfferClient.apkFile(ctx, packageName),
                new OfferClient.Progress() {
                    @Override
                    public void onProgress(long done, long total) {
                        for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners)) {
                            l.onProgressChange(id, total, done);
                        }
                    }

                    @Override
                    public void onDone(File file, String error) {
                        for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners)) {
                            if (file == null) {
                                l.onDownloadFailed(id, error);
                            } else {
                                l.onDownloadSuccess(id);
                            }
                        }
                        if (file != null) {
                            OfferClient.whenInstalled(ctx, packageName, new Runnable() {
                                @Override
                                public void run() {
                                    installed(id, offer);
                                }
                            });
                            OfferClient.install(ctx, file);
                        }
                    }
                });
    }

    private void installed(int id, HashMap<String, Object> offer) {
        for (DownloadListener l : new ArrayList<DownloadListener>(downloadListeners)) {
            l.onInstallSuccess(id);
        }
        mission(offer, true);
    }

    private void mission(HashMap<String, Object> offer, boolean done) {
        if (done) {
            OfferClient.paid("dow", token, String.valueOf(offer.get("id")), paid -> tell(offer, paid));
        } else {
            tell(offer, false);
        }
    }

    private void tell(HashMap<String, Object> offer, boolean done) {
        for (DataListener l : new ArrayList<DataListener>(missionListeners)) {
            if (done) {
                l.onResponse(offer);
            } else {
                l.onError("任务未到执行时间");
            }
        }
    }
}
