package com.elraro.xueshengzhuan.app;

import android.os.Environment;

import com.elraro.xueshengzhuan.util.StoragePaths;

import java.lang.reflect.Field;

/**
 * Robolectric's application for tests (it takes Test + the manifest's application class): each test
 * gets a new application and storage directory, so the process-wide AppConfig context, the offer
 * wall's stores and the StoragePaths root are set again for it, as a new process would.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[] { "appConfig", "mContext" }) {
                Field f = AppConfig.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.vellator.jh.wall.ui.downstate.Wall.fresh();
        StoragePaths.root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        StoragePaths.rootDir = StoragePaths.root;
        StoragePaths.basePath = StoragePaths.root;
        super.onCreate();
    }
}
