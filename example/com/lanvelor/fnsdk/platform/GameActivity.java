/*
 * Plays the host game for the example. onCreate builds the platform adapter, the special adapter
 * and the stat plug-in, registers one user listener with both the SDK singleton and the adapter,
 * then calls init. Each listener callback appends one line to heard, which the launcher polls.
 * Lifecycle callbacks are forwarded after super to the adapter and then to the stat from StatMgr,
 * except onDestroy, which forwards first and calls super last.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.toutiao_stat.FNToolAdapter;

/**
 * The example game: does the host's part only. It creates the platform adapter, the special
 * adapter and the stat plug-in, forwards its lifecycle to them and calls init. It lives in the
 * adapter's package, as the host does, to reach the package-private constructor.
 */
public class GameActivity extends Activity {
    /**
     * Public so the launcher can call login on it directly.
     */
    public FNAdapterWelroNo adapter;
    public WelroNoSpecialAdapter specialAdapter;
    /** What the SDK told the game, in order. */
    public final StringBuilder heard = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FNAdapterWelroNo();
        specialAdapter = new WelroNoSpecialAdapter();
        // The stat plug-in is initialised here, before onStart, onResume and the other callbacks
        // look it up through StatMgr.
        new FNToolAdapter().init(this);
        SsjjFNUserListener userListener = new SsjjFNUserListener() {
            // Writes uid, name and ext on one line; the launcher waits for the text onLoginSucceed
            // to appear in heard.
            public void onLoginSucceed(SsjjFNUser user) {
                heard.append("onLoginSucceed uid=").append(user.uid).append(" name=").append(user.name)
                        .append(" ext=").append(user.ext).append('\n');
            }

            public void onLoginFailed(String msg) {
                heard.append("onLoginFailed ").append(msg).append('\n');
            }

            public void onLoginCancel() {
                heard.append("onLoginCancel\n");
            }

            public void onLogout() {
                heard.append("onLogout\n");
            }

            public void onLogoutException(String msg) {
                heard.append("onLogoutException ").append(msg).append('\n');
            }

            public void onSwitchUser(SsjjFNUser user) {
                heard.append("onSwitchUser uid=").append(user.uid).append('\n');
            }
        };
        // The host keeps the game's listener and hands it to the adapter.
        SsjjFNSDK.getInstance().setUserListener(userListener);
        // The listener is set before init, so any callback raised during or after init finds it in
        // place.
        adapter.setUserListener(userListener);
        adapter.init(this, new SsjjFNInitListener() {
            public void onSucceed() {
                heard.append("init onSucceed\n");
            }

            public void onFailed(String msg) {
                heard.append("init onFailed ").append(msg).append('\n');
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.onStart();
        StatMgr.getInstance().getStat().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.onRestart();
        StatMgr.getInstance().getStat().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
        StatMgr.getInstance().getStat().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause();
        StatMgr.getInstance().getStat().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop();
        StatMgr.getInstance().getStat().onStop();
    }

    @Override
    protected void onDestroy() {
        // Adapter and stat are told before super.onDestroy, while the activity has not yet run its
        // own teardown.
        adapter.onDestroy();
        StatMgr.getInstance().getStat().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and new intents go only to the adapter; the stat plug-in is not told of
        // them.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }
}
