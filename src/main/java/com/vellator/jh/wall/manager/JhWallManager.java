/*
 * A static settings hub for the wall. Process-wide values (point limit, cookie, toast style, font
 * size, user points, download and init flags, point rate) live in static fields and are lost when
 * the process ends. Per-app settings such as colors, keys, app id and compensation type are saved
 * through DbManager's key-value store and read back with defaults. Some setters also pass the
 * value on to LbWallManager so both keep the same style, and getPoint gives the point scaling that
 * the summary, Dianle and reopen listeners apply to each item.
 */
package com.vellator.jh.wall.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.cy.cy.AdManager;
import com.cy.cy.os.OffersManager;
import com.cy.cy.os.df.DiyOfferWallManager;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.util.LogUtil;
import com.vellator.jh.wall.util.NumberUtil;
import com.vellator.jh.wall.util.StringUtil;
import com.lb.lbsdkwall.cache.WallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.shujunxsz.DevInit;

public class JhWallManager
{

    // 主机地址
    public static final String host = "http://www.adwall.example/LbWall/";
    public static final String host_baidu = "http://api.points.example/app/api/p/juhe/select/baidu/point";

    /**
     * Starts at 4000 and can be changed at runtime. Being static, one value is shared across the
     * whole process.
     */
    private static int LIMIT_POINT = 4000;

    /**
     * Kept only in memory and never written to DbManager.
     */
    private static String Cookie;

    public static int getLIMIT_POINT()
    {
        return LIMIT_POINT;
    }

    public static void setLIMIT_POINT(int lIMIT_POINT)
    {
        LIMIT_POINT = lIMIT_POINT;
    }

    public static String getCookie()
    {
        return Cookie;
    }


    public static void setCookie(String cookie)
    {
        Cookie = cookie;
    }

    /**
     * getPoint divides by this value. It is public and mutable, so a change affects items built
     * afterwards, not ones already built.
     */
    public static double jhPointRate3 = 100.0;         //聚合积分转换比率

    /***************
     * 自定义Toast
     ***********************/
    public static final int TOAST_NORMAL = 1;
    public static final int TOAST_CUSTOM = 2;

    /**
     * Stays 0 until setToastType is called, a value that equals neither TOAST_NORMAL nor
     * TOAST_CUSTOM.
     */
    private static int mToastType;
    private static int mToastViewBColor=Color.BLACK;//默认黑色

    private static boolean isInitSDK;
    public static int getToastType()
    {
        return mToastType;
    }

    /**
     * 设置Toast style
     * @param toastType {@link #TOAST_NORMAL}, {@link #TOAST_CUSTOM}
     */
    public static void setToastType(int toastType)
    {
        JhWallManager.mToastType = toastType;
        // The type is copied into LbWallManager so toasts from that SDK use the same style.
        LbWallManager.setToastType(toastType);
    }

    public static int getmToastViewBColor()
    {
        return mToastViewBColor;
    }

    public static void setmToastViewBColor(int mToastViewBColor)
    {
        JhWallManager.mToastViewBColor = mToastViewBColor;
        // The background color is copied into LbWallManager as well.
        LbWallManager.setmToastViewBColor(mToastViewBColor);
    }

    private static float fontSize;

    /**
     * @param fontsize 默认14
     */
    public static void setFontSize(float fontsize)
    {
        fontSize = fontsize;
    }

    public static float getFontSize()
    {
        // An unset size and a size set to 0 both read back as 14.
        return fontSize == 0 ? 14 : fontSize;
    }

    private static double userAvailablePoint;//用户可用积分

    public static double getUserAvailablePoint()
    {
        return userAvailablePoint;
    }

    public static void setUserAvailablePoint(double point)
    {
        userAvailablePoint = point;
    }


    private static boolean isDownLoad = false;


    public static boolean isDownLoad()
    {
        return isDownLoad;
    }

    public static void setDownLoad(boolean isdown)
    {
        isDownLoad = isdown;
    }

    /**
     * 积分计算
     */
    public static double getPoint(double point)
    {
        // For example, a raw 500 becomes 5.0 at the default rate of 100.
        return NumberUtil.divideSafe(point, jhPointRate3);
    }

    public static void setParameter(Context context, String parameter)
    {
        // The value is saved locally under jhwall_parameter and also passed to LbWallManager;
        // getParameter reads only the local copy.
        DbManager.getInstance(context).save("jhwall_parameter", parameter);
        LbWallManager.setParameter(context, parameter);
    }

    public static String getParameter(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_parameter"));
    }

    //皮肤颜色,参数十六进制RGB
    public static void setSkin(Context context, String skin)
    {
        // Null is ignored, so a saved color can't be cleared this way. An empty string is saved
        // and makes the getter fall back to its default.
        if (skin != null)
        {
            DbManager.getInstance(context).save("jhwall_skin", skin);
        }
    }

    public static String getSkin(Context context)
    {
        String skin = DbManager.getInstance(context).getString("jhwall_skin");
        // Each color getter falls back to a fixed hex color when nothing, or an empty string, is
        // saved.
        return StringUtil.isEmpty(skin) ? "#00ABF1" : skin;
    }

    //皮肤颜色,参数十六进制RGB
    public static void setSkin2(Context context, String skin)
    {
        if (skin != null)
        {
            DbManager.getInstance(context).save("jhwall_skin2", skin);
        }
    }

    public static String getSkin2(Context context)
    {
        String skin = DbManager.getInstance(context).getString("jhwall_skin2");
        return StringUtil.isEmpty(skin) ? "#009BDB" : skin;
    }

    //设置配置皮肤字体颜色
    public static void setFontSkin(Context context, String skin)
    {
        if (skin != null)
        {
            DbManager.getInstance(context).save("jhwall_font_skin", skin);
        }

    }

    public static String getFontSkin(Context context)
    {
        String skin = DbManager.getInstance(context).getString("jhwall_font_skin");
        return StringUtil.isEmpty(skin) ? "#00ABF1" : skin;
    }

    //设置配置皮肤字体颜色
    public static void setFontBlackSkin(Context context, String skin)
    {
        if (skin != null)
        {
            DbManager.getInstance(context).save("jhwall_balckfont_skin", skin);
        }

    }

    public static String getFontBlackSkin(Context context)
    {
        String skin = DbManager.getInstance(context).getString("jhwall_balckfont_skin");
        return StringUtil.isEmpty(skin) ? "#181818" : skin;
    }

    //设置配置皮肤字体颜色
    public static void setFontGraySkin(Context context, String skin)
    {
        if (skin != null)
        {
            DbManager.getInstance(context).save("jhwall_grayfont_skin", skin);
        }

    }

    public static String getFontGraySkin(Context context)
    {
        String skin = DbManager.getInstance(context).getString("jhwall_grayfont_skin");
        return StringUtil.isEmpty(skin) ? "#939393" : skin;
    }


    //appId
    public static void setAppId(Context context, String appId)
    {
        if (appId != null)
        {
            // Compares against the app id in the latest saved AdJhConfig, not the saved
            // jhwall_appId. A different id removes the appDataCache entry before the new id is
            // saved; with no saved config, nothing is removed.
            AdJhConfig adconfig = DbManager.getInstance(context).getDevAppDao().queryLatest();
            if (adconfig != null)
            {
                if (!appId.equals(adconfig.getAppId()))
                {
                    DbManager.getInstance(context).getCompensationDao().remove("appDataCache");
                }
            }

            DbManager.getInstance(context).save("jhwall_appId", appId);
        }
    }

    public static String getAppId(Context context)
    {
        return DbManager.getInstance(context).getString("jhwall_appId");
    }

    /**
     * 设置激励类型
     *
     * @param adCompensation 激励类型
     */
    public static void setAdCompensation(Context context, String adCompensation)
    {
        DbManager.getInstance(context).save("jhwall_adCompensation", adCompensation);
    }

    public static String getAdCompensation(Context context)
    {
        // A null context returns an empty string without touching DbManager.
        return context != null ? DbManager.getInstance(context).getString("jhwall_adCompensation") : "";
    }

    //有米
    public static void setYouMi(Context context, String youMiKey, String youMiSecret)
    {
        DbManager.getInstance(context).save("jhwall_youmiKey", youMiKey);
        // The secret argument is what getYoumiId returns, under the key jhwall_youmiId.
        DbManager.getInstance(context).save("jhwall_youmiId", youMiSecret);
    }

    public static String getYoumiKey(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_youmiKey"));
    }

    public static String getYoumiId(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_youmiId"));
    }

    //百度
    public static void setBaiduAppId(Context context, String baiduappId)
    {

        DbManager.getInstance(context).save("jhwall_baiduAppId", baiduappId);
    }

    public static String getBaiduAppId(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_baiduAppId"));
    }

    //百度
    public static void setBaiduKey(Context context, String baiduKey)
    {
        DbManager.getInstance(context).save("jhwall_baiduKey", baiduKey);
    }

    public static String getBaiduKey(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_baiduKey"));
    }

    //点乐
    public static void setDianleKey(Context context, String device_key)
    {

        DbManager.getInstance(context).save("jhwall_dianleKey", device_key);
    }

    public static String getDianleKey(Context context)
    {
        return StringUtil.toStr(DbManager.getInstance(context).getString("jhwall_dianleKey"));
    }

    public static void setDevApp(Context context, AdJhConfig adConfig)
    {
        DbManager.getInstance(context).getDevAppDao().saveOrUpdate(adConfig);
    }

    public static AdJhConfig getDevApp(Context context)
    {
        return DbManager.getInstance(context).getDevAppDao().queryLatest();
    }

    public static void setDebug(Context context, boolean debug)
    {
        // The context is not used; the flag is global through LogUtil.debugEnabled.
        LogUtil.debugEnabled = debug;
    }
    public static boolean checkGetPoint(Context context)
    {
       // A one-time read: a true flag is cleared right away, so only the first call after it is
       // set returns true.
       boolean isGet = WallManager.getInstance(context).getPrefs().getBoolean("customtaskPoint");
        if (isGet)
        {
            WallManager.getInstance(context).getPrefs().putBoolean("customtaskPoint",false);
        }
         return isGet;

    }



    public static void initDianle(Activity act, String appKey, String userId)
    {
        // Neither init method here changes isInitSDK; callers set it through setInitSDK.
        DevInit.initGoogleContext(act, appKey);
        // 设置当前用户ID
        DevInit.setCurrentUserID(act, userId);
    }

    public static void initYoumi(Context context,String appkey,String appsecret,String userId)
    {

        //有米
        AdManager.getInstance(context).init(appkey, appsecret);// 初始化接口，应用启动的时候调用
        //有米推荐
        DiyOfferWallManager.getInstance(context).checkDiyOffersAdConfig(true);
        // The custom user id is set before onAppLaunch and before server callbacks are turned on.
        OffersManager.getInstance(context).setCustomUserId(userId);
        DiyOfferWallManager.getInstance(context).onAppLaunch();// 在应用启动的时候调用
        OffersManager.getInstance(context).setUsingServerCallBack(true);

    }

    public static boolean isInitSDK()
    {
        return isInitSDK;
    }

    public static void setInitSDK(boolean isInitSDK)
    {
        JhWallManager.isInitSDK = isInitSDK;
    }
}
