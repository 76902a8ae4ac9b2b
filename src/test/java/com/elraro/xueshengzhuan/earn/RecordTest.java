package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elraro.xueshengzhuan.ActHongbaoRecord;
import com.vellator.xinchunhongbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.AppServer;
import standin.AppServerEarn;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    static ListView open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActHongbaoRecord.class).putExtra("type", type);
        ActHongbaoRecord record = Robolectric.buildActivity(ActHongbaoRecord.class, intent).setup().get();
        ListView list = Earn.views(Earn.root(record), ListView.class).get(0);
        View noData = Earn.root(record).findViewById(111);
        Earn.until("first page", () -> list.getVisibility() == View.VISIBLE || ((View) noData.getParent()).getVisibility() == View.VISIBLE);
        return list;
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void pagesLoadOnScrollUntilShortPageAndEmptyListShowsNoDataImage() {
        Earn.home(0);
        for (int i = 0; i < 25; i++) {
            AppServerEarn.list(Earn.user, "orderRecords").add("{\"type\":2,\"pointType\":1,\"point\":20000,\"createTime\":" + i + "}");
            AppServerEarn.list(Earn.user, "redbagRecords").add("{\"point\":" + (100 + i) + ",\"createTime\":" + i + "}");
        }
        AppServer.addUser("invited" + System.nanoTime(), 0).inviteId = String.valueOf(Earn.user.id);

        // type 3: a full first page keeps the footer, the scroll to the end loads the last 5 and drops it
        ListView orders = open(3);
        assertEquals(20, rows(orders));
        assertEquals(1, orders.getFooterViewsCount());
        assertTrue(Earn.text(orders, "兑换200元支付宝") != null);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(orders, "mOnScrollListener");
        scroll.onScroll(orders, 10, 11, 21);
        Earn.until("second page", () -> rows(orders) == 25);
        assertEquals(0, orders.getFooterViewsCount());

        // type 1: newest first
        ListView redbags = open(1);
        assertEquals(20, rows(redbags));
        assertTrue(Earn.text(redbags, "+1.24") != null);

        // type 2: a short page, no footer
        ListView invites = open(2);
        assertEquals(1, rows(invites));
        assertEquals(0, invites.getFooterViewsCount());

        // an empty list shows the no-data picture
        Earn.home(0);
        ListView none = open(1);
        View noData = (View) Earn.root((android.app.Activity) none.getContext()).findViewById(111).getParent();
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, none.getVisibility());
        ImageView image = Earn.views(noData, ImageView.class).get(0);
        assertEquals(R.drawable.hbjilu_nodata, org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
