/*
 * Runs on the UI thread once the vendor string has been read, removing ActCover's glView from
 * glLayout so the GL surface is discarded.
 */
package com.elraro.xueshengzhuan;

class RemoveViewRunnable implements Runnable {
    final CoverSurfaceRenderer renderer;

    RemoveViewRunnable(CoverSurfaceRenderer coverSurfaceRenderer) {
        this.renderer = coverSurfaceRenderer;
    }

    @Override
    public void run() {
        this.renderer.cover.glLayout.removeView(this.renderer.cover.glView);
    }
}
