/*
 * Drives the login dialog through the harness with one-click registration, then waits until the
 * host has heard the login and the trial page text is on screen. It then checks the generated
 * account in the fake server against the login callback, the two form fields and the FNSDK
 * registration log line. Last, saving to the album must give its toast and close the dialog.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.idleFor;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** One-click registration logs in a generated account and shows its name and password. */
@RunWith(RobolectricTestRunner.class)
public class QuickRegisterTest {

    @Test
    public void oneClickRegistrationShowsTheTrialPageWithNameAndPassword() throws Exception {
        GameHarness h = GameHarness.start();
        h.openLogin();
        click("一键注册");
        // Both conditions are needed, because the callback alone does not show that the trial page
        // with its fields is on screen.
        waitFor("the trial page", () -> h.heard().contains("onLoginSucceed") && texts().contains("已生成试玩账号"));
        idleFor(300);

        // Nothing is registered beforehand in this test, so the first account in the server's map
        // is taken as the generated one.
        SdkServer.Account account = h.server.accounts.values().iterator().next();
        assertTrue(h.heard(), h.heard().contains("onLoginSucceed uid=" + account.uid + " name=" + account.name));
        // Field 0 shows the generated name and field 1 its password.
        assertEquals(account.name, fields().get(0).getText().toString());
        assertEquals(account.password, fields().get(1).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FNSDK").stream().anyMatch(item -> item.msg.contains("postFnRegEvent: " + account.uid)));

        click("保存到相册");
        assertEquals("账号密码已经保存到相册中", toast());
        assertFalse(dialog().isShowing());
        h.stop();
    }
}
