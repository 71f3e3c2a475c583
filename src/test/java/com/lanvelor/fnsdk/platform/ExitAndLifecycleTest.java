/*
 * Tests the adapter's exit, isSurportFunc, the platform exit dialog and how activity lifecycle
 * steps reach the SDK. The shared said list records each listener callback in order.
 * openExitDialog shows the dialog and returns it, and the button and viewsOf helpers search its
 * view tree. Private state such as ReportTimer's mode and LoginManager's showWelcome is read
 * through reflection with field.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.welrono.sdk.analytics.ReportTimer;
import com.welrono.sdk.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The platform exit dialog, exit, isSurportFunc and the lifecycle forwarding. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndLifecycleTest {
    private GameHarness h;
    private final List<String> said = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        h = GameHarness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void exitCompletesAtOnceAndOnlyThreeFunctionsAreSupported() {
        // The assertion below runs without idling, so exit must call onCompleted before it
        // returns.
        h.adapter().exit(new SsjjFNExitListener() {
            public void onCompleted() {
                said.add("completed");
            }
        });
        assertEquals("[completed]", said.toString());
        assertTrue(h.adapter().isSurportFunc(SsjjFNTag.FUNC_switchUser));
        assertTrue(h.adapter().isSurportFunc(SsjjFNTag.FUNC_logout));
        assertTrue(h.adapter().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
        // Any name other than the three tags, such as "pay", is reported as unsupported.
        assertFalse(h.adapter().isSurportFunc("pay"));
    }

    @Test
    public void leavingAndReturningToTheGameReachesTheSdk() throws Exception {
        // Pausing and stopping sets ReportTimer's static mode to 3 and clears showWelcome.
        // Restarting, starting and resuming sets them back to 2 and true.
        h.controller.pause().stop();
        assertEquals(3, field(ReportTimer.class, "mode", null));
        assertEquals(false, field(LoginManager.class, "showWelcome", LoginManager.getInstance()));

        h.controller.restart().start().resume();
        assertEquals(2, field(ReportTimer.class, "mode", null));
        assertEquals(true, field(LoginManager.class, "showWelcome", LoginManager.getInstance()));
    }

    @Test
    public void exitDialogShowsTheBannerCardAndReportsEachChoice() {
        Dialog dialog = openExitDialog();
        ViewPager banner = (ViewPager) viewsOf(dialog, ViewPager.class).get(0);
        // The banner has a single page whose first view carries a background.
        assertEquals(1, banner.getAdapter().getCount());
        assertNotNull(((ViewGroup) banner.getChildAt(0)).getChildAt(0).getBackground());
        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The card is shorter than the game window, so the dialog does not fill the screen.
        assertTrue(card.getHeight() < h.game.getWindow().getDecorView().getHeight());

        button(dialog, "返回游戏").performClick();
        assertFalse(dialog.isShowing());
        dialog = openExitDialog();
        // The close button has no text, so it is found by the empty string.
        button(dialog, "").performClick(); // the close button
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, cancel]", said.toString());

        button(openExitDialog(), "退出游戏").performClick();
        assertEquals("[cancel, cancel, exit]", said.toString());
        // Choosing exit both reports onExit and kills this process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private Dialog openExitDialog() {
        h.adapter().showPlatformExitDialog(new SsjjFNExitDialogListener() {
            public void onExit() {
                said.add("exit");
            }

            public void onCancel() {
                said.add("cancel");
            }
        });
        GameHarness.idle();
        assertTrue(GameHarness.dialog().isShowing());
        return GameHarness.dialog();
    }

    private static Button button(Dialog dialog, String text) {
        for (View view : viewsOf(dialog, Button.class)) {
            if (text.equals(((Button) view).getText().toString())) {
                return (Button) view;
            }
        }
        // Needs an exact text match; otherwise the test fails with the text it looked for.
        throw new AssertionError("no button " + text);
    }

    private static List<View> viewsOf(Dialog dialog, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Visits the tree depth-first, each parent before its children, so the matches come out in
     * layout order.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * Pass null as the instance for a static field.
     */
    private static Object field(Class<?> owner, String name, Object of) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }
}
