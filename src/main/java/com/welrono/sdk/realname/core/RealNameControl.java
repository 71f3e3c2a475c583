/*
 * Singleton that holds the current real-name config and the provider that performs requests, and
 * turns each reply into a result for the caller's ICallBack. Every request method calls onStart
 * first, then passes an event name and a params map to the provider's getData, with a ResultParser
 * subclass as the reply handler. That parser either hands a non-null result to onSuccess or
 * reports onNetWorkFail. mConfig is filled in place by the login-config and real-name-info
 * parsers, and is read by getTipByIndex and getIsLoginConfigNeedRealName.
 */
package com.welrono.sdk.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.realname.IRealNameDataProvider;
import com.welrono.sdk.realname.IRealResultCallback;
import com.welrono.sdk.realname.RealNameConstant;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名控制层：持有实名配置和数据接口，向服务器取配置、实名信息、充值限制，提交实名信息，
 * 并把返回的 json 解析成配置对象交给回调。
 */
public class RealNameControl {

    /**
     * The fixed message sent to onNetWorkFail whenever a reply parses to null or parse throws.
     */
    private static final String FAIL_MSG = "获取数据失败，请重新尝试";

    private static final RealNameControl INSTANCE = new RealNameControl();

    /**
     * 实名配置，每个用户 init 时重建，不为 null
     */
    private volatile RealNameConfigAbs mConfig = new RealNameEntry();

    /**
     * Used without a null check by every request method, so setRealNameProvider must be called
     * before the first request or a NullPointerException follows.
     */
    private IRealNameDataProvider mRealNameDataProvider; // sdk方提供的数据接口

    private RealNameControl() {
    }

    public static RealNameControl getInstance() {
        return INSTANCE;
    }

    /**
     * Swaps in a fresh RealNameEntry so that values parsed for the previous user are not carried
     * over.
     */
    public void init(Context pContext, int pType, String extrasStr) {
        mConfig = new RealNameEntry();
    }

    public RealNameConfigAbs getConfig() {
        return mConfig;
    }

    public void setRealNameProvider(IRealNameDataProvider pIRealNameDataProvider) {
        mRealNameDataProvider = pIRealNameDataProvider;
    }

    /**
     * 登录时获取实名配置，成功回调配置对象
     */
    public void getConfigLogin(Context pContext, ICallBack pCallBack) {
        loadConfig(pCallBack, false);
    }

    /**
     * 充值时获取实名配置，成功回调充值开关 pay
     */
    public void getConfigPay(Context pContext, ICallBack pCallBack) {
        loadConfig(pCallBack, true);
    }

    /**
     * Shared by both getConfig methods. The reply is parsed into mConfig in place. The pay path
     * then returns only the pay switch, and the login path returns the whole config.
     */
    private void loadConfig(ICallBack pCallBack, final boolean pForPay) {
        pCallBack.onStart();
        mRealNameDataProvider.getData(RealNameConstant.LOGIN_INIT_EVENT, new HashMap(), new ResultParser(pCallBack) {
            @Override
            Object parse(String data) {
                // Returning null here makes ResultParser report FAIL_MSG instead of a result.
                if (!mConfig.parseFromeJson(data)) {
                    return null;
                }
                // mConfig.pay is boxed to an Integer, so a successful parse always reaches
                // onSuccess.
                return pForPay ? mConfig.pay : mConfig;
            }
        });
    }

    /**
     * 获取玩家实名信息，成功回调 AuthInfo
     */
    public void fetchRealNameInfo(Context pContext, ICallBack pCallBack) {
        pCallBack.onStart();
        mRealNameDataProvider.getData(RealNameConstant.GET_REAL_NAME_INFO, new HashMap(), new ResultParser(pCallBack) {
            @Override
            Object parse(String data) {
                return mConfig.parseRealNameInfo(data) ? mConfig.mAuthInfo : null;
            }
        });
    }

    /**
     * 查询本次充值金额是否受限，成功回调 CurPayLimit
     */
    public void fetchMaxCharge(Context pContext, int pMoney, ICallBack pCallBack) {
        pCallBack.onStart();
        Map map = new HashMap();
        map.put("money", String.valueOf(pMoney));
        mRealNameDataProvider.getData(RealNameConstant.CHECK_CHARGE, map, new ResultParser(pCallBack) {
            @Override
            Object parse(String data) throws Exception {
                // A reply that is not JSON throws here; ResultParser catches it and reports
                // FAIL_MSG.
                JSONObject json = new JSONObject(data);
                // The reply is read into a new limit object, not into mConfig. Each optInt falls
                // back to the field's current value, so a missing key keeps CurPayLimit's default.
                RealNameConfigAbs.CurPayLimit limit = new RealNameConfigAbs.CurPayLimit();
                limit.code = json.optInt("code", limit.code);
                limit.charge_money = json.optInt("charge_money", limit.charge_money);
                limit.refuse_type = json.optInt("refuse_type", limit.refuse_type);
                return limit;
            }
        });
    }

    /**
     * 提交姓名和身份证号，成功回调 STATE_AUTH_SUCCESS，失败回调 STATE_AUTH_FAILURE
     */
    public void startRealNameAuth(Context pContext, String pName, String pIdNo, ICallBack pCallBack) {
        pCallBack.onStart();
        Map map = new HashMap();
        map.put("realname", pName);
        map.put("idcard", pIdNo);
        // A missing code counts as -1. A rejected authentication therefore still arrives through
        // onSuccess as STATE_AUTH_FAILURE; only an unparseable reply or a failed request reaches
        // onNetWorkFail.
        mRealNameDataProvider.getData(RealNameConstant.AUTHENTICATION, map, new ResultParser(pCallBack) {
            @Override
            Object parse(String data) throws Exception {
                // code 0 认证成功
                return new JSONObject(data).optInt("code", -1) == 0
                        ? RealNameConfigAbs.STATE_AUTH_SUCCESS : RealNameConfigAbs.STATE_AUTH_FAILURE;
            }
        });
    }

    /**
     * 按下标取提示文案：服务器配置优先，否则用默认文案，不返回 null
     */
    public String getTipByIndex(int pIndex) {
        // Reading the volatile field once keeps the size check and the get on the same config
        // object, even if init replaces it meanwhile.
        RealNameConfigAbs config = mConfig;
        if (pIndex >= 0 && pIndex < config.mTipsList.size()) {
            // Example: with one server tip, index 0 returns it, and index 2 falls through to
            // defaultTips[2]. An empty server string also falls through to the default.
            String tip = (String) config.mTipsList.get(pIndex);
            if (!TextUtils.isEmpty(tip)) {
                return tip;
            }
        }
        // A negative index, or one past defaultTips, gives an empty string rather than null.
        return pIndex >= 0 && pIndex < RealNameConfigAbs.defaultTips.length ? RealNameConfigAbs.defaultTips[pIndex] : "";
    }

    /**
     * 登录配置是否需要实名（1 可取消，2 不可取消）
     */
    public boolean getIsLoginConfigNeedRealName() {
        return mConfig.login == RealNameConfigAbs.MODE_CANCELABLE || mConfig.login == RealNameConfigAbs.MODE_UNCANCELABLE;
    }

    /**
     * 把数据接口返回的 json 交给 parse，解析失败或请求失败时回调 onNetWorkFail
     */
    private abstract static class ResultParser implements IRealResultCallback {
        final ICallBack callBack;

        ResultParser(ICallBack pCallBack) {
            callBack = pCallBack;
        }

        /**
         * @return 解析结果，null 表示解析失败
         */
        abstract Object parse(String data) throws Exception;

        @Override
        public void onSuccess(int code, String msg, String action, Object data) {
            Object result = null;
            try {
                // A provider that delivers non-String data causes a ClassCastException, which is
                // handled like a parse failure.
                result = parse((String) data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                callBack.onNetWorkFail(FAIL_MSG);
            } else {
                callBack.onSuccess(result);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // A request failure passes the provider's own message through, unlike the fixed
            // FAIL_MSG used for parse failures.
            callBack.onNetWorkFail(msg);
        }
    }
}
