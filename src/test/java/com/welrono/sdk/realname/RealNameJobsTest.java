/*
 * Exercises the real-name layer from a harness login, with the fake server's realNameConfig flags
 * set per test. It covers the verification form and its validation, minors' play-time recording
 * and blocking, the guest tip and the minors' payment limit. Play time is driven by hand: the test
 * lifts the task out of ChenMiManager's java.util.Timer, cancels the timer and runs the task tick
 * by tick, idling the main looper after each tick. ID numbers are built for a chosen age, so the
 * server sees either an adult or a minor.
 */
package com.welrono.sdk.realname;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.find;
import static com.lanvelor.fnsdk.platform.GameHarness.idle;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.sdk.activity.SdkActivity;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/** The real-name form, play-time limits and the spending check, from a login through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    /**
     * Each test gets a fresh harness, and server is a shortcut to that harness's fake server.
     */
    private GameHarness harness;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        harness = GameHarness.start();
        server = harness.server;
    }

    @After
    public void tearDown() {
        // ChenMiManager is a singleton reached through getInstance, so its play-time work is
        // closed before the next test's harness starts.
        ChenMiManager.getInstance().closeChenMi();
        harness.stop();
    }

    @Test
    public void unverifiedPlayerVerifiesInTheFormAndIsNotAskedAgain() throws Exception {
        server.realNameConfig.put("login", 1);
        SdkServer.Account account = server.register("player20", "secret20");
        final List<Integer> states = new ArrayList<>();
        RealNameManager.getInstance().setIRealNameCallBack((status, msg, sub) -> states.add(status));

        harness.login("player20", "secret20");
        waitFor("the real-name form", this::formShowing);

        // Three saves that must fail: an empty name, a number whose check character does not
        // match, and the number the server's config holds under real_name_id.
        assertEquals("请输入姓名", submit("", ""));
        assertEquals("身份证号码校验位错误", submit("张三", "110101199003071234"));
        assertEquals("请输入正确的身份证号", submit("张三", server.realNameConfig.getString("real_name_id")));
        // None of the refused saves reached the account.
        assertNull(account.idCard);

        String idCard = idNumber(30);
        submit("张三", idCard);
        waitFor("the success tip", () -> texts().toString().contains("您的实名认证信息已认证成功！"));
        assertEquals(idCard, account.idCard);
        assertTrue("name and ID go in a POST body", server.log.contains("POST /service/user/authentication"));
        click("我知道了");

        // States are cleared so that only the next login's check is seen: it must report SUCCESS,
        // and the form must stay closed.
        states.clear();
        harness.openLogin();
        waitFor("the next login's real-name check", () -> states.contains(IRealNameCallBack.SUCCESS));
        assertFalse(formShowing());
    }

    @Test
    public void minorsPlayTimeIsRecordedAndBlockedWhenTheServerHasTodayUsedUp() throws Exception {
        // With record_gap_time 1, 12 ticks of 5 s (60 s) make one recorded minute, as the first
        // wait below checks.
        server.realNameConfig.put("addiction", 1).put("record_gap_time", 1).put("ban_time", "");
        final SdkServer.Account minor = server.register("minor21", "secret21");
        // Age 12 makes the account a minor for the play-time rules.
        minor.idCard = idNumber(12);

        harness.login("minor21", "secret21");
        // onlineDay is set once the server has been asked for today's play time.
        waitFor("the first query of today's play time", () -> minor.onlineDay != null);
        TimerTask playTime = takePlayTimeTask();

        step(playTime, 12);
        waitFor("one report period recorded", () -> minor.onlineMinutes == 1);

        // In the background no play time counts, so nothing is stored after two minutes.
        harness.controller.pause();
        step(playTime, 24);
        // The -1 default makes a missing key fail too, so after 24 background ticks (2 minutes)
        // the key must exist and hold 0.
        assertEquals(0, harness.game.getSharedPreferences("ssjj_rn", Context.MODE_PRIVATE)
                .getLong(minor.uid + "oneline_time", -1));
        harness.controller.resume();

        minor.onlineMinutes = 89; // played elsewhere today
        step(playTime, 12);
        // 89 minutes from elsewhere plus one more recorded minute (12 ticks) gives the 90 a day.
        waitFor("today's 90 minutes recorded", () -> minor.onlineMinutes == 90);
        final int[] steps = {0};
        // Ticks one at a time until the block dialog shows, counting the ticks for the check
        // below.
        waitFor("the block dialog", () -> {
            step(playTime, 1);
            steps[0]++;
            return texts().contains("防沉迷提醒");
        });
        // Counted here alone, 200 ticks (under 17 minutes) are far from the 90 minutes a day.
        assertTrue("blocked by the server's minutes, not by local counting", steps[0] < 200);
        assertTrue(texts().toString(), texts().toString().contains("累计在线时长超过3个小时将无法进行游戏"));
        // The block text must have its {left_minutes} placeholder filled in.
        assertFalse(texts().toString(), texts().toString().contains("{left_minutes}"));

        click("我知道了");
        // Dismissing the block logs the player out, and splitting on onLogout with limit -1 gives
        // 2 parts, so the host heard exactly one logout.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(harness.heard(), 2, harness.heard().split("onLogout", -1).length);
    }

    @Test
    public void guestIsToldOfTheGuestLimits() throws Exception {
        server.realNameConfig.put("login", 1);
        // The fake server hands out a guest account on one-click registration.
        server.quickRegisterAsGuest = true;
        harness.openLogin();
        click("一键注册");
        waitFor("the guest tip", () -> texts().contains("进入游戏试玩"));
        assertTrue(texts().toString(), texts().toString().contains("游客账号每日仅可使用1小时"));
    }

    @Test
    public void minorsPaymentOverTheLimitIsRefused() throws Exception {
        server.realNameConfig.put("addiction", 1).put("ban_time", "");
        server.register("minor22", "secret22").idCard = idNumber(12);
        harness.login("minor22", "secret22");

        harness.pay("10000"); // 100 yuan, over the 50 yuan an under-16 may pay at once
        waitFor("the limit tip", () -> texts().contains("充值失败"));
        assertTrue(texts().toString(), texts().toString().contains("本次最多充值50元"));
        click("我知道了");
        waitFor("the refusal", () -> harness.heard().contains("pay onFailed"));
        // After the refusal, no pay screen was started.
        assertNull(shadowOf(harness.game).getNextStartedActivity());
    }

    @Test
    public void adultsPaymentGoesOnToThePayScreen() throws Exception {
        // With the pay check on and an adult's ID, the same 100 yuan goes on to SdkActivity.
        server.realNameConfig.put("addiction", 1).put("pay", 1);
        server.register("adult22", "secret22").idCard = idNumber(30);
        harness.login("adult22", "secret22");

        harness.pay("10000");
        final Intent[] started = {null};
        // The started intent is captured inside the condition, so its component can be checked
        // afterwards.
        waitFor("the pay screen", () -> (started[0] = shadowOf(harness.game).getNextStartedActivity()) != null);
        assertEquals(SdkActivity.class.getName(), started[0].getComponent().getClassName());
    }

    private boolean formShowing() {
        // The real-name form is recognised by its save button inside the current dialog, and the
        // null check comes first because no dialog may be open.
        return dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), "保存") != null;
    }

    /** Fills the form, saves, and returns the toast it gave. */
    private String submit(String name, String idCard) {
        // Resetting drops the previous toast, so the returned text is the one this save produced.
        ShadowToast.reset();
        fields().get(0).setText(name);
        fields().get(1).setText(idCard);
        click("保存");
        return ShadowToast.getTextOfLatestToast();
    }

    /** A valid ID number of someone age years old today. */
    private static String idNumber(int age) {
        Calendar birth = Calendar.getInstance();
        // Birth is set age years and 30 more days back, so the person turned age about a month ago
        // and a birthday near today cannot change the age.
        birth.add(Calendar.YEAR, -age);
        birth.add(Calendar.DAY_OF_MONTH, -30);
        // The body is 17 digits: a 6-digit prefix, the 8-digit birth date and 3 more digits.
        String body = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(birth.getTime()) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Each of the first 17 digits is weighted and summed, and sum % 11 indexes the check
        // string; a remainder of 2, for example, gives 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * The play-time task of the running timer, whose thread is then stopped, so that the test steps
     * the 5 s ticks itself instead of waiting for them (java.util.Timer runs on the real clock).
     */
    private static TimerTask takePlayTimeTask() throws Exception {
        // mBanTimer is private, so it is read from the singleton by reflection.
        Field field = ChenMiManager.class.getDeclaredField("mBanTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(ChenMiManager.getInstance());
        // java.util keeps its fields closed to reflection; Unsafe reads them.
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Method offset = unsafeClass.getMethod("objectFieldOffset", Field.class);
        Method get = unsafeClass.getMethod("getObject", Object.class, long.class);
        // Reads the Timer's queue object, then that queue's own task array.
        Object queue = get.invoke(unsafe, timer, offset.invoke(unsafe, Timer.class.getDeclaredField("queue")));
        TimerTask[] tasks = (TimerTask[]) get.invoke(unsafe, queue, offset.invoke(unsafe, queue.getClass().getDeclaredField("queue")));
        // java.util.Timer keeps its tasks in a heap numbered from 1, so slot 1 holds the task due
        // next, which is taken as the play-time task.
        TimerTask task = tasks[1];
        // Cancelling stops the timer's thread so that only the test runs the task, and the task
        // object itself can still be run directly.
        timer.cancel();
        return task;
    }

    /**
     * Each tick runs the task and then idles the main looper, so the UI work it posts is done
     * before the next tick.
     */
    private static void step(TimerTask task, int ticks) {
        for (int i = 0; i < ticks; i++) {
            task.run();
            idle();
        }
    }
}
