/*
 * Drives FNAdapterWelroNo directly against a local SdkServer to check init, the registration event
 * passed on to the host log, and how login behaves with and without the two runtime permissions.
 * Each test gets a fresh server and activity in setUp, and tearDown stops the server.
 * LoginManager's singleton lives on across the tests in this class, which is why initAndLogin
 * waits before logging in. Results are read from three places: the heard list filled by the user
 * listener, the FNSDK log tag, and the visible texts of the latest dialog.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;
import com.welrono.sdk.login.LoginManager;
import com.welrono.server.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterWelroNoTest {
    private SdkServer server;
    private Activity activity;
    private FNAdapterWelroNo adapter;
    /** What the game's user listener heard. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // pointSdkAt runs before any adapter call, so the SDK's requests in these tests go to this
        // server.
        server = SdkServer.start();
        server.pointSdkAt();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new FNAdapterWelroNo();
        // Only the two login callbacks are overridden, and each adds one line such as "succeed
        // 10007" or "failed <msg>", so a test can compare heard's toString with a literal list.
        adapter.setUserListener(new SsjjFNUserListenerImpl(null) {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                heard.add("succeed " + user.uid);
            }

            @Override
            public void onLoginFailed(String msg) {
                heard.add("failed " + msg);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initSucceedsAndInstallsTheRegisterListener() throws Exception {
        final List<String> init = new ArrayList<>();
        adapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                init.add("succeed");
            }

            @Override
            public void onFailed(String msg) {
                init.add("failed " + msg);
            }
        });
        idle();
        assertEquals("[succeed]", init.toString());

        // A registration reported by the SDK reaches the host as its "reg" event.
        ShadowLog.clear();
        // Feeds handleAuthResult the JSON of a registration with suid 10007; the host log must
        // then contain postFnRegEvent with that suid, which shows that init connected the
        // registration path to the host.
        LoginManager.getInstance().handleAuthResult(null, new JSONObject().put("suid", "10007").put("username", "reg_user"));
        assertTrue(hostLog().contains("postFnRegEvent: 10007"));
    }

    @Test
    public void loginWithBothPermissionsShowsTheLoginForm() throws Exception {
        // With both permissions granted, login goes straight to the form: the dialog shows the
        // form's login button text and no login callback has fired, so heard stays empty.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initAndLogin();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("立即登录"));
        assertEquals("[]", heard.toString());
    }

    @Test
    public void loginWithStorageRefusedFailsWithThePermissionMessage() throws Exception {
        // Only phone state is granted here, so login must still ask for storage; the failure is
        // reported only after the player is back and the adapter resumes.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        initAndLogin();

        // The user refuses the storage permission in the system dialog and is back in the game.
        shadowOf(activity).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resuming the adapter after the denial leads to the failure; idle runs the main-looper
        // work this queued, so the single failed callback is in heard before the assertion.
        adapter.onResume();
        idle();

        assertEquals("[failed 登录失败，请开启游戏应用的\"存储\"权限。]", heard.toString());
    }

    private void initAndLogin() throws InterruptedException {
        // Passes a null init listener because these tests only need init to have run.
        adapter.init(activity, null);
        idle();
        // LoginManager (one for all tests) ignores a login within 1.5 s of the previous one.
        Thread.sleep(1600);
        adapter.login(activity);
        idle();
    }

    /**
     * In these tests queued main-looper tasks run only when idled here; idle runs the ones already
     * due without moving the clock on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the FNSDK-tag messages one per line, so a test can look for a substring such as
     * "postFnRegEvent: 10007".
     */
    private static String hostLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Depth-first walk that returns at any view that is not VISIBLE, so hidden subtrees add
     * nothing; unlike GameHarness it also keeps empty texts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
