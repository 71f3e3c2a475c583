package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrono.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the example game under Robolectric against the server stand-in, logs in and
 * prints what came back and what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        server.pointSdkAt();
        System.out.println("server stand-in at " + server.url());
        try {
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
            GameActivity game = controller.get();
            // The user allows the two permissions login asks for.
            shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            controller.setup();
            idle();

            game.adapter.login(game);
            idle();
            print("login dialog", ShadowDialog.getLatestDialog());
            System.out.println("the game heard:\n" + game.heard);
        } finally {
            server.stop();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(String title, Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println(title + " shows: " + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
