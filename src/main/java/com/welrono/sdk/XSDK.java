/*
 * Single facade the game calls: a lazily created singleton whose methods forward to the login,
 * payment, analytics, real-name, update, permission and exit components. init should run first,
 * because it sets the client id and key in AppConfig and DeviceInfo and stores the channel before
 * logging OPEN_APP. init, login and switchUser also record the latest Activity for getActivity.
 * The host activity's lifecycle callbacks must be forwarded to the matching hooks here so that
 * report timing, login screens and payment results follow the game's activity.
 */
package com.welrono.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.exit.ExitDialogLauncher;
import com.welrono.sdk.grant.PermissionRequester;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.pay.PaySdk;
import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.analytics.EventTracker;
import com.welrono.sdk.analytics.ReportTimer;
import com.welrono.sdk.update.UpdateChecker;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.webview.WebViewDialog;

/**
 * Description: 单例类
 */

@SuppressWarnings("unused")
public class XSDK {
    /**
     * 版本
     */
    public static final String VERSION = "1.0.4";

    /**
     * 打开应用
     */
    public static final int OPEN_APP = 1;

    /**
     * 打开登陆界面
     */
    public static final int OPEN_LOGIN = 2;


    /**
     * 选择服务器
     */
    public static final int SELECT_SERVER = 3;

    /**
     * 创建角色
     */
    public static final int CREATE_ROLE = 4;

    /**
     * 升级
     */
    public static final int LEVEL_UP = 5;

    /**
     * 进入游戏
     */
    public static final int ENTER_GAME = 6;


    // 各事件对应日志及标签
    /**
     * level
     */
    public static final String LOG_KEY_LEVEL = "level";
    /**
     * serverId
     */
    public static final String LOG_KEY_SERVERID = "serverId";
    /**
     * roleId
     */
    public static final String LOG_KEY_ROLEID = "roleId";

    /**
     * Role name
     */
    public static final String LOG_KEY_ROLENAME = "roleName";


    /**
     * 本地更新结果
     */
    public static final int UPDATE_NET_ERROR = -1;
    public static final int UPDATE_CHECK_VERSION_FAILURE = -2;
    public static final int UPDATE_NO_NEW_VERSION = -3;

    private static XSDK instance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static XSDK getInstance() {
        if (instance == null) {
            synchronized (XSDK.class) {
                if (instance == null) {
                    instance = new XSDK();
                }
            }
        }
        return instance;
    }


    /**
     * Latest Activity given to init, login or switchUser; it is returned by getActivity and not
     * otherwise used here.
     */
    private Activity activity;


    /**
     * 初始化
     */
    public void init(Activity activity, InitInfo initInfo, SdkListener listener) {
        this.activity = activity;
        // Credentials reach AppConfig and DeviceInfo before the OPEN_APP event is logged below.
        AppConfig.clientId = initInfo.clientId;
        AppConfig.clientKey = initInfo.clientKey;
        // saveChannel ignores an empty or "null" channel and keeps an id already stored, so the
        // first valid channel sticks.
        ChannelStore.saveChannel(activity, initInfo.channel);
        //DeviceInfo进行初始化
        DeviceInfo.getInstance(activity).clientId = initInfo.clientId;
        DeviceInfo.getInstance(activity).appKey = initInfo.clientKey;

        getInstance().log(activity, OPEN_APP, null);

        // Success is reported immediately with null data; a null listener is allowed.
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    /**
     * 登录
     */
    public void login(Activity activity, SdkListener listener) {
        this.activity = activity;

        // Logs OPEN_LOGIN before handing over to LoginManager, which reports the result to
        // listener.
        getInstance().log(activity, OPEN_LOGIN, null);

        LoginManager.getInstance().login(activity, listener);
    }

    /**
     * 添加事件记录
     *
     * @param actNum    OPEN_APP、OPEN_LOGIN等
     * @param actPrm    附加参数
     */
    public void log(Activity activity, int actNum, Bundle actPrm) {
        EventTracker.track(activity, actNum, actPrm);
    }

    /**
     * 注销
     */
    public void logout(Activity activity, SdkListener listener) {
        LoginManager.getInstance().logout(listener);
    }

    //额外

    /**
     * 设置注册回调
     *
     * @param listener 注册回调
     */
    public void setRegisterListener(final SdkListener listener) {
        LoginManager.getInstance().setLoginListener(listener);
    }

    /**
     * 游戏销毁
     */
    public void release(Activity activity) {
        try {
            // release sets report mode 4, onResume sets 2 and onStop sets 3; any exception is
            // printed and swallowed so that release itself never throws.
            ReportTimer.setReportMode(activity, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //内嵌客服界面

    /**
     * @param context context
     */
    public void showWebKefu(Context context) {
        // Uses apiHostSecure directly rather than apiRoot, so changing apiRoot does not move this
        // page.
        String url = SdkConfig.apiHostSecure + SdkConfig.kefuPath;
        // Uses "?" when the URL has no query yet and "&" otherwise.
        url = url + (url.indexOf("?") < 0 ? "?" : "&") + DeviceInfo.getInstance(context).buildSignedParams();
        Logger.logInfo("客服地址：" + url);
        WebViewDialog.show(context, url);
    }


    /**
     * 切换用户
     */
    public void switchUser(Activity activity, SdkListener listener) {
        this.activity = activity;

        // Logs the same OPEN_LOGIN event as login before the account switch.
        getInstance().log(activity, OPEN_LOGIN, null);

        LoginManager.getInstance().switchAccountLogin(activity, listener);
    }

    /**
     * 支付
     */
    public void pay(Activity activity, ProductInfo productInfo, SdkListener listener) {
        PaySdk.pay(activity, productInfo, listener);
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.logInfo("onActivityResult");
        // Every result is forwarded without checking requestCode, leaving PaySdk to pick out its
        // own.
        PaySdk.dispatchActivityResult(requestCode, resultCode, data);
    }


    public void onPause(Activity activity) {
        Logger.logInfo("onPause");
        RealNameManager.getInstance().onPause();
    }

    public void onResume(Activity activity) {
        Logger.logInfo("onResume");
        RealNameManager.getInstance().onResume();

        // Mode 2 on resume pairs with mode 3 in onStop.
        ReportTimer.setReportMode(activity, 2);

        //恢复登陆界面
        LoginManager.getInstance().resumeLogin();

        //请求权限
        PermissionRequester.request();

        //恢复支付请求
        PaySdk.release();
    }

    public void onStop(Activity activity) {
        Logger.logInfo("onStop");
        // Mode 3 is set before the login screen is paused.
        ReportTimer.setReportMode(activity, 3);
        // 关闭登录界面
        LoginManager.getInstance().pauseLogin();
    }


    public void onStart(Activity activity) {
        Logger.logInfo("onStart");
    }

    public void onRestart(Activity activity) {
        Logger.logInfo("onRestart");
    }

    /**
     * 用户退出游戏
     */
    public void showExitDialog(Activity activity, SdkListener listener) {
        ExitDialogLauncher.show(activity, listener);
    }


    /**
     * 服务器检测手游更新
     */
    public void checkUpdate(Activity activity, SdkListener listener) {
        UpdateChecker.getInstance().checkUpdate(activity, listener);
    }


    /**
     * 是否显示快速注册
     *
     * @param isShowQuickRegister 快速注册
     */
    public void setIsShowQuickRegister(boolean isShowQuickRegister) {
        showQuickRegister = isShowQuickRegister;
    }

    /**
     * 是否显示快速注册
     */

    public boolean IsShowQuickRegister() {
        return showQuickRegister;
    }

    /**
     * 游客登录
     *
     * @param isShowTempLogin 游客登录
     */
    public void setIsShowTempLogin(boolean isShowTempLogin) {
        showTempLogin = isShowTempLogin;
    }

    /**
     * 是否显示游客登录
     */
    public boolean IsShowTempLogin() {
        return showTempLogin;
    }


    /**
     * Defaults: guest login, forgot-password and customer service are shown and quick register is
     * hidden; only the setters here change them.
     */
    private boolean showTempLogin = true;
    private boolean showQuickRegister = false;
    private boolean showForPwd = true;
    private boolean showKefu = true;

    public boolean isIsShowForPwd() {
        return showForPwd;
    }

    public void setIsShowForPwd(boolean isShowForPwd) {
        this.showForPwd = isShowForPwd;
    }


    public boolean isIsShowKefu() {
        return showKefu;
    }

    public void setIsShowKefu(boolean isShowKefu) {
        this.showKefu = isShowKefu;
    }


    /**
     * Null until init, login or switchUser has run.
     */
    public Activity getActivity() {
        return activity;
    }
}
