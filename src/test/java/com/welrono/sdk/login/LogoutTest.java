/*
 * Logs in as bob, logs out through the adapter and checks that the game heard onLogout. The next
 * login must then show the form instead of a token login, with bob filled into the first field and
 * listed among the saved accounts.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.find;
import static com.lanvelor.fnsdk.platform.GameHarness.idle;
import static com.lanvelor.fnsdk.platform.GameHarness.openAccountList;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.platform.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After logout the next login shows the form, with the account saved. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void loginAfterLogoutShowsTheFormWithTheSavedAccount() throws Exception {
        GameHarness h = GameHarness.start();
        h.server.register("bob", "secret1");
        h.login("bob", "secret1");

        // idle runs the main-looper work, so onLogout is in heard before the check.
        h.adapter().logout(h.game);
        idle();
        assertTrue(h.heard().contains("onLogout"));

        h.openLogin();
        assertTrue(dialog().isShowing() && texts().contains("立即登录"));
        assertEquals("bob", fields().get(0).getText().toString());
        assertNotNull(find(openAccountList(), "bob"));
        h.stop();
    }
}
