/*
 * Drives the game adapter and XSDK through a GameHarness and checks what the stub server kept in
 * PageApi's static event list or handed back to a listener. Every test starts the harness, waits
 * for its launch report and stops it afterwards. The event helper searches the stored events for a
 * name and field value. Threads post on their own, so each check waits for its condition to hold
 * instead of asserting at once. waitLong allows a longer wait than GameHarness.waitFor for the
 * delayed retry.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.XSDK;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.server.PageApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Game events at the analytics endpoint, release, the update check. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndUpdateTest {
    private GameHarness h;

    @Before
    public void setUp() throws Exception {
        // The event list is static and outlives each test, so it is cleared before the harness
        // starts; otherwise events from an earlier test could satisfy this test's lookups.
        PageApi.events.clear();
        h = GameHarness.start();
        // Waiting for the launch event (eventId 0) lets each test begin only after startup has
        // reported.
        GameHarness.waitFor("open_game", () -> event("open_game", "eventId", "0") != null);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void eachGameEventReachesTheAnalyticsEndpointWithItsFields() throws Exception {
        h.adapter().logSelectServer("1", "player", "s1");
        h.adapter().logCreateRole("r1", "Hero", "s1", "Server 1");
        h.adapter().logRoleLevel("2", "s1");
        h.adapter().logEnterGame("r1", "Hero", "3", "s1", "Server 1");
        // Each event is posted on its own thread, so they arrive in any order.
        GameHarness.waitFor("the four events", () -> event("select_server", "serverId", "s1") != null
                && event("create_role", "roleId", "r1") != null && event("role_level_change", "roleLevel", "2") != null
                && event("click_enter", "roleLevel", "3") != null);

        assertEquals("s1", event("select_server", "serverId", "s1").getString("serverId"));
        assertEquals("Hero", event("create_role", "roleId", "r1").getString("roleName"));
        assertEquals("s1", event("role_level_change", "roleLevel", "2").getString("serverId"));
        JSONObject enter = event("click_enter", "roleLevel", "3");
        // The expected did is the one DeviceInfo holds for this game. Joining the four fields into
        // one string makes a failure show all of them at once.
        assertEquals("r1 Hero s1 " + DeviceInfo.getInstance(h.game).did, enter.getString("roleId") + " "
                + enter.getString("roleName") + " " + enter.getString("serverId") + " " + enter.getString("did"));
    }

    @Test
    public void aRefusedPostStaysCachedAndIsRetried() throws Exception {
        // The stub refuses the next post; the wait below watches this count reach 0, which proves
        // the refusal was used.
        PageApi.refusePosts = 1;
        h.adapter().logSelectServer("1", "player", "s2");
        // Until the server accepts the event, it stays in a file named logFile_ plus the event
        // name under the app's files folder.
        final File cache = new File(h.game.getFilesDir(), "logFile_select_server");
        GameHarness.waitFor("the refused post", () -> PageApi.refusePosts == 0);
        assertTrue(cache.exists());
        // After the refusal the file exists and the server holds nothing for s2.
        assertNull(event("select_server", "serverId", "s2"));

        // The retry follows 8 s later; its confirmation deletes the cache.
        waitLong(() -> event("select_server", "serverId", "s2") != null && !cache.exists());
        // The stored post carries retry = 2, which sets it apart from the refused first attempt.
        assertEquals(2, event("select_server", "serverId", "s2").getInt("retry"));
    }

    @Test
    public void releaseReportsOnlineStatusZero() throws Exception {
        XSDK.getInstance().release(h.game);
        GameHarness.waitFor("online status 0", () -> event("online", "status", "0") != null);
    }

    @Test
    public void updateCheckComparesTheServersVersionWithTheGames() throws Exception {
        // With the game at 1.2.0, a server 1.2.0 is not newer, but 1.10.0 must be. That only holds
        // when versions are compared part by part as numbers, since as plain text "1.10.0" sorts
        // before "1.2.0".
        DeviceInfo.getInstance(h.game).appVersion = "1.2.0";
        final List<String> heard = new ArrayList<>();
        SdkListener listener = new SdkListener() {
            public void onSuccess(Bundle data) {
                heard.add(data.getString("version") + " " + data.getString("url"));
            }

            public void onFailure(int code, String message) {
                heard.add(String.valueOf(code));
            }

            public void onCancel() {
                heard.add("cancel");
            }
        };
        PageApi.latestVersion = "1.2.0";
        XSDK.getInstance().checkUpdate(h.game, listener);
        // The wait ensures the first check has answered before latestVersion changes for the
        // second.
        GameHarness.waitFor("no new version", () -> heard.size() == 1);
        PageApi.latestVersion = "1.10.0";
        XSDK.getInstance().checkUpdate(h.game, listener);
        GameHarness.waitFor("a newer version", () -> heard.size() == 2);

        // The first answer is onFailure with UPDATE_NO_NEW_VERSION. The second is onSuccess with
        // the version and a download URL on the test server.
        assertEquals("[" + XSDK.UPDATE_NO_NEW_VERSION + ", 1.10.0 " + h.server.url() + "download/game-1.10.0.apk]",
                heard.toString());
    }

    /** The latest event of that name the server stored whose field has that value, or null. */
    private static JSONObject event(String name, String field, String value) {
        // The loop does not stop at the first match, so the latest matching event wins.
        JSONObject found = null;
        for (JSONObject event : PageApi.events) {
            if (name.equals(event.optString("event")) && value.equals(event.optString(field))) {
                found = event;
            }
        }
        return found;
    }

    private static void waitLong(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 15 s, running GameHarness.idle between checks so that posted
        // tasks make progress. The retry comes 8 s after the refusal.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            GameHarness.idle();
        }
    }
}
