/*
 * Logs in through the form driven by GameHarness, first with a wrong password to get the error
 * toast and no success callback, then with the right one. The success line the game hears is split
 * into uid, name and an ext JSON that holds suid, username and access token. The test then checks
 * where the password ended up: in the dn table, in the user prefs and in the current-user bundle.
 * It also checks that DeviceInfo's signed params carry the suid.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.toast;
import static com.lanvelor.fnsdk.platform.GameHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.database.AccountDao;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.StringCodec;
import com.welrono.server.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Username and password through the form. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Test
    public void passwordLoginGivesTheGameTheUserAndAWelcome() throws Exception {
        GameHarness h = GameHarness.start();
        SdkServer.Account bob = h.server.register("bob", "secret1");

        h.openLogin();
        fields().get(0).setText("bob");
        // The wrong password brings the server's error toast while the same fields stay in use, so
        // the retry below only replaces the password.
        fields().get(1).setText("wrong12");
        click("立即登录");
        waitFor("the error toast", () -> "用户名或密码错误".equals(toast()));
        assertFalse(h.heard().contains("onLoginSucceed"));

        fields().get(1).setText("secret1");
        click("立即登录");
        waitFor("the login", () -> h.heard().contains("onLoginSucceed"));
        // Cuts heard from the first onLoginSucceed to the end of that line; below, indexOf("
        // ext=") + 5 skips those five characters so the rest parses as JSON.
        String line = h.heard().substring(h.heard().indexOf("onLoginSucceed")).split("\n")[0];
        assertEquals("onLoginSucceed uid=" + bob.uid + " name=bob", line.substring(0, line.indexOf(" ext=")));
        JSONObject ext = new JSONObject(line.substring(line.indexOf(" ext=") + 5));
        assertEquals(bob.uid, ext.getString("suid"));
        assertEquals("bob", ext.getString("username"));
        assertEquals(bob.accessToken, ext.getString("access_token"));
        assertEquals("欢迎回来， bob", toast());

        // The password is stored encrypted, kept out of the last-account setting and not handed on.
        try (Cursor saved = AccountDao.getDatabase().rawQuery("select tw from dn", null)) {
            assertTrue(saved.moveToFirst());
            assertNotEquals("secret1", saved.getString(0));
        }
        for (Object last : h.game.getSharedPreferences(SdkConfig.userPrefsFile, 0).getAll().values()) {
            // Each stored value goes through StringCodec.decode before the check, so an encoded
            // copy of the password would still be caught.
            assertFalse(StringCodec.decode(String.valueOf(last)).contains("secret1"));
        }
        assertFalse(LoginManager.toBundle(LoginManager.getInstance().getCurrentUser()).containsKey("passWord"));
        // The signed parameters of the SDK's pages carry the user id.
        assertTrue(DeviceInfo.getInstance(h.game).buildSignedParams().contains("suid=" + bob.uid));
        h.stop();
    }
}
