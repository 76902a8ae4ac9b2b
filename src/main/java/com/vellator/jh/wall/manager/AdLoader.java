/*
 * Starts ad-list loads from several offer-wall SDKs and hands each SDK's result to a listener that
 * turns it into AdItems and posts them to the caller's Handler. Before loading, tasks in the
 * COMPLETED state are read from the compensation store so the listeners can leave out tasks
 * already rewarded. Which SDKs are asked depends on the keys present in the config's channel
 * index, and each listener posts its own message code, on failure too.
 */
package com.vellator.jh.wall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dow.android.DOW;

import com.cy.cy.os.df.DiyOfferWallManager;
import com.vellator.jh.wall.core.DbManager;
import com.vellator.jh.wall.model.AdItem;
import com.vellator.jh.wall.model.AdJhConfig;
import com.vellator.jh.wall.model.TaskStatus;
import com.lb.lbsdkwall.manager.LbWallManager;
import com.shujunxsz.DevInit;
import com.shujunxsz.GetAdTaskListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用列表加载
 */
public class AdLoader {
    /**
     * 点乐加载应用列表
     */
    public static void loadDianleAds(Context context, Handler handler) {

        // A null context skips the load, so the Handler gets no 1001 message at all.
        if (context != null) {
            // This snapshot of completed tasks is handed to the listener, which checks each ad
            // against it with AdCompensation.isCompensated.
            Map gotMap = DbManager.getInstance(context).getCompensationDao().getStatsManager().queryMapByState(TaskStatus.COMPLETED);
            GetAdTaskListListener getAdTaskListListener = new DianleAdListener(gotMap, handler);
            DevInit.getTaskAdList(context, getAdTaskListListener);
        }
    }

    /**
     * 加载所有SDK应用列表
     */
    public static void loadAllAds(Context context, Handler handler, AdJhConfig adJhConfig) {

        // A null config posts nothing. Unlike loadDianleAds, context is not null-checked here and
        // goes straight to DbManager.
        if (adJhConfig != null) {
            Map gotMap = DbManager.getInstance(context).getCompensationDao().getStatsManager().queryMapByState(TaskStatus.COMPLETED);

             // Only the presence of a key is tested and the values are ignored; a null map skips
             // every channel.
             Map<Integer, Integer> mapIndexSdk = adJhConfig.getChannelIndex();

         if(mapIndexSdk!=null&&mapIndexSdk.containsKey(12))
         {
            //多盟SDK
            DOW.getInstance(context).getReopenAdList(context, 0, new ReopenAdListener(gotMap, handler));
         }


            if(mapIndexSdk!=null&&mapIndexSdk.containsKey(13))
            {

                //有米
                DiyOfferWallManager.getInstance(context).loadOfferWallAdList(6, 1, 20, new AppSummaryListener(gotMap,handler));

            }

            if(mapIndexSdk!=null&&mapIndexSdk.containsKey(14))
            {
                // This channel gets no completed-task map, so its listener does no compensation
                // filtering.
                LbWallManager.getAdSignListByXsz(context, new LbAdListener(handler),true);
            }
            if(mapIndexSdk!=null&&mapIndexSdk.containsKey(15))
            {
                // Key 15 makes no SDK call: an empty list is sent as message 1005 straight away.
                List<AdItem> adItems = new ArrayList<>(1);
                Message msg = new Message();
                msg.what = 1005;
                msg.obj = adItems;
                msg.arg1 = 0;
                handler.sendMessage(msg);

            }



        }
    }


    public static void loadOfferWallAds(Context context, AdItem mCustomTaskAdItem, Handler handler)
    {
        if (context != null)
        {
            // Uses the same request arguments as the key-13 branch, but the result goes to
            // AppSummaryResultHandler with the given task item instead of the completed-task
            // filter.
            DiyOfferWallManager.getInstance(context).loadOfferWallAdList(6, 1, 20, new AppSummaryResultHandler(mCustomTaskAdItem, handler));
        }
    }
}
