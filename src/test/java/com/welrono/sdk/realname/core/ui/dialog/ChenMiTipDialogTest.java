/*
 * Checks the tip dialogs on a bare Robolectric activity, stepping the main looper's clock instead
 * of waiting in real time. A ChenMiTipDialog built with disTime stays up until that time has
 * passed, and one built without it is still up shortly before 5 s. SdkDialogRealNameTip must
 * accept setShowCloseBtn after it was dismissed, without failing.
 */
package com.welrono.sdk.realname.core.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChenMiTipDialogTest {

    /** The 10-minute warning is a banner that goes away by itself after its time. */
    @Test
    public void warningBannerDismissesItselfAfterItsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // disTime is in milliseconds, so 5000 here.
        ChenMiTipDialog tip = new ChenMiTipDialog.Builder().context(activity).tip("还有10分钟即将下线").disTime(5000).build();

        tip.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // 4900 ms is just before the 5000 ms limit, and 200 ms more reaches 5100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    /** Without disTime the banner keeps its 5 s default. */
    @Test
    public void warningBannerWithoutATimeStaysFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChenMiTipDialog.Builder().context(activity).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        // Only the still-showing side of the 5 s default is checked.
        assertTrue(dialog.isShowing());
    }

    /** The close button's setting after the tip was closed is ignored, like the other setters. */
    @Test
    public void tipIgnoresTheCloseButtonSettingOnceClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkDialogRealNameTip tip = new SdkDialogRealNameTip(activity);
        tip.show();
        tip.dismiss();
        // Running the looper first lets the dismissal's posted work finish.
        shadowOf(Looper.getMainLooper()).idle();

        // The test passes if this call does not throw.
        tip.setShowCloseBtn(false);
    }
}
