package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elraro.xueshengzhuan.ActChaihongbao;
import com.elraro.xueshengzhuan.ActChaihongbao2;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActHongbaoRecord;
import com.elraro.xueshengzhuan.ActPostHB;
import com.elraro.xueshengzhuan.view.RadarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiuTest {

    @Test
    public void startButtonSoundsAndRunsRadarThenOpensPacketAndPopupOpensRecordsAndInvite() throws Exception {
        ActHome home = Hb.home();
        Hb.at(13, 0);
        File sound = new File(home.getCacheDir(), "xiu.wav");
        new FileOutputStream(sound).close();
        Hb.app().setString("xiuxiupath", sound.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Hb.tap(Hb.root(home), "抢红包");
        ActChaihongbao2 xiu = Hb.next(home, ActChaihongbao2.class);
        RadarLayout radar = Hb.views(Hb.root(xiu), RadarLayout.class).get(0);
        Button start = Hb.views(Hb.root(xiu), Button.class).get(0);
        Hb.tap(start);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(!start.isEnabled());
        Hb.until("radar", () -> radar.getChildCount() == 3);
        View ring = radar.getChildAt(0);
        radar.start(); // its animator has started (RadarLayoutAnimatorListener saw it): ignored
        assertSame(ring, radar.getChildAt(0));
        Hb.until("packet", () -> shadowOf(xiu).peekNextStartedActivity() != null);
        assertEquals(0, radar.getChildCount());
        Intent packet = shadowOf(xiu).getNextStartedActivity();
        assertEquals(ActChaihongbao.class.getName(), packet.getComponent().getClassName());
        assertEquals(1, packet.getIntExtra("qhbTimeIndex", -1));
        Hb.until("start button back", start::isEnabled);

        ViewGroup title = (ViewGroup) xiu.findViewById(9999998);
        Hb.tap(title.getChildAt(title.getChildCount() - 1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Hb.tap(popup.getContentView(), "红包记录");
        Intent records = shadowOf(xiu).getNextStartedActivity();
        assertEquals(ActHongbaoRecord.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("type", 0));
        Hb.tap(popup.getContentView(), "推荐有奖");
        assertEquals(ActPostHB.class.getName(), shadowOf(xiu).getNextStartedActivity().getComponent().getClassName());

        // the radar's animator has ended (the listener saw it): the next press runs it again
        Hb.tap(start);
        Hb.until("radar again", () -> radar.getChildCount() == 3);
    }
}
