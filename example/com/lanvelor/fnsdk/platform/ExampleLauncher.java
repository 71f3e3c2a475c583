/*
 * Drives a full login of the example game in one JVM test: it starts the SdkServer, builds
 * GameActivity through Robolectric's controller, registers an account, opens the login dialog,
 * fills and submits it, then prints what the activity heard. Main-looper work runs only when
 * idle() drains it, so each step that posts UI work is followed by idle(). collect walks the
 * dialog's view tree to find the fields and the button, and print reuses it to gather the shown
 * texts.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrono.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the example game under Robolectric against the server stand-in, logs in and
 * prints what came back and what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        // The server is started and the SDK pointed at it before the activity exists, so init in
        // onCreate already reaches it; the finally block stops it even when a later step throws.
        SdkServer server = SdkServer.start();
        server.pointSdkAt();
        System.out.println("server stand-in at " + server.url());
        try {
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
            // get() returns the activity before any lifecycle call, so permissions can be granted
            // on its application before setup runs onCreate, onStart and onResume.
            GameActivity game = controller.get();
            // The user allows the two permissions login asks for.
            shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            controller.setup();
            idle();

            // The player "player1" (password "secret123") is registered at the server and logs in
            // through the login form.
            server.register("player1", "secret123");
            game.adapter.login(game);
            idle();
            // The login form is taken as the most recent dialog Robolectric recorded after login
            // was called.
            Dialog form = ShadowDialog.getLatestDialog();
            print("login dialog", form);
            List<View> views = new ArrayList<>();
            collect(form.getWindow().getDecorView(), new StringBuilder(), views);
            List<EditText> fields = new ArrayList<>();
            View loginButton = null;
            // Views come in depth-first order and only visible ones are listed, so the first
            // EditText is filled with the account and the second with the password.
            for (View view : views) {
                if (view instanceof EditText) {
                    fields.add((EditText) view);
                } else if (view instanceof TextView && "立即登录".equals(((TextView) view).getText().toString())) {
                    loginButton = view;
                }
            }
            fields.get(0).setText("player1");
            fields.get(1).setText("secret123");
            loginButton.performClick();
            // Polls at most 500 times, draining the main looper and sleeping 10 ms each round, so
            // it stops after about five seconds of sleep if onLoginSucceed never appears in heard.
            for (int i = 0; i < 500 && game.heard.indexOf("onLoginSucceed") < 0; i++) {
                idle();
                Thread.sleep(10);
            }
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
            collect(dialog.getWindow().getDecorView(), texts, new ArrayList<View>());
        }
        System.out.println(title + " shows: " + texts);
    }

    /** The visible texts under view, and the visible views in order. */
    private static void collect(View view, StringBuilder texts, List<View> views) {
        // A view that is not visible ends the walk for that branch, so none of its children are
        // listed and none of their texts are recorded.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
