/*
 * Turns on isShowTempLogin before the game starts and tells the server to answer one-click
 * registration with a guest account. The test registers that way, then checks that the game heard
 * the guest's uid and name and that a postFnRegEvent was logged for it. It then switches user and
 * picks the trial entry on the form. The switch must report the same uid, and the server must
 * still hold a single account.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.idle;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.platform.FNConfigWelroNo;
import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Guest login gives this device its guest account, the same one on the next try. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void guestLoginKeepsTheSameGuestOnTheSecondTry() throws Exception {
        // Set before GameHarness.start so the flag is already in place when the game and the SDK
        // come up.
        FNConfigWelroNo.isShowTempLogin = true;
        GameHarness h = GameHarness.start();
        // The server answers one-click registration with a guest account for this device.
        h.server.quickRegisterAsGuest = true;
        h.openLogin();
        click("一键注册");
        waitFor("the guest login", () -> h.heard().contains("onLoginSucceed"));
        // No other account has been registered at this point, so the first value is the guest just
        // created.
        SdkServer.Account guest = h.server.accounts.values().iterator().next();
        assertTrue(h.heard(), h.heard().contains("onLoginSucceed uid=" + guest.uid + " name=" + guest.name));
        assertTrue(ShadowLog.getLogsForTag("FNSDK").stream().anyMatch(item -> item.msg.contains("postFnRegEvent: " + guest.uid)));

        h.adapter().switchUser(h.game);
        idle();
        waitFor("the login form", () -> dialog().isShowing() && texts().contains("一键试玩"));
        click("一键试玩");
        waitFor("the second guest login", () -> h.heard().contains("onSwitchUser"));
        assertTrue(h.heard(), h.heard().contains("onSwitchUser uid=" + guest.uid));
        assertEquals(1, h.server.accounts.size());
        h.stop();
    }
}
