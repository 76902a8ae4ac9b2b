/*
 * Stand-in for the com.baidu.mobads.appoffers offer SDK's offer (not the real SDK): its fields from
 * offers-baidu.json; a(View, a_2) downloads the APK from the stand-in offer server with progress
 * and reports the install seen through PACKAGE_ADDED.
 */
package com.baidu.mobads.appoffers.b;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.Map;

import standin.OfferClient;

public class c {

    private final Context context;
    private final Map<String, Object> offer;
    private View view;

    c(Context context, Map<String, Object> offer) {
        this.context = context;
        this.offer = offer;
    }

    private String s(String key) {
        return String.valueOf(offer.get(key));
    }

    /** title */
    public String a() {
        return s("title");
    }

    /** summary */
    public String b() {
        return s("summary");
    }

    /** description */
    public String c() {
        return s("description");
    }

    /** icon URL */
    public String d() {
        return s("icon");
    }

    /** size in KB */
    public int e() {
        return Integer.parseInt(s("size"));
    }

    /** price (points) */
    public int f() {
        return Integer.parseInt(s("price"));
    }

    /** download URL */
    public String g() {
        return s("url");
    }

    /** The list row that shows this offer. */
    public void onBindView(View view) {
        this.view = view;
    }

    /** Downloads and installs the offer's app. */
    public void a(View view, final a_2 callback) {
        final String packageName = s("pack_name");
        OfferClient.download(g(), OfferClient.apkFile(context, packageName), new OfferClient.Progress() {
            @Override
            public void onProgress(long done, long total) {
                callback.a(total > 0 ? (int) (done * 100 / total) : 0);
            }

            @Override
            public void onDone(File file, String error) {
                if (file == null) {
                    callback.a("下载失败 " + error);
                    return;
                }
                OfferClient.whenInstalled(context, packageName, new Runnable() {
                    @Override
                    public void run() {
                        callback.a();
                    }
                });
                OfferClient.install(context, file);
            }
        });
    }
}
