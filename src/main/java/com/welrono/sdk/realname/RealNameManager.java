/*
 * Runs real-name verification and anti-addiction checks for one signed-in user through a single
 * shared manager. init records the context, version type, user id and guest flag, then configures
 * RealNameControl and ChenMiManager. Per-user flags for needing verification, being a guest and
 * being adult are kept in one SharedPreferences file, under keys suffixed with the current user
 * name, so init must run before these reads or they hit the wrong user's keys. The pay and login
 * entry points fetch config through RealNameControl and pass callback objects that call back into
 * this manager. The manager then allows payment, runs limit checks or shows one of three dialogs
 * it holds, and release closes them together with the online timer.
 */
package com.welrono.sdk.realname;

import android.content.Context;

import com.welrono.sdk.realname.core.ICallBack;
import com.welrono.sdk.realname.core.RealNameConfigAbs;
import com.welrono.sdk.realname.core.RealNameControl;
import com.welrono.sdk.realname.core.RealNameEntry;
import com.welrono.sdk.realname.core.chenmi.ChenMiManager;
import com.welrono.sdk.realname.core.ui.RealNameDialog;
import com.welrono.sdk.realname.core.ui.SdkDialogRealNameTip;
import com.welrono.sdk.realname.core.ydlog.YDLogManager;
import com.welrono.sdk.realname.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RealNameManager {
    /**
     * Result codes for callers; within this class only STATE_ALLOW_PAY is sent, from
     * checkPayAuthInfo when payment may go ahead.
     */
    public static int STATE_ALLOW_PAY = 1; // 允许支付
    public static int STATE_AGE_NOT_ALLOW_PAY = 2; // 年龄限制，不允许支付
    public static int LOGIN_REAL_NAME_CACEL = 3; // 登录时取消实名
    public static int CHEN_MI_CANCEL_REAL_NAME = 4; // 防沉迷时取消实名
    public static int STATE_OPEN_ADTI_ADDICTION = 5; // 打开防沉迷

    /**
     * Every key below is joined with mUserName before use, so each stored flag belongs to one
     * user; for user "abc" the adult flag lives under PREFER_KEY_IS_ADULT + "abc".
     */
    private static String PREFER_FILE = "realname_file";     // 保存实名相关信息的sp文件
    private static String PREFER_KEY_HAS_REALAUTH = " realname_file_key"; // 是否需要实名认证的key
    private static String PREFER_KEY_IS_TEMP = "realname_is_temp"; // 是否临时用户的key
    private static String PREFER_KEY_IS_ADULT = "realname_is_ADULT"; // 是否成人的key

    /**
     * Static and set only by init, so every static preference helper reads the keys of the user
     * from the last init; before init the suffix is empty.
     */
    private static String mUserName = ""; // 用户名，作为sp key的后缀

    /**
     * Set by init only; the pay and anti-addiction paths read getIsTemp from preferences instead,
     * so this field can differ from the stored flag.
     */
    static boolean isTemp = false;        // 是否临时用户

    private static ArrayList mLoadedSuidList = new ArrayList<>();

    Context mContext;

    RealNameDialog mRealNameDialog;

    private SdkDialogRealNameTip mTipDialog; // 充值提示弹框

    private SdkDialogRealNameTip mFirstTempTipsDialog; // 临时用户首次登录弹框类

    /**
     * Selects the behaviour branch in callBackRealNameInfo, checkPayAuthInfo, openChenMi and the
     * dialog builders; values other than 0 and 1 match neither branch.
     */
    int type = 0;   // 防沉迷版本类型，0 或 1

    private IRealNameCallBack mIRealNameCallBack; // 实名信息回调

    private RealNameEntry mRealNameEntry;       // 实名配置
    private IRealNameDataProvider mIRealNameDataProvider; // sdk方提供的数据接口

    /**
     * Enum holder gives a lazily created singleton: the JVM builds INSTANCE, and with it the one
     * manager, once on first access in getInstance.
     */
    private enum InstanceHolder {
        INSTANCE;
        private RealNameManager manager = new RealNameManager();

        public RealNameManager getManager() {
            return manager;
        }
    }

    private RealNameManager() {
    }

    /**
     * @param pContext  上下文
     * @param pType     防沉迷版本
     * @param pUid      玩家用户名
     * @param pIsTemp   是否临时用户
     * @param extrasStr 备用参数
     */
    public void init(Context pContext, int pType, String pUid, boolean pIsTemp, String extrasStr) {
        // Logging is set up first so the message below and any logging during release can be
        // written.
        LogUtil.init(pContext);


        LogUtil.i("初始化实名制库。版本号：1.0.8");
        // 每次初始化。关掉弹框。
        release();
        mContext = pContext;
        type = pType;
        // Changing the user name switches every preference key used by needAuth, getIsTemp and
        // getIsAdult to this user.
        mUserName = pUid;
        isTemp = pIsTemp;

        // 初始化防沉迷配置
        RealNameControl.getInstance().init(pContext, pType, extrasStr);
        // 初始化防沉迷
        ChenMiManager.getInstance().init(pContext, mIRealNameDataProvider);


    }

    public static RealNameManager getInstance() {
        return InstanceHolder.INSTANCE.getManager();
    }

    /**
     * Defaults to false, so a user with no stored value is treated as not adult.
     */
    public static boolean getIsAdult(Context pContext) {
        return pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_IS_ADULT + mUserName, false);
    }

    // 根据用户名，保存是否临时用户
    public static boolean saveIsTemp(Context pContext, boolean pIsTemp) {
        // commit writes synchronously and returns whether the write succeeded.
        return pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_IS_TEMP + mUserName, pIsTemp).commit();
    }

    public static boolean getIsTemp(Context pContext) {
        return pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_IS_TEMP + mUserName, false);
    }


    /**
     * 回调实名信息
     *
     * @param pState 1 已实名，其他 未实名
     */
    final void callBackRealNameInfo(int pState) {
        // Type 0 reports whenever a listener is set; type 1 also requires the login config to be 1
        // or 2. The age comes from the last fetched auth info, so age 17 gives the map
        // {"age":"17"} with text chosen by pState == 1.
        if (type == 0) {
            if (mIRealNameCallBack != null) {
                RealNameConfigAbs.AuthInfo authInfo = RealNameControl.getInstance().getConfig().mAuthInfo;

                Map<String, String> map = new HashMap<>();
                map.put("age", authInfo.age + "");

                String stateStr = pState == 1 ? "玩家已实名" : "玩家未实名";
                mIRealNameCallBack.onRealNameCallback(pState, stateStr, map);
            }
        } else if (type == 1) {
            // Reads the login setting from config at call time, so a change in fetched config
            // changes whether the listener hears anything.
            if (mIRealNameCallBack != null && (RealNameControl.getInstance().getConfig()
                    .login == 2 || RealNameControl.getInstance().getConfig()
                    .login == 1)) {
                RealNameConfigAbs.AuthInfo authInfo = RealNameControl.getInstance().getConfig().mAuthInfo;

                Map<String, String> map = new HashMap<>();
                map.put("age", authInfo.age + "");

                String stateStr = pState == 1 ? "玩家已实名" : "玩家未实名";
                mIRealNameCallBack.onRealNameCallback(pState, stateStr, map);
            }
        }

    }

    /**
     * 检测充值限制
     *
     * @param pContext
     * @param pIndex
     */
    final void checkAntiPayInfo(final Context pContext, final int from, final int pIndex, final ICallBack pCallBack) {
        // The fetch result is routed into PayLimitCallback, which keeps this manager, the
        // callback, context, source and index so it can continue the pay flow afterwards.
        RealNameControl.getInstance().fetchMaxCharge(pContext, pIndex, new PayLimitCallback(this, pCallBack, pContext, from, pIndex));
    }

    /*
     * 获取实名认证信息
	 */
    final void checkAuthInfo(final Context pContext, final int pFrom, final ICallBack pCallBack) {
        // A stored adult flag skips the network fetch and reports state 1 straight away.
        if (getIsAdult(pContext)) {
            LogUtil.i("============已经成年不需要实名认证和防沉迷==========");
            callBackRealNameInfo(1);
        } else {
            RealNameControl.getInstance().fetchRealNameInfo(pContext, new AuthResultCallback(this, pFrom, pContext));
        }
    }

    private void checkCurAntiInfo(Context pContext, Integer pPayAction, int pIndex, ICallBack pCallBack) {
        // anti == 1 in the last fetched auth info goes directly to the charge-limit fetch;
        // otherwise real-name info is fetched again and RealNameAuthCallback continues from the
        // new result.
        if (RealNameControl.getInstance().getConfig().mAuthInfo.anti == 1) {
            checkAntiPayInfo(pContext, pPayAction, pIndex, pCallBack);
        } else {
            RealNameControl.getInstance().fetchRealNameInfo(pContext, new RealNameAuthCallback(this, pContext, pCallBack, pPayAction, pIndex));
        }
    }

    /* =========================================================
                         充值逻辑
    \* ======================================================== */
    /**
     * @param pContext    上下文
     * @param pPayAction  计费表现形式
     * @param pFromPlugin
     * @param pIndex      充值模式：0 普通充值，1 检查充值限制
     */
    final void checkPayAuthInfo(Context pContext, int pPayAction, int pFromPlugin, ICallBack pCallBack, int pIndex) {

        // Shortcut: a user already verified and stored as adult is allowed to pay without any
        // fetch or dialog.
        if (needAuth(mContext) == false && getIsAdult(pContext) == true) { // 已实名认证和已经成年
            pCallBack.onSuccess(STATE_ALLOW_PAY);
            return;
        }
        // Pay actions 1 and 2: index 0 shows the verification form only when verification is
        // needed and auth code is 4, otherwise allows; index 1 shows the same form under the same
        // test, otherwise runs the anti-addiction checks. For example action 2, index 1, needs
        // verification, code 3 leads to checkCurAntiInfo.
        if (pPayAction == 1 || pPayAction == 2) {
            if (pIndex == 0) { // 普通充值。
                if (needAuth(mContext) == true && RealNameControl.getInstance().getConfig().mAuthInfo.code == 4) { // 如果需要实名认证
                    // 去实名认证
                    showRealNameDialog(pContext, pPayAction, "pay", pFromPlugin, pCallBack);
                } else {
                    pCallBack.onSuccess(STATE_ALLOW_PAY);
                }
            } else if (pIndex == 1) { // 充值是否限制
                LogUtil.i((needAuth(mContext) == true) + "===============================" + RealNameControl.getInstance().getConfig().mAuthInfo.code);
                if (needAuth(mContext) == true && RealNameControl.getInstance().getConfig().mAuthInfo.code == 4) { // 充值之前进行实名认证
                    // 去实名认证
                    showRealNameDialog(pContext, pPayAction, "pay", pFromPlugin, pCallBack);
                } else {
                    checkCurAntiInfo(mContext, pPayAction, pFromPlugin, pCallBack);
                }
            } else {
                // Any index other than 0 or 1 allows payment without checks.
                pCallBack.onSuccess(STATE_ALLOW_PAY);
            }
        } else {
            // Other pay actions: plain charge (index 0) is always allowed.
            if (pIndex == 0) { // 普通充值
                pCallBack.onSuccess(STATE_ALLOW_PAY);
            } else if (pIndex == 1) {
                // Temporary users are never sent to the limit check. Type 0 shows the guide form;
                // other types show the pay tip with the guest text (tip 8).
                if (getIsTemp(mContext)) { // 临时用户-弹框引导用户实名
                    if (getInstance().getType() == 0) {
                        // 直接弹实名认证引导框
                        showTempGuideAuthDialog(mContext, 1, pFromPlugin, "pay", pCallBack);
                    } else {
                        // 弹充值提示引导用户实名
                        showPayTipsDiaLog(pContext, pPayAction, pFromPlugin, "充值失败", RealNameControl.getInstance().getTipByIndex(8), pCallBack);
                    }
                } else {
                    // Type 0 may fetch real-name info again before the limit check; type 1 goes
                    // straight to the limit fetch. For any other type neither branch runs and
                    // pCallBack is not called here.
                    if (type == 0) {
                        checkCurAntiInfo(mContext, pPayAction, pFromPlugin, pCallBack);
                    } else if (type == 1) { // 充值是否限制
                        checkAntiPayInfo(pContext, pPayAction, pFromPlugin, pCallBack);
                    }
                }
            } else {
                // Unknown index values allow payment.
                pCallBack.onSuccess(STATE_ALLOW_PAY);
            }
        }
    }

    /**
     * 充值受限时引导实名认证的弹框
     *
     * @param pContext    上下文
     * @param pPayAction  计费表现形式
     * @param pIndex      充值档位
     * @param pTitle      标题
     * @param pTipContent 提示语
     */
    final void showPayGuideAuthDialog(Context pContext, int pPayAction, int pIndex, String pTitle, String pTipContent, ICallBack pCallBack) {
        // Only one tip dialog is held in mTipDialog, so an existing one is dismissed before the
        // new one replaces it.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        // The tag is set before the show event so the event is recorded under the charge-limit
        // tag.
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        // The dialog gets this manager so that its button handling can call back into the pay
        // flow.
        mTipDialog = new AntiAddictionTipDialog(this, pContext, pPayAction, pCallBack, pIndex);
        mTipDialog.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
        mTipDialog.setTitle(pTitle)
                .setMessage(pTipContent)
                .setCancelText("我知道了")
                .setConfirmText("立即实名认证");
        mTipDialog.show();
    }

    /**
     * 弹出充值提示dialog
     *
     * @param pContext    上下文
     * @param pPayAction  计费表现形式
     * @param pIndex      充值档位
     * @param pTitle      标题
     * @param pTipContent 提示语
     */
    final void showPayTipsDiaLog(final Context pContext, int pPayAction, int pIndex, String pTitle, String pTipContent, ICallBack pCallBack) {
        // Logs the show event before building the dialog, so it is recorded even if showing fails
        // later.
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");

        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        // The mode rule: guideChange 1 gives two buttons; 0 or any other value gives no buttons.
        mTipDialog = new RealNameTipDialog(this, pContext, pPayAction, pIndex, pCallBack);
        // 根据引导配置选择弹框模式
        if (RealNameControl.getInstance().getConfig()
                .mAuthInfo.guideChange == 0) {
            mTipDialog.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
        } else if (RealNameControl.getInstance().getConfig().mAuthInfo.guideChange == 1) {
            mTipDialog.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
        } else {
            mTipDialog.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
        }
        // Type 1 overrides the guide setting: two buttons only when login config requires
        // verification and this user still needs it, otherwise no buttons. For example guideChange
        // 1 with no login requirement ends in MODE_NO_BUTTON.
        if (getInstance().getType() == 1) {
            // 登录配置需要实名且当前用户需要实名认证
            if (RealNameControl.getInstance().getIsLoginConfigNeedRealName() && needAuth(mContext)) {
                mTipDialog.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
            } else {
                mTipDialog.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
            }
        }

        mTipDialog.setTitle(pTitle)
                .setMessage(pTipContent)
                .setCancelText("我知道了");

        // Confirm text depends on the stored flag: users still needing verification see the
        // identity-verify text, verified users see the complete-details text.
        if (needAuth(mContext)) { // 一个是没实名用户，一个实名过一次的用户
            mTipDialog.setConfirmText("立即身份认证");
        } else {
            mTipDialog.setConfirmText("完善身份信息");
        }

        mTipDialog.show();
    }

    /* =========================================================================	*\
         临时用户充值时引导实名认证的弹框
        \* ========================================================================	 */
    final void showTempGuideAuthDialog(Context pContext, int pIndex, int pPayAction, String pFrom, ICallBack pCallBack) {
        YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.CZ_LIMIT);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        // Built with the stored mContext rather than pContext, and replaces any tip dialog held in
        // mTipDialog.
        mTipDialog = new PayGuideTip(this, mContext, pIndex, pCallBack, pFrom, pPayAction);

        // 获取提示语
        String message = "";
        // Only a "pay" source gets tip 8 as the message; any other source leaves the message
        // empty.
        if (pFrom.equalsIgnoreCase("pay")
                ) {
            message = RealNameControl.getInstance().getTipByIndex(8);
        }

        mTipDialog.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
        // With login config 1 the close button is hidden, so the guest must use one of the two
        // buttons.
        if (RealNameControl.getInstance().getConfig().login == 1) { // 临时用户弹框不允许关闭
            mTipDialog.setShowCloseBtn(false);
        }
        mTipDialog.setTitle("充值失败")
                .setMessage(message)
                .setCancelText("我知道了")
                .setConfirmText("立即身份认证");
        mTipDialog.show();
    }

    /* =========================================================================	*\
                    防沉迷
    \* =========================================================================  */

    /**
     * 启动防沉迷计时
     */
    final void openChenMi() {
        // Any running timer is closed before a new one starts.
        ChenMiManager.getInstance().closeChenMi();
        long pInitToServerTime;
        // A serverTime of 0 is taken as no server time, so device time in seconds is used; for
        // example 5,000,999 ms becomes 5,000.
        if (RealNameControl.getInstance().getConfig().serverTime == 0) {
            pInitToServerTime = System.currentTimeMillis() / 1000;
        } else {
            pInitToServerTime = RealNameControl.getInstance().getConfig().serverTime;
        }

        // 开启防沉迷
        String uType = getIsTemp(mContext) ? "guest" : "normal";
        ChenMiManager.getInstance().startGameOnLineTimer(uType, mUserName,
                RealNameControl.getInstance().getConfig().mTimeLimit, pInitToServerTime);

    }

    /**
     * 登录防沉迷 启动
     *
     * @param pAuthInfo
     */
    final void openChenMi(RealNameConfigAbs.AuthInfo pAuthInfo) {
        // Type 0 starts the timer when anti == 1, or when the user is a guest and login config is
        // 1 or 2; guests first see the first-login tip. anti == 0 outside those cases closes the
        // timer, and other anti values leave it unchanged.
        if (type == 0) {
            if (pAuthInfo.anti == 1
                    || (getIsTemp(mContext)
                    && (RealNameControl.getInstance().getConfig().login == 1 || RealNameControl.getInstance().getConfig().login == 2)
                    )
                    ) { // 防沉迷生效
                // 是否临时用户
                if (getIsTemp(mContext)) {
                    showTempTips(pAuthInfo, 1);

                }
                openChenMi();
            } else if (pAuthInfo.anti == 0) {
                LogUtil.i("===用户不受防沉迷限制===");
                ChenMiManager.getInstance().closeChenMi();
            }
        }
        // Type 1 ignores guest status and login config: only anti == 1 starts the timer.
        if (type == 1 && pAuthInfo.anti == 1) { // type 为1时，只要开启了防沉迷就启动
            openChenMi();
        }

    }

    /**
     * 关闭
     */
    public void release() {
        // Closes every dialog and stops the online timer; init calls this before switching users.
        dimissAllDialog();
        ChenMiManager.getInstance().closeChenMi();
    }

    /**
     * Each of the three dialogs is handled the same way: if showing, an automatic-dismiss event is
     * logged, then it is dismissed and cleared. For the guest tip the log tag depends on whether
     * login config is 2.
     */
    public void dimissAllDialog() {
        if (mRealNameDialog != null) {
            if (mRealNameDialog.isShowing()) {
                YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            mRealNameDialog.dismiss();
            mRealNameDialog = null;
        }
        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventTag.CZ_LIMIT, YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
            }
            mTipDialog.dismiss();
            mTipDialog = null;
        }
        if (mFirstTempTipsDialog != null) {
            if (mFirstTempTipsDialog.isShowing()) {
                if (RealNameControl.getInstance().getConfig().login == 2) {
                    YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventTag.ADDICTION_FORCE, YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
                } else {
                    YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventTag.ADDICTION_UNFORCE, YDLogManager.EventAction.DISMISS_AUTO, "程序关闭，非用户操作关闭");
                }
            }
            mFirstTempTipsDialog.dismiss();
            mFirstTempTipsDialog = null;
        }
    }

    /**
     * @param from
     * @param pCallBack
     */
    public void checkPayRealName(int from, ICallBack pCallBack) {
        // Pay config is fetched first; PayAuthCallback keeps the source and callback to continue
        // once config arrives.
        RealNameControl.getInstance().getConfigPay(mContext, new PayAuthCallback(this, from, pCallBack));
    }

    public void checkLoginRealName(ICallBack pCallBack) {
        // Login config is fetched first, and AuthConfigCallback continues the login check with the
        // caller's callback.
        RealNameControl.getInstance().getConfigLogin(mContext, new AuthConfigCallback(this, pCallBack));
    }

    public void onPause() {
        ChenMiManager.getInstance().onPause();
    }

    public void onResume() {
        ChenMiManager.getInstance().onResume();
    }

    public boolean isShowAwardTips() {
        // True only when awardStatus is exactly the string "1".
        return RealNameControl.getInstance().getConfig().mRealNameAward.awardStatus.equals("1");
    }

    /**
     * @return true 需要实名认证
     */
    public static boolean needAuth(Context pContext) {
        // Defaults to true, so a user with no stored value is treated as needing verification.
        return pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).getBoolean(PREFER_KEY_HAS_REALAUTH + mUserName, true);
    }

    public static boolean saveIsAdult(Context pContext, boolean pIsAdult) {
        return pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_IS_ADULT + mUserName, pIsAdult).commit();
    }

    public static void saveNeedAuth(Context pContext, boolean pHasAuth) {
        // The commit result is not returned to the caller.
        pContext.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREFER_KEY_HAS_REALAUTH + mUserName, pHasAuth).commit();

    }

    public void setChenMiListener(IPlayChenMiListener mPlayChenMiListener) {
        ChenMiManager.getInstance().setChenMiListener(mPlayChenMiListener);
    }

    public void setRealNameProvider(IRealNameDataProvider pIRealNameDataProvider) {
        // Stored for ChenMiManager, which receives it in init, so it must be set before init to
        // reach the timer; RealNameControl gets it immediately.
        this.mIRealNameDataProvider = pIRealNameDataProvider;
        RealNameControl.getInstance().setRealNameProvider(pIRealNameDataProvider);
    }


    /**
     * Finds the smallest age threshold strictly above the player's age and its money value. With
     * limits {8:0, 16:50, 18:100} and age 15 the result is age 16, money 50; if no threshold is
     * above the age both fields stay Integer.MAX_VALUE.
     */
    private RealNameConfigAbs.PayLimit getLimit(RealNameConfigAbs pConfig, int pAge) {
        RealNameConfigAbs.PayLimit pPayLimit = new RealNameConfigAbs.PayLimit();
        pPayLimit.age = Integer.MAX_VALUE;
        pPayLimit.money = Integer.MAX_VALUE;
        for (RealNameConfigAbs.PayLimit temp : (ArrayList<RealNameConfigAbs.PayLimit>) pConfig.payLimits) {
            if (temp.age > pAge) {// 大于玩家的年龄
                if (temp.age < pPayLimit.age) {
                    //　记录当前最小年龄
                    pPayLimit.age = temp.age;
                    // 对应最小年龄的值
                    pPayLimit.money = temp.money;
                }
            }
        }
        return pPayLimit;
    }

    /**
     * 弹出实名认证框
     *
     * @param context
     * @param callback 回调
     * @see RealNameManager#STATE_ALLOW_PAY
     */
    public static void realNameFormAccountSet(final Context context, ICallBack callback) {
        // Event type 1 with tag "assi" opens the form; that tag matches no named case, so
        // setYDEventTag records REALNAME_ATHOR.
        getInstance().showRealNameDialog(context, 1, "assi", 0, callback);

    }

    /**
     * 从账号设置调用实名认证
     */
    public void showRealNameDialogFromAccountSet(final Context context, ICallBack callback) {
        // Same as realNameFormAccountSet but with the "accountset" tag, which also falls into the
        // REALNAME_ATHOR case.
        getInstance().showRealNameDialog(context, 1, "accountset", 0, callback);
    }

    private void showTempTips(RealNameConfigAbs.AuthInfo pAuthInfo, int flag) {
        // The log tag follows whether login config is 2. The dialog gets two buttons, except type
        // 1 without a login requirement, which switches to no buttons.
        if (RealNameControl.getInstance().getConfig().login == 2) {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_FORCE);
        } else {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.ADDICTION_UNFORCE);
        }
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        mFirstTempTipsDialog = new ChenMiGuideTip(this, mContext);
        mFirstTempTipsDialog.setTitle("实名认证");
        mFirstTempTipsDialog.setMessage(RealNameControl.getInstance().getTipByIndex(2));
        mFirstTempTipsDialog.setCancelText("进入游戏试玩");
        mFirstTempTipsDialog.setConfirmText("立即实名认证");
        mFirstTempTipsDialog.switchMode(SdkDialogRealNameTip.MODE_TWO_BUTTON);
        if (getInstance().getType() == 1) {
            if (!RealNameControl.getInstance().getIsLoginConfigNeedRealName()) {
                mFirstTempTipsDialog.switchMode(SdkDialogRealNameTip.MODE_NO_BUTTON);
            }
        }
        mFirstTempTipsDialog.show();
    }

    /*
    * @param context
    * @param pEventType  事件类型
    * @param pEventTag   事件来源（login、chenmi、pay 等）
    * @param pPayAction  充值档位
    * @param pCallBack   防沉迷接口回调
    */
    public void showRealNameDialog(final Context context, int pEventType, String pEventTag, int pPayAction, final ICallBack pCallBack) {
        // The tag and the show event are logged before the null-callback check, so a show event is
        // recorded even when no dialog appears.
        setYDEventTag(pEventTag, pEventType);
        YDLogManager.getInstance().logCustomEvent("realname", YDLogManager.EventAction.SHOW, "");
        if (pCallBack == null) { // 无实名回调，直接不弹框
            return;
        }
        // Only one verification form is kept; an existing one is dismissed first.
        if (mRealNameDialog != null) { // 关闭其他弹框
            mRealNameDialog.dismiss();
            mRealNameDialog = null;
        }
        mRealNameDialog = new ManagedRealNameDialog(this, context);
        mRealNameDialog.setType(pEventType);
        mRealNameDialog.setFrom(pEventTag);
        // setType(pEventType) runs first, so a "pay" source overrides it with type 1 whatever the
        // caller passed.
        if (pEventTag.equalsIgnoreCase("pay")) // 充值 强制实名认证
        {
            mRealNameDialog.setType(1);
        }

        // The listener keeps the context, source, event type, pay action and callback so the
        // form's result can continue the matching flow.
        mRealNameDialog.setOnRealNameListener(new RealNameDialogListener(this, context, pEventTag, pEventType, pPayAction, pCallBack));
        mRealNameDialog.show();
    }

    /**
     * Same mapping as setYDEventTag, except that "login" is decided by login config being 2 rather
     * than by the event type.
     */
    private YDLogManager.EventTag getRealNameDialogEventTag(String pEventTag) {
        return pEventTag.equals("login")
                ? RealNameControl.getInstance().getConfig().login == 2 ? YDLogManager.EventTag.REALNAME_LOGIN_FORCE
                : YDLogManager.EventTag.REALNAME_LOGIN_UNFORCE
                : pEventTag.equals("chenmi")
                ? needAuth(mContext)
                ? RealNameControl.getInstance().getConfig().login == 2 ? YDLogManager.EventTag.REALNAME_ADDICTION_FORCE
                : YDLogManager.EventTag.REALNAME_ADDICTION_UNFORCE : YDLogManager.EventTag.REALNAME_MODIFY
                : pEventTag.equals("pay")
                ? needAuth(mContext)
                ? RealNameControl.getInstance().getConfig().pay == 2 ? YDLogManager.EventTag.REALNAME_PAY_FORCE
                : YDLogManager.EventTag.REALNAME_PAY_UNFORCE : YDLogManager.EventTag.REALNAME_MODIFY
                : YDLogManager.EventTag.REALNAME_ATHOR;
    }

    /**
     * Chooses the log tag from the source: "login" by event type 2; "chenmi" and "pay" by whether
     * verification is still needed, then by login or pay config being 2; verified users get
     * REALNAME_MODIFY. For example "pay" for a verified user gives REALNAME_MODIFY, and any
     * unnamed source gives REALNAME_ATHOR.
     */
    public void setYDEventTag(String pEventTag, int pEventType) {
        if (pEventTag.equals("login")) {
            if (pEventType == 2) {
                YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_LOGIN_FORCE);
            } else {
                YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_LOGIN_UNFORCE);
            }
        } else if (pEventTag.equals("chenmi")) {
            if (needAuth(mContext)) {
                if (RealNameControl.getInstance().getConfig().login == 2) {
                    YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_FORCE);
                } else {
                    YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_ADDICTION_UNFORCE);
                }
            } else {
                YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_MODIFY);
            }
        } else if (pEventTag.equals("pay")) {
            if (needAuth(mContext)) {
                if (RealNameControl.getInstance().getConfig().pay == 2) {
                    YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_PAY_FORCE);
                } else {
                    YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_PAY_UNFORCE);
                }
            } else {
                YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_MODIFY);
            }
        } else {
            YDLogManager.getInstance().setEventTag("realname", YDLogManager.EventTag.REALNAME_ATHOR);
        }
    }

    /**
     * 通过反射调用
     */

    public void logoutFromFN() {
        // Looks up a host SDK class by name, gets its singleton through a static getInstance, and
        // scans only its superclass's declared fields for one of the user-listener type. It calls
        // onLogout on the first match and returns; with no match it returns silently. Any
        // reflection failure, including classes that are not present, is caught and only logged.
        try {
            LogUtil.i("chenMi", "防沉迷生效，调用蜂鸟logout接口");
            Class<?> sdkClass = Class.forName("com.lanvelor.fnsdk.core.SsjjFNSDK");
            Method instance = sdkClass.getDeclaredMethod("getInstance");
            Object sdk = instance.invoke(null);

            Field[] fields = sdkClass.getSuperclass().getDeclaredFields();
            Class<?> listenerClass = Class.forName("com.lanvelor.fnsdk.core.listener.SsjjFNUserListener");

            Method onLogout = listenerClass.getDeclaredMethod("onLogout");

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                // Compared by class name because the listener type is known only as a string at
                // run time.
                if (field.getType().getName().equals("com.lanvelor.fnsdk.core.listener.SsjjFNUserListener")) {
                    // Needed so a private field's value can be read.
                    field.setAccessible(true);
                    onLogout.invoke(field.get(sdk));
                    LogUtil.i("chenMi", "反射回到游戏界面");
                    return;
                }
            }

        } catch (Exception e) {
            LogUtil.e("chenMi", "反射出错:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public int getType() {
        return type;
    }

    /**
     * 设置实名信息回调
     *
     * @param pIRealNameCallBack
     */
    public void setIRealNameCallBack(IRealNameCallBack pIRealNameCallBack) {
        // When a context is already set, the listener is told the stored state at once: 1 when no
        // verification is needed, -1 otherwise. Before init mContext is null and nothing is
        // reported.
        mIRealNameCallBack = pIRealNameCallBack;
        if (mContext != null) {
            if (needAuth(mContext) == false) {
                callBackRealNameInfo(1); // 已实名认证
            } else {
                callBackRealNameInfo(-1); // 未实名认证
            }
        }
    }
}
