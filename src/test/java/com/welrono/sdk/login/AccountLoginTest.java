package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: username and password through the form. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void passwordLoginGivesTheGameTheUserAndAWelcome() throws Exception {
        GameHarness h = GameHarness.start();
        SdkServer.Account bob = h.server.register("bob", "secret1");

        h.openLogin();
        fields().get(0).setText("bob");
        fields().get(1).setText("wrong12");
        click("立即登录");
        waitFor("the error toast", () -> "用户名或密码错误".equals(toast()));
        assertFalse(h.heard().contains("onLoginSucceed"));

        fields().get(1).setText("secret1");
        click("立即登录");
        waitFor("the login", () -> h.heard().contains("onLoginSucceed"));
        String line = h.heard().substring(h.heard().indexOf("onLoginSucceed")).split("\n")[0];
        assertEquals("onLoginSucceed uid=" + bob.uid + " name=bob", line.substring(0, line.indexOf(" ext=")));
        JSONObject ext = new JSONObject(line.substring(line.indexOf(" ext=") + 5));
        assertEquals(bob.uid, ext.getString("suid"));
        assertEquals("bob", ext.getString("username"));
        assertEquals(bob.accessToken, ext.getString("access_token"));
        assertEquals("欢迎回来， bob", toast());
        h.stop();
    }
}
