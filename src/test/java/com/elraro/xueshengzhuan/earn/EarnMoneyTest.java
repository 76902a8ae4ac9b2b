package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.elraro.xueshengzhuan.ActEarnMoney;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActTaskSign;
import com.elraro.xueshengzhuan.widget.MarqueeTextView;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.ui.OffwallView;
import com.vellator.xinchunhongbao.Await;

import java.util.Arrays;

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

    @Test
    public void wallShowsOffersOwnPointsFromServersLimitOn() {
        assertEquals("[+300.00金币, +200.00金币]", shown(100)); // the limit, channelLimitInfo's point1
        assertEquals("[+800.00金币, +800.00金币]", shown(99)); // below it, the new user's floor
    }

    /** The reward that the task screen's wall shows on the two DOW offers (300 and 200 points) to a new user with this balance. */
    private static String shown(double fen) {
        ActHome home = Earn.home(fen);
        Earn.tap(Earn.root(home), "做任务");
        GridView wall = (GridView) Earn.root(Earn.next(home, ActEarnMoney.class)).findViewById(OffwallView.LISTVIEW_ID);
        String[] shown = new String[2];
        Await.until("the DOW offers", () -> {
            for (int i = 0; wall.getAdapter() != null && i < wall.getAdapter().getCount(); i++) {
                int which = Arrays.asList("记账本", "天气通").indexOf(((AdItem) wall.getAdapter().getItem(i)).getTitle());
                if (which >= 0) {
                    shown[which] = Earn.text(wall.getAdapter().getView(i, null, wall), "金币").getText().toString();
                }
            }
            return shown[0] != null && shown[1] != null;
        });
        return Arrays.toString(shown);
    }
}
