package com.welrono.sdk.realname;

import android.content.Context;
import android.os.Bundle;

import com.welrono.sdk.SdkListener;
import com.welrono.sdk.utils.LogoutHelper;

import java.util.Map;

/**
 * The SDK's own play-time listener: the block dialog still shows (10, 12), and its logout button
 * (-13) logs the player out as the web page's logout link does, so the game hears onLogout.
 */
public class ChenMiLogoutListener implements IPlayChenMiListener, SdkListener {
    final Context context;

    public ChenMiLogoutListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onChenMiCallback(int status, String msg, Map data) {
        if (status == RealNameConstant.CODE_PLAYER_EXIT_GAME) {
            LogoutHelper.logout(context, this);
        }
        return status == RealNameConstant.CODE_PLAY_IN_BAN_TIME || status == RealNameConstant.CODE_PLAY_OUT_OF_DURATION;
    }

    @Override
    public void onSuccess(Bundle data) {
        RealNameManager.getInstance().logoutFromFN();
    }

    @Override
    public void onFailure(int statusCode, String statusMsg) {
    }

    @Override
    public void onCancel() {
    }
}
