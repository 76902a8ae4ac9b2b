package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.elraro.xueshengzhuan.ActEarnMoney;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActTaskSign;
import com.elraro.xueshengzhuan.widget.MarqueeTextView;
import com.vellator.jh.wall.ui.OffwallView;
import com.vellator.xinchunhongbao.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarnMoneyTest {

    @Test
    public void taskScreenShowsWallMarqueeAndSignEntry() {
        ActHome home = Earn.home(1234);
        Earn.tap(Earn.root(home), "做任务");
        ActEarnMoney earn = Earn.next(home, ActEarnMoney.class);
        View root = Earn.root(earn);

        GridView wall = (GridView) root.findViewById(OffwallView.LISTVIEW_ID);
        Await.until("offer wall tasks", () -> wall.getAdapter() != null && wall.getAdapter().getCount() > 0);
        Earn.until("task list shown", () -> ((View) wall.getParent().getParent()).getVisibility() == View.VISIBLE);

        MarqueeTextView marquee = Earn.views(root, MarqueeTextView.class).get(0);
        Await.until("marquee", () -> marquee.getVisibility() == View.VISIBLE);
        assertTrue(marquee.getText().toString(), marquee.getText().toString().contains("用户" + Earn.user.id + "已领取红包12.34元"));

        Earn.tap(root, "软件签到");
        Earn.next(earn, ActTaskSign.class);
    }
}
