/*
 * Starts the ad-list requests for the channels listed in the config's channel index, using ids 11
 * to 15. For each id present, it does one of two things. If the view says not to load that
 * channel, it posts an empty list whose message what is that id. Otherwise it hands the request to
 * that channel's SDK together with a callback holding the Handler. The completed compensation
 * records are read once and shared by the listeners for channels 11 to 13. Their results are
 * posted later, asynchronously, in no fixed order.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dow.android.DOW;

import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdCompensation;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskState;
import com.vellator.jh.wall.ui.OffwallView;
import com.vellator.jh.wall.util.LogUtil;
import com.cy.cy.os.df.DiyOfferWallManager;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.shujunxsz.DevInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfferWallLoader {

    /**
     * The launch is signalled before init is called with the token. DuomengInitListener then calls
     * either loadAds or sendEmptyResult on the given callback.
     */
    public static void initDuomeng(Context mContext, String token, final InitCallback callBack) {
        DOW.getInstance(mContext).onAOWLaunch();
        DOW.getInstance(mContext).init(token, new DuomengInitListener(callBack));
    }

    /**
     * Being synchronized on the class stops two calls from interleaving this setup, but the
     * asynchronous results of those calls can still arrive interleaved.
     */
    public static synchronized void showOffers(OffwallView view, final Context mContext, final Handler handler, final AdJhConfig adconfig) {
        LogUtil.log("showOffer ");
        DbManager dbManager = DbManager.getInstance(mContext);
        // These records are loaded on every call and passed to channels 11 to 13, so offers
        // already completed are hidden or marked.
        Map<String, AdCompensation> params = dbManager.getCompensationDao().getStatsManager()
                .queryMapByState(TaskState.TaskStatus.COMPLETED);

        // Keys are channel ids. If the map is null or lacks a key, this method posts nothing for
        // that channel.
        Map<Integer, Integer> map = adconfig.getChannelIndex();

        Message message;

        //---------------------------------------------------------------------------------------// 点乐
        if (map != null && map.containsKey(11)) {

            // A skipped channel still posts an empty list under its id, so the receiver is not
            // left waiting for that channel.
            if (!view.isLoadDianle()) {
                LogUtil.log("点乐isLoadDianle:false");
                List<AdItem> apps = new ArrayList<AdItem>(1);

                message = new Message();
                message.what = 11;
                message.obj = apps;
                message.arg1 = 0;
                handler.sendMessage(message);
            } else {
                int pageSize = 20;
                LogUtil.log("pageSize:" + pageSize);
                // Requests offset 0 with 20 entries. DianleAdListListener posts the result as
                // message 11.
                DevInit.getList(mContext, 0, pageSize, new DianleAdListListener(params, adconfig, handler));
            }
        }

        //------------------------------------------------------------------------------------// 多盟
        String duomengToken = JhWallManager.getParameter(mContext);
        if (map != null && map.containsKey(12)) {
            if (!view.isLoadDuomeng()) {
                LogUtil.log("isLoadDuomeng:false");
                List<AdItem> apps = new ArrayList<AdItem>(1);

                message = new Message();
                message.what = 12;
                message.obj = apps;
                message.arg1 = 0;
                handler.sendMessage(message);
            } else {
                // DuomengAdLoader waits for init to finish before it requests ads, and it posts
                // message 12.
                initDuomeng(mContext, duomengToken, new DuomengAdLoader(mContext, handler, params, adconfig));
            }
        }
        //------------------------------------------------------------------------------------------// 有米
        if (map != null && map.containsKey(13)) {
            if (!view.isLoadYoumi()) {
                LogUtil.log("isLoadYoumi:false");
                List<AdItem> apps = new ArrayList<AdItem>(1);

                message = new Message();
                message.what = 13;
                message.obj = apps;
                message.arg1 = 0;
                handler.sendMessage(message);
            } else {
                DiyOfferWallManager.getInstance(mContext).onAppLaunch();
                // YoumiDataListener receives the result and posts it as message 13.
                DiyOfferWallManager.getInstance(mContext).loadOfferWallAdList(1, 1, 20,
                        new YoumiDataListener(params, adconfig, handler));
            }
        }
        // ------------------------------------------------------------------------------------ // 微嘉
        if (map != null && map.containsKey(14)) {
            if (!view.isLoadWeijia()) {
                LogUtil.log("isLoadWeijia:false");
                List<AdItem> apps = new ArrayList<AdItem>(1);
                message = new Message();
                message.what = 14;
                message.obj = apps;
                message.arg1 = 0;
                handler.sendMessage(message);
            } else {

                // OfferListCallback receives only the Handler, not the compensation map or config.
                LbWallManager.getAdLsit(mContext, new OfferListCallback(handler), 20, true);
            }
        }
        // ------------------------------------------------------------------------------------ // 百度优易

        if (map != null && map.containsKey(15)) {

            if (!view.isLoadBaidu()) {
                LogUtil.log("isLoadBaidu:false");
                List<AdItem> apps = new ArrayList<AdItem>(1);
                message = new Message();
                message.what = 15;
                message.obj = apps;
                message.arg1 = 0;
                handler.sendMessage(message);
            } else {
                com.baidu.mobads.appoffers.a_2.a(mContext, JhWallManager.getParameter(mContext));

                // Unlike channels 11 to 13, this channel receives no compensation map. Its
                // callback gets the config, context and Handler instead.
                String baidu_token = JhWallManager.getBaiduAppId(mContext);
                String baidu_key = JhWallManager.getBaiduKey(mContext);
                com.baidu.mobads.appoffers.b.b helper = new com.baidu.mobads.appoffers.b.b(mContext, baidu_token,
                        baidu_key, new BaiduOfferCallback(adconfig, mContext, handler));
                helper.a(20);
            }
        }

    }
}
