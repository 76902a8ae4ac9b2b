/*
 * Configures the Universal Image Loader singleton once, at process start, so every screen can load
 * images without its own setup. The display options set placeholder drawables for loading,
 * empty-URI and failed images, and turn on both memory and disk caching. The loader keeps one size
 * per image in memory, names disk files by MD5 hash and serves the newest request first (LIFO).
 */
package com.vellator.jh.wall;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.vellator.xinchunhongbao.R;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so the loader is ready before its first use.
        configImageLoader();
    }
    /**
     * 配置图片加载器参数
     */
    private void configImageLoader() {
        // 创建图片显示选项
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.button_cannot_exc)
                .showImageForEmptyUri(R.drawable.btn_save_middle1)
                .showImageOnFail(R.drawable.btn_save_right_bottom)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build()
                ;
        // 创建图片加载器的配置

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // 初始化图片加载器
        ImageLoader.getInstance().init(config);
    }
}
