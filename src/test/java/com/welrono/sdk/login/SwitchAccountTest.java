/*
 * Logs bob in and calls switchUser on the adapter. The login form must show, even though bob has a
 * saved token. Logging in as amy through that form must make the host hear onSwitchUser with amy's
 * uid.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.idle;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.platform.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching account shows the form even with a saved token, and reports the new user. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Test
    public void switchAccountAlwaysShowsTheForm() throws Exception {
        GameHarness h = GameHarness.start();
        h.server.register("bob", "secret1");
        // Only amy's uid is kept, since the switch report must carry it.
        String amy = h.server.register("amy", "secret2").uid;
        h.login("bob", "secret1");

        h.adapter().switchUser(h.game);
        idle();
        // The form showing with its login button means the saved token did not skip it.
        assertTrue(dialog().isShowing() && texts().contains("立即登录"));
        fields().get(0).setText("amy");
        fields().get(1).setText("secret2");
        click("立即登录");
        waitFor("the switch", () -> h.heard().contains("onSwitchUser"));
        assertTrue(h.heard(), h.heard().contains("onSwitchUser uid=" + amy));
        h.stop();
    }
}
