package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.find;
import static com.lanvelor.fnsdk.platform.GameHarness.openAccountList;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The next login uses the saved token, also for a saved account picked in the form; a busy
 * server gets a countdown and a retry; an expired token brings the form back.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void nextLoginUsesTheSavedTokenUntilItExpires() throws Exception {
        GameHarness h = GameHarness.start();
        h.server.register("bob", "secret1");
        h.login("bob", "secret1");

        h.openLogin();
        waitFor("the auto-login", () -> succeeded(h) == 2);
        assertFalse(dialog().isShowing());

        // Picked from the saved accounts and submitted as it is: a token login, not a password one.
        h.adapter().switchUser(h.game);
        GameHarness.idle();
        ((ViewGroup) find(openAccountList(), "bob").getParent()).performClick();
        click("立即登录");
        waitFor("the switch", () -> h.heard().contains("onSwitchUser"));
        assertEquals(1, requests(h, "oauth2/login"));
        assertEquals(2, requests(h, "service/user/auto_login"));

        // Busy: the server asks to wait 1 s; the SDK counts down (the countdown dialog) and tries again.
        int tries = requests(h, "service/user/auto_login");
        h.server.loginBusyUntil = System.currentTimeMillis() + 1000;
        h.openLogin();
        waitFor("the retried auto-login", () -> succeeded(h) == 3);
        assertTrue(requests(h, "service/user/auto_login") > tries + 1);

        LoginApi.expireToken(h.server, "bob");
        h.openLogin();
        waitFor("the login form", () -> dialog().isShowing() && texts().contains("立即登录"));
        assertEquals("登录信息已过期，请重新登录", toast());
        assertEquals(3, succeeded(h));
        h.stop();
    }

    private static int succeeded(GameHarness h) {
        return h.heard().split("onLoginSucceed", -1).length - 1;
    }

    private static int requests(GameHarness h, String path) {
        int n = 0;
        for (String line : h.server.log.toArray(new String[0])) {
            n += line.endsWith("/" + path) ? 1 : 0;
        }
        return n;
    }
}
