package com.vellator.jh.wall;

import android.app.Application;

import com.c.a.a.a.b.c;
import com.c.a.b.a.g;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.vellator.xinchunhongbao.R;

/**
 * Sets up the image loader once, when the process starts, before any activity uses it.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        configImageLoader();
    }
    /**
     * 配置图片加载器参数
     */
    private void configImageLoader() {
        // 创建图片显示选项
        c_2 options = new c_2.a_2()
                .a(R.drawable.button_cannot_exc)
                .b(R.drawable.btn_save_middle1)
                .c(R.drawable.btn_save_right_bottom)
                .a(true)
                .b(true)
                .a()
                ;
        // 创建图片加载器的配置

        e_2 config = new e_2.a_2(getApplicationContext())
                .a(options)
                .a(3)
                .a()
                .a(new c())
                .a(g.LIFO)
                .b();
        // 初始化图片加载器
        d_2.a().a(config);
    }
}
