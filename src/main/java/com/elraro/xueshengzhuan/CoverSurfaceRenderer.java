/*
 * Uses a GL surface only to learn the GPU vendor. On creation it appends the vendor, with spaces
 * removed and in parentheses, to the stored "phone_model" text, then has the UI thread remove the
 * GL view. Size changes and drawing do nothing.
 */
package com.elraro.xueshengzhuan;

import android.opengl.GLSurfaceView;

import com.elraro.xueshengzhuan.util.AppUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CoverSurfaceRenderer implements GLSurfaceView.Renderer {
    final ActCover cover;

    CoverSurfaceRenderer(ActCover activity) {
        this.cover = activity;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
        String glGetString = gl10.glGetString(GL10.GL_VENDOR);
        // An empty vendor leaves "phone_model" unchanged. Otherwise a stored "X" with vendor "Ab
        // Cd" becomes "X(AbCd)".
        if (!AppUtils.isEmpty(glGetString)) {
            glGetString = glGetString.replace(" ", "");
            this.cover.helper.appContext.setString("phone_model", new StringBuilder(String.valueOf(this.cover.helper.appContext.getString("phone_model"))).append("(").append(glGetString).append(")").toString());
        }
        // This callback runs on the GL thread, so removing the view has to be posted to the UI
        // thread.
        this.cover.runOnUiThread(new RemoveViewRunnable(this));
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
    }
}
