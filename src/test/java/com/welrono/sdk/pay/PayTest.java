package com.welrono.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.sdk.activity.SdkActivity;
import com.welrono.sdk.pay.channel.ExtraAppPay;
import com.welrono.sdk.pay.channel.PaymentStandIn;
import com.welrono.server.PayApi;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Payment through the adapter: the pay screen runs in SdkActivity, built from the intent the game
 * started, as the system would. Names keep the not-logged-in case first (the login lives on).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest {
    private GameHarness h;

    @After
    public void tearDown() {
        PaymentStandIn.setPaid(false);
        h.stop();
    }

    @Test
    public void payFailsWithoutLoginOrForAPriceNotInFen() throws Exception {
        h = GameHarness.start();
        h.pay("600");
        h.pay("6.00");
        waitFor("both answers", () -> heard().split("\n").length == 2);
        assertEquals("onFailed 用户未登录\nonFailed 金额格式不正确，price=6.00\n", heard());
        assertNull(shadowOf(h.game).getNextStartedActivity());
    }

    @Test
    public void payScreenBackAsksAndLeavingCancels() throws Exception {
        ActivityController<SdkActivity> screen = openPayScreen();
        screen.get().onBackPressed();
        GameHarness.find(root(screen), "放弃支付").performClick();
        assertEquals("onCancel\n", heard());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void payScreenListsTheServerChannelsAndUnpaidEndsInOneCancel() throws Exception {
        ActivityController<SdkActivity> screen = openPayScreen();
        // Types 1 and 3 need SDKs that are absent, so 2, 4 and 5 are offered.
        assertEquals(Arrays.asList("元宝*100", "金额：6.00元", "微信支付", "支付宝", "QQ钱包"), GameHarness.texts(root(screen)));
        pick(screen, "QQ钱包");
        assertEquals("请先安装QQ再支付", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = ExtraAppPay.PACKAGE_NAME;
        shadowOf(h.game.getPackageManager()).installPackage(qq);
        pick(screen, "QQ钱包");
        close(screen);
        // The stand-in answers unpaid: the screen opens again with the failure notice.
        ActivityController<SdkActivity> notice = open();
        List<String> texts = GameHarness.texts(root(notice));
        assertTrue(texts.toString(), texts.contains("支付未完成"));
        GameHarness.find(root(notice), "确定").performClick();
        close(notice);
        assertEquals("onCancel\n", heard());
    }

    @Test
    public void paySucceedsOnceWhenTheOrderIsPaid() throws Exception {
        ActivityController<SdkActivity> screen = openPayScreen();
        PaymentStandIn.setPaid(true);
        pick(screen, "支付宝");
        close(screen);
        waitFor("the query", () -> shadowOf(h.game).peekNextStartedActivity() != null);
        String orderId = shadowOf(h.game).peekNextStartedActivity().getStringExtra("orderId");
        assertTrue(orderId, h.server.log.toString().contains("\"orderId\":\"" + orderId + "\""));
        // The order carries the host's order id, which the host hands over after pay was called.
        assertTrue(h.server.log.toString().matches("(?s).*\"callback_info\":\"\\d+c__order-1s__1u__game-uid\".*"));
        PayApi.markPaid(orderId);
        ActivityController<SdkActivity> query = open();
        waitFor("the result", () -> query.get().isFinishing());
        close(query);
        assertEquals("onSucceed\n", heard());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** What the game heard of its payments. */
    private String heard() {
        StringBuilder pays = new StringBuilder();
        for (String line : h.heard().split("\n")) {
            if (line.startsWith("pay ")) {
                pays.append(line.substring(4)).append('\n');
            }
        }
        return pays.toString();
    }

    /** Logs in a new account, pays 600 fen and waits for the channels from the server. */
    private ActivityController<SdkActivity> openPayScreen() throws Exception {
        h = GameHarness.start();
        h.server.register("payer", "secret1");
        h.login("payer", "secret1");
        h.pay("600");
        ActivityController<SdkActivity> screen = open();
        waitFor("the channels", () -> GameHarness.find(root(screen), "QQ钱包") != null);
        return screen;
    }

    /** Builds the SdkActivity the game started. */
    private ActivityController<SdkActivity> open() throws Exception {
        waitFor("the pay screen", () -> shadowOf(h.game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(h.game).getNextStartedActivity();
        return Robolectric.buildActivity(SdkActivity.class, intent).setup();
    }

    /** Once the screen has finished itself, the system destroys it. */
    private void close(ActivityController<SdkActivity> screen) throws Exception {
        waitFor("the screen to finish", () -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    private void pick(ActivityController<SdkActivity> screen, String channel) {
        ((View) GameHarness.find(root(screen), channel).getParent()).performClick();
        GameHarness.idle();
    }

    private static View root(ActivityController<SdkActivity> screen) {
        return screen.get().getWindow().getDecorView();
    }

    /** Runs the main looper, stepping its clock, until the condition holds (delayed posts run too). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }
}
