package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.xueshengzhuan.adapter.HeadPicRankAdapter;
import com.elraro.xueshengzhuan.adapter.MyPagerAdapter;
import com.elraro.xueshengzhuan.view.SwitchView;
import com.elraro.xueshengzhuan.widget.RTPullListView;
import com.lb.lbsdkwall.ui.ext.progress.CircularProgress;
import com.vellator.xinchunhongbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    static void touch(View v, int action, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void unusedWidgetsAndAdaptersWorkForACaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);

        // SwitchView: a tap turns it on, the next one off, and the listener hears each
        SwitchView switchView = new SwitchView(activity, null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        List<Integer> states = new ArrayList<Integer>();
        switchView.setOnStateChangeListener(states::add);
        root.addView(switchView, new LinearLayout.LayoutParams(200, 100));
        for (int i = 0; i < 2; i++) {
            touch(switchView, MotionEvent.ACTION_DOWN, 50);
            touch(switchView, MotionEvent.ACTION_UP, 50);
            for (int frame = 0; frame < 12; frame++) {
                switchView.draw(canvas);
            }
        }
        assertEquals(Arrays.asList(4, 1), states);

        // RTPullListView: a pull refreshes, and after onRefreshComplete the next pull refreshes again
        RTPullListView list = new RTPullListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        root.addView(list, new LinearLayout.LayoutParams(-1, 600));
        int[] refreshes = { 0 };
        list.setOnRefreshListener(() -> refreshes[0]++);
        for (int i = 1; i <= 2; i++) {
            list.onScroll(list, 0, 2, 3);
            touch(list, MotionEvent.ACTION_DOWN, 10);
            touch(list, MotionEvent.ACTION_MOVE, 200);
            touch(list, MotionEvent.ACTION_MOVE, 700);
            touch(list, MotionEvent.ACTION_UP, 700);
            assertEquals(i, refreshes[0]);
            list.onRefreshComplete();
        }

        // HeadPicRankAdapter: a row without a picture URL shows the bundled head picture
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("nick", "邀请用户1");
        row.put("time", "01-02 03:04");
        row.put("point", "+2.00");
        row.put("headPic", "");
        View item = new HeadPicRankAdapter(activity, Arrays.asList(row)).getView(0, null, root);
        assertEquals("邀请用户1", ((TextView) item.findViewById(112)).getText().toString());
        ImageView head = (ImageView) item.findViewById(111);
        assertEquals(R.drawable.headpic, shadowOf(head.getDrawable()).getCreatedFromResId());

        // MyPagerAdapter: the pager shows its pages
        MyPagerAdapter pages = new MyPagerAdapter();
        pages.pages = Arrays.<View>asList(new TextView(activity), new TextView(activity));
        ViewPager pager = new ViewPager(activity);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 300));
        pager.setAdapter(pages);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 300);
        assertEquals(2, pager.getChildCount());
        assertTrue(pages.isViewFromObject(pages.pages.get(1), pages.pages.get(1)));

        // LB CircularProgress: spins while shown
        CircularProgress progress = new CircularProgress(activity, null);
        root.addView(progress, new LinearLayout.LayoutParams(100, 100));
        float angle = progress.getAngle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotEquals(angle, progress.getAngle(), 0.01f);
    }
}
