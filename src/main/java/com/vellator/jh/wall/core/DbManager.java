/*
 * Process-wide facade over KeyValueStore. getInstance creates the singleton and its ToastUtil
 * once, from the first context, then stores the caller's context on each call. Every accessor and
 * save/getString then calls KeyValueStore.getInstance with that latest context.
 */
package com.vellator.jh.wall.core;

import android.content.Context;
import android.os.Build;

import com.vellator.jh.wall.core.dao.AdConfigCache;
import com.vellator.jh.wall.core.dao.AdPositionDao;
import com.vellator.jh.wall.util.ToastUtil;

public class DbManager {



    public static DbManager instance;
    Context context;
    public ToastUtil helper;


    final boolean atLeastIcs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static DbManager getInstance(Context context) {
        DbManager.init(context);
        // The context is overwritten on every call, so later lookups use the most recent caller's
        // context.
        instance.context = context;
        return instance;
    }

    public static synchronized void init(Context context){
        if(instance==null){
            instance = new DbManager();
            instance.helper = new ToastUtil(context);
        }
    }


    /**
     * db
     */
    public KeyValueStore getCompensationDao(){
        return KeyValueStore.getInstance(context);
    }

    public void save(String key,String value) {
        KeyValueStore.getInstance(context).putString(key,value);
    }
    public String  getString(String key) {
        return KeyValueStore.getInstance(context).getString(key);
    }

    public AdConfigCache getDevAppDao(){
        return KeyValueStore.getInstance(context).getAppDao();
    }
    public AdPositionDao getAdPositionDao(){
        return KeyValueStore.getInstance(context).getConfigManager();
    }


}
