/*
 * Logs in bob and then amy so both become saved accounts, then drives the switch-user form.
 * Picking a saved entry fills both fields, and deleting an entry asks first, then removes it from
 * the list and from the next login. A login as jbob, whose name ends with the saved bob, must be
 * reported under jbob's uid. Pauses of 1.5 s separate the switch calls.
 */
package com.welrono.sdk.login;

import static com.lanvelor.fnsdk.platform.GameHarness.click;
import static com.lanvelor.fnsdk.platform.GameHarness.dialog;
import static com.lanvelor.fnsdk.platform.GameHarness.fields;
import static com.lanvelor.fnsdk.platform.GameHarness.find;
import static com.lanvelor.fnsdk.platform.GameHarness.idle;
import static com.lanvelor.fnsdk.platform.GameHarness.openAccountList;
import static com.lanvelor.fnsdk.platform.GameHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvelor.fnsdk.platform.GameHarness;
import com.welrono.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The saved-account list of the form: pick an account, delete one. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    @Test
    public void pickingFillsTheFormAndDeletingRemovesTheAccountAndItsToken() throws Exception {
        GameHarness h = GameHarness.start();
        h.server.register("bob", "secret1");
        h.server.register("amy", "secret2");
        h.login("bob", "secret1");
        // Logging out between the two logins leaves both accounts in the saved list that the later
        // steps read.
        h.adapter().logout(h.game);
        h.login("amy", "secret2");

        h.adapter().switchUser(h.game);
        idle();
        Dialog form = dialog();
        // The form is prefilled with the latest login, amy.
        assertEquals("amy", fields().get(0).getText().toString());
        ((ViewGroup) find(openAccountList(), "bob").getParent()).performClick();
        assertEquals("bob", fields().get(0).getText().toString());
        assertEquals("secret1", fields().get(1).getText().toString());

        // The list is held so that the checks after the delete look at the same view.
        ListView list = openAccountList();
        ((ViewGroup) find(list, "amy").getParent()).getChildAt(1).performClick();
        // The second child of a row is its delete control, and it asks for confirmation naming the
        // account.
        assertTrue(texts().contains("确定删除帐号 amy?"));
        click("确定");
        assertNull(find(list, "amy"));
        assertNotNull(find(list, "bob"));

        // Closed (back twice) and opened again: amy's token is gone, so the form shows, without amy.
        form.onBackPressed();
        form.onBackPressed();
        idle();
        h.openLogin();
        // Reopening shows the form with its login button instead of logging in straight away.
        assertTrue(dialog().isShowing() && texts().contains("立即登录"));
        assertNull(find(openAccountList(), "amy"));

        // Picking a name that ends with a saved name listed before it logs in the picked account.
        SdkServer.Account jbob = h.server.register("jbob", "secret3");
        fields().get(0).setText("jbob");
        fields().get(1).setText("secret3");
        click("立即登录");
        GameHarness.waitFor("the login", () -> h.heard().contains("name=jbob"));
        Thread.sleep(1500); // a second switch within 1.5 s is ignored
        h.adapter().switchUser(h.game);
        idle();
        // Typing bob while jbob is logged in counts as a switch, so the host hears onSwitchUser.
        fields().get(0).setText("bob");
        fields().get(1).setText("secret1");
        click("立即登录");
        GameHarness.waitFor("the switch", () -> h.heard().contains("onSwitchUser"));
        Thread.sleep(1500);
        h.adapter().switchUser(h.game);
        idle();
        ((ViewGroup) find(openAccountList(), "jbob").getParent()).performClick();
        click("立即登录");
        // Splitting on onSwitchUser gives 3 parts only once exactly two switches have been heard.
        GameHarness.waitFor("the switch", () -> h.heard().split("onSwitchUser").length == 3);
        // The last switch must carry jbob's uid, not the uid of the bob entry listed before it.
        assertTrue(h.heard(), h.heard().endsWith("onSwitchUser uid=" + jbob.uid + "\n"));
        h.stop();
    }
}
