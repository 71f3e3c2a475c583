/*
 * Walks through the phone registration pages of the login form, using idleFor so page animations
 * finish between steps. The test reads the SMS code from the server log and first submits a code
 * that is sure to differ, to get the wrong-code toast. It then submits the real code, which logs
 * in the new account. The login must carry the uid stored on the server under the phone number,
 * and that uid must appear in a postFnRegEvent log line.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.idleFor;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvelor.fnsdk.platform.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Phone registration with the SMS code (which the server stand-in logs instead of sending). */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterTest {

    @Test
    public void phoneRegistrationWithTheSmsCodeLogsIn() throws Exception {
        GameHarness h = GameHarness.start();
        h.openLogin();
        click("帐号注册");
        idleFor(300);
        click("请使用 手机号注册");
        idleFor(300);
        fields().get(0).setText("13800138000");
        click("下一步");
        waitFor("the code page", () -> texts().contains("已向您手机发送短信验证码，请查收"));
        idleFor(300);
        String line = h.server.log.stream().filter(l -> l.startsWith("SMS code for 13800138000: ")).findFirst().get();
        // The code is the last six characters of the logged line.
        String code = line.substring(line.length() - 6);

        // Chooses 000001 only when the real code is 000000, so the entered code always differs
        // from it.
        fields().get(0).setText(code.equals("000000") ? "000001" : "000000");
        fields().get(1).setText("secret3");
        click("完成注册");
        waitFor("the wrong-code toast", () -> "短信验证码错误".equals(toast()));
        assertFalse(h.heard().contains("onLoginSucceed"));

        fields().get(0).setText(code);
        click("完成注册");
        waitFor("the login", () -> h.heard().contains("onLoginSucceed"));
        // Looks the account up by the phone number, which the heard line must also show as the
        // name.
        String uid = h.server.accounts.get("13800138000").uid;
        assertTrue(h.heard(), h.heard().contains("onLoginSucceed uid=" + uid + " name=13800138000"));
        assertTrue(ShadowLog.getLogsForTag("FNSDK").stream().anyMatch(item -> item.msg.contains("postFnRegEvent: " + uid)));
        h.stop();
    }
}
