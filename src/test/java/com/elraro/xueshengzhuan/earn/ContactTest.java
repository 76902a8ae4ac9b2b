package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.elraro.xueshengzhuan.ActHome;
import com.elraro.xueshengzhuan.Contact;
import com.elraro.xueshengzhuan.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void pageCallsChangeUserPrefsAndShare() {
        ActHome home = Earn.home(0);
        Contact contact = new Contact(home);
        UserInfo before = Earn.app().getUserInfo();

        contact.updatePoint("5");
        contact.addPoint("7");
        contact.addInviteCount("2");
        UserInfo user = Earn.app().getUserInfo();
        assertEquals(before.getBalance() + 12, user.getBalance(), 0);
        assertEquals(before.getTotalEarn() + 12, user.getTotalEarn(), 0);
        assertEquals(before.getTodayEarn() + 12, user.getTodayEarn(), 0);
        assertEquals(before.getTaskCount() + 2, user.getTaskCount());
        assertEquals(before.getInviteCount() + 2, user.getInviteCount());

        contact.addOrder("300");
        assertEquals(user.getExchangeCount() + 1, Earn.app().getUserInfo().getExchangeCount());
        assertEquals(user.getExchangedPoint() + 300, Earn.app().getUserInfo().getExchangedPoint(), 0);

        contact.setString("fromPage", "v1");
        assertEquals("v1", Earn.app().getString("fromPage"));

        assertEquals(0, contact.checkIsAppInstall("com.tencent.mm"));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(home.getPackageManager()).installPackage(wechat);
        assertEquals(1, contact.checkIsAppInstall("com.tencent.mm"));

        contact.shareArticle("好文", "http://config.example/qr_bg.png", "http://config.example/a", "n");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals("好文\n\nhttp://config.example/a", share.getStringExtra("Kdescription"));
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(true, image.length() > 0);
        shadowOf(Looper.getMainLooper()).idle(); // the share ended before its progress dialog was shown
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        contact.shareByJavaScrtpt("活动", "http://config.example/b");
        Earn.until("page share", () -> shadowOf(home).peekNextStartedActivity() != null);
        share = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals("活动\n\n快来看看吧！\nhttp://config.example/b", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
