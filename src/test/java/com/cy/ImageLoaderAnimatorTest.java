package com.cy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.b.a.a_2;
import com.c.a.a.a.b.c;
import com.c.a.b.a.g;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.nineoldandroids.animation.ValueAnimator;
import com.vellator.xinchunhongbao.Await;
import com.vellator.xinchunhongbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The image loader and animator under the obfuscated names, called as MyApplication and RadarLayoutAnimatorListener call them. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderAnimatorTest {

    /** Configured as MyApplication.configImageLoader does it, the loader shows an icon served by the stand-in server. */
    @Test
    public void imageLoaderDisplaysAServedIcon() {
        StandInServer.start();
        c_2 options = new c_2.a_2()
                .a(R.drawable.button_cannot_exc)
                .b(R.drawable.btn_save_middle1)
                .c(R.drawable.btn_save_right_bottom)
                .a(true)
                .b(true)
                .a();
        e_2 config = new e_2.a_2(RuntimeEnvironment.getApplication())
                .a(options)
                .a(3)
                .a()
                .a(new c())
                .a(g.LIFO)
                .b();
        d_2.a().a(config);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        d_2.a().a("http://offers.example/offer/file/dow101.png", view);
        Await.until("icon", () -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 16);
    }

    /** The animator's listener sees start, then end. */
    @Test
    public void animatorRunsItsListenerInOrder() {
        final List<String> seen = new ArrayList<>();
        a_2 animator = new a_2(ValueAnimator.ofFloat(0f, 1f).setDuration(300));
        animator.a(new a_2.a_3() {
            @Override
            public void a(a_2 source) {
                seen.add("start");
            }

            @Override
            public void b(a_2 source) {
                seen.add("end");
            }

            @Override
            public void c(a_2 source) {
                seen.add("cancel");
            }

            @Override
            public void d(a_2 source) {
                seen.add("repeat");
            }
        });
        animator.a();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[start, end]", seen.toString());
    }
}
