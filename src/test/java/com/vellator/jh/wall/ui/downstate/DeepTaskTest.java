package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lb.lbsdkwall.model.AdTask;
import com.vellator.jh.wall.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The deep-task button asks for the download first, then opens the upload screen with the step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DeepTaskTest extends Wall {

    @Test
    @SuppressWarnings("unchecked")
    public void deepTaskButtonOpensTheUploadScreenOnceDownloaded() throws Exception {
        // the stand-in's LB tasks hold no deep step: the first LB task gets one
        Intent intent = Wall.tap(Wall.open(), item -> {
            if (item.getStatus() != 3 || item.getChannel().getTaskType() != 0) {
                return false;
            }
            ((AdTask) item.getChannel()).setDepthArr("0,6,截图上传,打开应用截图首页,1");
            return true;
        });
        ActivityController<DownActivity> controller = Robolectric.buildActivity(DownActivity.class, intent).setup();
        DownActivity screen = controller.get();
        screen.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你先下载应用再提交", ((TextView) ShadowToast.getLatestToast().getView().findViewById(11)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        controller.pause();
        Wall.install(screen, screen.offer.getDownloadUrl());
        controller.resume();
        screen.actionButton.performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.elraro.xueshengzhuan.ActDeepTaskUpload", upload.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity((Class<Activity>) Class.forName(upload.getComponent().getClassName()), upload)
                .setup().get();
        assertNotNull(Wall.text(shown, screen.offer.getTitle()));
        assertNotNull(Wall.text(shown, "截图上传"));
        assertNotNull(Wall.text(shown, "奖励 +6.0"));
    }
}
