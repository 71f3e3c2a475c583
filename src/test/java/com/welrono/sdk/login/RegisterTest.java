/*
 * Registers through the account-register page of the login dialog. A taken name is refused with a
 * toast, and an unticked agreement stops the attempt before the server creates anything. With the
 * agreement ticked, registration succeeds, logs the host in and writes the registration event to
 * the FNSDK log.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.find;
import static com.lanvelor.fnsdk.platform.GameHarness.idleFor;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvelor.fnsdk.platform.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Username registration needs the agreement, logs in and tells the host of the registration. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registrationWithTheAgreementTickedLogsInAndFiresTheRegEvent() throws Exception {
        GameHarness h = GameHarness.start();
        // bob exists on the server first, so the first attempt hits the taken-name branch.
        h.server.register("bob", "secret1");
        h.openLogin();
        click("帐号注册");
        idleFor(300);

        fields().get(0).setText("bob");
        fields().get(1).setText("secret2");
        click("完成注册");
        waitFor("the taken-name toast", () -> "用户名已被注册！".equals(toast()));

        fields().get(0).setText("newbie1");
        fields().get(1).setText("secret2");
        // The parent of the agreement label is the clickable row, and keeping the reference lets
        // the same row be toggled twice.
        View agreement = (View) find(dialog().getWindow().getDecorView(), "同意").getParent();
        // The box starts ticked, so this click unticks it, as the refusal that follows shows.
        agreement.performClick();
        click("完成注册");
        assertEquals("请您确认是否同意《用户协议守则》", toast());
        // The refused attempt left no account on the server.
        assertFalse(h.server.accounts.containsKey("newbie1"));

        agreement.performClick();
        click("完成注册");
        waitFor("the login", () -> h.heard().contains("onLoginSucceed"));
        // The uid is read from the server's new account so that it can be matched against both the
        // callback and the log line.
        String uid = h.server.accounts.get("newbie1").uid;
        assertTrue(h.heard(), h.heard().contains("onLoginSucceed uid=" + uid + " name=newbie1"));
        assertTrue(ShadowLog.getLogsForTag("FNSDK").stream().anyMatch(item -> item.msg.contains("postFnRegEvent: " + uid)));
        h.stop();
    }
}
