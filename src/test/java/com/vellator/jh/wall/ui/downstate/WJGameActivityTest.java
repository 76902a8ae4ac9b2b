package com.vellator.jh.wall.ui.downstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.lb.lbsdkwall.model.AdTask;
import com.vellator.jh.wall.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A game-trial task opens its panel with the list of stages, and downloads to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WJGameActivityTest extends Wall {

    @Test
    public void gameTrialShowsItsStagesAndDownloads() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the stand-in's LB tasks hold no game trial: the first LB task is made one (type 3, two stages)
        Intent intent = Wall.tap(Wall.open(), item -> {
            if (item.getStatus() != 3 || item.getChannel().getTaskType() != 0) {
                return false;
            }
            ((AdTask) item.getChannel()).setAdType(3);
            ((AdTask) item.getChannel()).setDepthArr("1,5,注册账号,注册并登录游戏,0;2,8,升到5级,角色升到5级,0");
            return true;
        });
        assertEquals(WJGameActivity.class.getName(), intent.getComponent().getClassName());
        WJGameActivity game = Robolectric.buildActivity(WJGameActivity.class, intent).setup().get();
        assertNotNull(Wall.text(game, "注册并登录游戏"));
        assertNotNull(Wall.text(game, "角色升到5级"));

        game.progressLayout.performClick();
        Wall.waitFor("download", () -> game.stateInformation == 2);
        assertEquals("安装", game.installBtn.getText().toString());
        Intent installer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
