/*
 * Runs on the UI thread after LoadMarqueeTask: it shows the marquee view with the built
 * marqueeContent and stores the raw JSON text under marqueeText.
 */
package com.elraro.xueshengzhuan;

import android.view.View;

class ShowMarqueeTask implements Runnable {
    ShowMarqueeTask(LoadMarqueeTask loadMarqueeTask, String text) {
        this.parent = loadMarqueeTask;
        this.text = text;
    }

    final LoadMarqueeTask parent;
    private final String text;

    @Override
    public void run() {
        this.parent.activity.marqueeView.setVisibility(View.VISIBLE);
        this.parent.activity.marqueeView.setText(this.parent.activity.marqueeContent);
        this.parent.activity.helper.appContext.setString("marqueeText", this.text);
    }
}
