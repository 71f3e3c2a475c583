package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: the next login uses the saved token; an expired token brings the form back. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void nextLoginUsesTheSavedTokenUntilItExpires() throws Exception {
        GameHarness h = GameHarness.start();
        h.server.register("bob", "secret1");
        h.login("bob", "secret1");

        h.openLogin();
        waitFor("the auto-login", () -> h.heard().split("onLoginSucceed").length == 3);
        assertFalse(dialog().isShowing());

        LoginApi.expireToken(h.server, "bob");
        h.openLogin();
        waitFor("the login form", () -> dialog().isShowing() && texts().contains("立即登录"));
        assertEquals("登录信息已过期，请重新登录", toast());
        assertEquals(3, h.heard().split("onLoginSucceed").length);
        h.stop();
    }
}
