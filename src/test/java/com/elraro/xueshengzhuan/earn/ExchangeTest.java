package com.elraro.xueshengzhuan.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.elraro.xueshengzhuan.ActDoExchange;
import com.elraro.xueshengzhuan.ActExcSuc;
import com.elraro.xueshengzhuan.ActHome;
import com.vellator.xinchunhongbao.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppServerEarn;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    ActDoExchange exchange;
    View root;
    List<EditText> inputs;

    void open(double fen) {
        ActHome home = Earn.home(fen);
        Earn.tap(Earn.root(home), "提现");
        exchange = Earn.next(home, ActDoExchange.class);
        root = Earn.root(exchange);
        inputs = Earn.views(root, EditText.class);
    }

    void submit(String account, String second, String message) {
        ShadowToast.reset();
        inputs.get(0).setText(account);
        inputs.get(1).setText(second);
        Earn.tap(root, "提交兑换");
        Await.until(message, () -> Earn.toast().equals(message));
    }

    @Test
    public void alipayWithdrawIsConfirmedSentAndShown() {
        open(30000);
        assertEquals("请输入支付宝账号", inputs.get(0).getHint().toString());
        inputs.get(0).setText("pay@example.com");
        inputs.get(1).setText("张三");
        Earn.tap(root, "提交兑换");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Earn.text(confirm, "pay@example.com") != null);
        Earn.tap(confirm, "确定提交");
        Await.until("success screen", () -> shadowOf(exchange).peekNextStartedActivity() != null);

        assertEquals(10000, Earn.user.points, 0);
        assertEquals(1, AppServerEarn.list(Earn.user, "orderRecords").size());
        assertEquals(10000, Earn.app().getUserInfo().getBalance(), 0);
        assertTrue(Earn.text(root, "100.00") != null);
        ActExcSuc done = Earn.next(exchange, ActExcSuc.class);
        Earn.tap(Earn.root(done), "继续提现");
        assertTrue(done.isFinishing());
    }

    @Test
    public void tabsAmountsAndAccountsAreChecked() {
        open(60000);
        submit("", "", "兑换账号不能为空！");
        submit("12345", "张三", "您所填写的支付宝账号有误,请检查！");
        submit("pay@example.com", " ", "请输入支付宝认证的姓名");

        Earn.text(root, "QQ币").performClick();
        assertEquals("请输入QQ号", inputs.get(0).getHint().toString());
        submit("qq12345", "qq12345", "您所填写的QQ号码有误,请检查！");
        submit("123456", "1234567", "两次输入的账号不一致,请检查！");

        Earn.text(root, "话费").performClick();
        assertEquals("请输入手机号", inputs.get(0).getHint().toString());
        GridView amounts = Earn.views(root, GridView.class).get(0);
        assertEquals(3, amounts.getAdapter().getCount());
        shadowOf(amounts).performItemClick(2);
        assertTrue(Earn.text(root, "余额不足") != null);
        shadowOf(amounts).performItemClick(1);

        // the server holds less than this screen shows: it refuses, nothing is deducted
        Earn.user.points = 100;
        inputs.get(0).setText("13800138000");
        inputs.get(1).setText("13800138000");
        Earn.tap(root, "提交兑换");
        Earn.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定提交");
        Await.until("refusal", () -> Earn.toast().equals("余额不足，兑换失败"));
        assertEquals(100, Earn.user.points, 0);
        assertEquals(60000, Earn.app().getUserInfo().getBalance(), 0);
    }
}
