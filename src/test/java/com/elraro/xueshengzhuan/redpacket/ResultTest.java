package com.elraro.xueshengzhuan.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.elraro.xueshengzhuan.ActChaihongbao;
import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.ActQHBResult;
import com.elraro.xueshengzhuan.ActQianghbQun;
import com.elraro.xueshengzhuan.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void newUserPacketResultShowsSavesItsScreenshotAndSharesIt() {
        ActHome home = Hb.home();
        Hb.at(12, 5);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(home.getPackageManager()).installPackage(wechat);
        ActivityController<ActQianghbQun> roundList = RoundsTest.open(home);
        ActQianghbQun rounds = roundList.get();
        ActChaihongbao packet = Robolectric.buildActivity(ActChaihongbao.class, RoundsTest.row(rounds, 0)).setup().get();
        Hb.tap(Hb.views(Hb.root(packet), Button.class).get(1));
        ListView list = Hb.views(Hb.root(rounds), ListView.class).get(0);
        Hb.until("packet opened", () -> "1".equals(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(0)).get("haveChai"))));
        String amount = AppUtils.formatMoney(Hb.user.points, 2, false);
        assertEquals(amount, ((Map<?, ?>) list.getAdapter().getItem(0)).get("bestpoint"));

        Intent open = RoundsTest.row(rounds, 0);
        ActQHBResult result = Robolectric.buildActivity(ActQHBResult.class, open).setup().get();
        assertNotNull(Hb.text(Hb.root(result), amount + "元"));
        File screenshot = new File(Environment.getExternalStorageDirectory(), "qhbScreenshot.jpg");
        Hb.until("screenshot saved", screenshot::exists);

        Hb.tap(Hb.root(result), "晒一晒");
        Dialog card = ShadowDialog.getLatestDialog();
        Hb.tap(card.getWindow().getDecorView().findViewById(4));
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals(Uri.fromFile(screenshot), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra("Kdescription").contains(amount + "元"));
        assertTrue(!card.isShowing());

        Hb.tap(result.findViewById(10000001));
        Hb.until("saved again", () -> Hb.toast().equals("红包截图已保存"));
        assertTrue(!result.isFinishing());
        Hb.tap(result.findViewById(10000001));
        assertTrue(result.isFinishing());
        roundList.destroy();
    }
}
