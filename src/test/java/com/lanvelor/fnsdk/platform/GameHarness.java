package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.welrono.sdk.login.LoginManager;
import com.welrono.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the example game (the host's part) against the server stand-in, and reads and drives what
 * the SDK shows. Each test class runs in a JVM of its own; inside one class the SDK's singletons
 * live on from test to test, as in one app process.
 */
public class GameHarness {
    public final SdkServer server;
    public final ActivityController<GameActivity> controller;
    public final GameActivity game;

    private GameHarness(SdkServer server, ActivityController<GameActivity> controller) {
        this.server = server;
        this.controller = controller;
        this.game = controller.get();
    }

    /** Starts the server stand-in and the game, with both permissions that login asks for allowed. */
    public static GameHarness start() throws Exception {
        SdkServer server = SdkServer.start();
        server.pointSdkAt();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.setup();
        idle();
        return new GameHarness(server, controller);
    }

    public FNAdapterWelroNo adapter() {
        return game.adapter;
    }

    public String heard() {
        return game.heard.toString();
    }

    public void stop() {
        server.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Opens the login form, as a player who waited a moment since the last login call. */
    public void openLogin() throws Exception {
        Field last = LoginManager.class.getDeclaredField("lastLoginTime");
        last.setAccessible(true);
        last.setLong(LoginManager.getInstance(), 0);
        adapter().login(game);
        idle();
    }

    /** Logs in through the form as the given account and waits for the game to hear of it. */
    public void login(String name, String password) throws Exception {
        final int before = heard().split("onLoginSucceed", -1).length;
        openLogin();
        List<EditText> fields = fields();
        fields.get(0).setText(name);
        fields.get(1).setText(password);
        click("立即登录");
        waitFor("login of " + name, () -> heard().split("onLoginSucceed", -1).length > before);
    }

    /** Pays price (fen, as text) through the adapter; the game hears "pay onSucceed", "pay onFailed msg" or "pay onCancel". */
    public void pay(String price) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.uid = "game-uid";
        product.serverId = "1";
        product.price = price;
        product.callbackInfo = "order-1";
        product.productName = "元宝*100";
        adapter().pay(game, product, new SsjjFNPayListener() {
            public void onSucceed() {
                game.heard.append("pay onSucceed\n");
            }

            public void onFailed(String msg) {
                game.heard.append("pay onFailed ").append(msg).append('\n');
            }

            public void onCancel() {
                game.heard.append("pay onCancel\n");
            }
        });
        idle();
    }

    /** Runs the main looper with its clock moved on by ms (page animations, delayed posts). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the latest toast: its own, or what the view it was given shows. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts, null);
        return String.join("", texts);
    }

    /** Opens the login form's saved-account list (the arrow of its first field) and returns it. */
    public static ListView openAccountList() {
        ViewGroup accountRow = (ViewGroup) fields().get(0).getParent();
        accountRow.getChildAt(accountRow.getChildCount() - 1).performClick();
        idle();
        List<View> views = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), null, views);
        for (View view : views) {
            if (view instanceof ListView) {
                return (ListView) view;
            }
        }
        return null;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of the latest dialog. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), texts, null);
        return texts;
    }

    /** The visible texts under root (e.g. an activity's decor view). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The visible input fields of the latest dialog, in order. */
    public static List<EditText> fields() {
        List<View> views = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), null, views);
        List<EditText> fields = new ArrayList<>();
        for (View view : views) {
            if (view instanceof EditText) {
                fields.add((EditText) view);
            }
        }
        return fields;
    }

    /** Clicks the visible view of the latest dialog that shows text. */
    public static void click(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(), view);
        view.performClick();
        idle();
    }

    public static View find(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, null, views);
        for (View view : views) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (views != null) {
            views.add(view);
        }
        if (texts != null && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
