package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActHongbaoRecord;
import com.elraro.xueshengzhuan.ActPostHB;
import com.elraro.xueshengzhuan.ActRewardRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PostHBTest {

    @Test
    public void timelineShareClaimsRewardThenInvitePageSharesAndLinks() throws Exception {
        ActHome home = Earn.home(0);
        Earn.wechat(home);

        // the home tile shares the QR image to the WeChat timeline; coming back claims home/share2
        View tile = home.findViewById(121);
        Earn.tap(tile);
        Intent share = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        shadowOf(home).receiveResult(share, Activity.RESULT_OK, null);
        Earn.until("share reward", () -> ShadowDialog.getLatestDialog() != null
                && Earn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+0.30元") != null);
        assertEquals(30, Earn.user.points, 0);
        assertEquals(1, Earn.user.shareCount);

        // shared today: the tile opens the invite page
        Earn.tap(tile);
        ActPostHB post = Earn.next(home, ActPostHB.class);
        Earn.tap(Earn.root(post), "马上推荐");
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = (GridView) board.findViewById(1000);
        assertEquals(4, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(2);
        Intent qzone = shadowOf(post).getNextStartedActivity();
        assertEquals("com.qzone", qzone.getPackage());
        assertTrue(qzone.getStringExtra(Intent.EXTRA_TEXT).contains("新春红包"));

        Earn.tap(Earn.root(post), "奖励规则");
        ActRewardRule rule = Earn.next(post, ActRewardRule.class);
        assertEquals(5, Earn.views(Earn.root(rule), ListView.class).get(0).getAdapter().getCount());
        Earn.tap(Earn.root(post), "推荐记录");
        Intent records = shadowOf(post).getNextStartedActivity();
        assertEquals(ActHongbaoRecord.class.getName(), records.getComponent().getClassName());
        assertEquals(2, records.getIntExtra("type", 0));
    }
}
