/*
 * Builds and sends real-name and anti-addiction requests to the server, chosen by the action
 * string passed to getData, which routes it to one of five private request builders. Each builder
 * reads the current user from LoginManager, adds its access token, and sends the request through
 * RequestHelper with a response handler that receives both this provider and the caller's
 * IRealResultCallback. The charge-check and online-time requests are signed with
 * CryptoUtils.digest over the client id, uid, timestamp and REAL_NAME_SERVER_KEY. The online-time
 * request also carries a ticket held in mOnLineRequestId, which persists across uploads until
 * refreshRequestId replaces it.
 */
package com.welrono.sdk.realname;

import android.content.Context;
import android.text.TextUtils;

import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.login.LoginManager;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.RequestHelper;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.client.HttpRequest.HttpMethod;

import java.util.Map;

/**
 * 向服务器获取数据
 */
public class RealNameDataProvider implements IRealNameDataProvider {

    /**
     * Appended last to the signing seed in checkCharge and getSignData, so changing it changes
     * every sign parameter sent.
     */
    private final static String REAL_NAME_SERVER_KEY = "YOUR_REAL_NAME_SERVER_KEY";

    private final static String TAG = "RealNamePro";

    private Context mContext;

    /**
     * Ticket for the current online-time record. It is empty until the first upload, then reused
     * by every later upload and by getSignData until refreshRequestId replaces it. It is
     * package-private so same-package code can read it.
     */
    String mOnLineRequestId;

    /**
     * The context is kept for RequestHelper calls and DeviceInfo lookups.
     */
    public RealNameDataProvider(Context context) {
        this.mContext = context;
    }



    /***
     * 获取防沉迷配置参数
     */
    private void getRealNameConfig(Map map, IRealResultCallback callBack) {
        RequestParams params = new RequestParams();
        // The builders read the current user's fields directly, so a logged-in user must exist
        // before any action is dispatched.
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        RequestHelper requestHelper = new RequestHelper();
        // The handler is given this provider along with the caller's callback, so the response
        // side can reach provider state such as the ticket.
        requestHelper.request(mContext, "plugin/service/login_init", HttpMethod.GET, params,
                new LoginInitCallback(this,callBack));
    }

    /***
     * 获取用户实名认证信息，用来判断用户是否实名认证
     */
    private void getRealNameInfo(Map map, IRealResultCallback callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("user_name", LoginManager.getInstance().getCurrentUser().userName);
        // Adds get_info=age to the authentication-examine query alongside the user name.
        params.addQueryStringParameter("get_info", "age");
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.request(mContext, "service/user/authentication_examine", HttpMethod.GET, params,
                new ExamineAuthCallback(this,callBack));
    }

    /***
     * 上报真实姓名信息
     */
    private void submitRealNameInfo(Map map, IRealResultCallback callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // realname and idcard must be Strings in the caller's map or the cast fails. They go in
        // the POST body while the token stays in the query string.
        params.addBodyParameter("realname", (String) map.get("realname"));
        params.addBodyParameter("idcard", (String) map.get("idcard"));
        RequestHelper requestHelper = new RequestHelper();
        requestHelper.request(mContext, "service/user/authentication", HttpMethod.POST, params,
                new AuthenticationCallback(this, callBack));
    }

    /***
     * 增强服务器支付金额拦截
     */
    private void checkCharge(Map map, IRealResultCallback callBack) {
        RequestParams params = new RequestParams();
        // The same timestamp string is sent as a parameter and hashed into the seed.
        String timestamp = "" + System.currentTimeMillis();
        String serverClientId = DeviceInfo.getInstance(mContext).clientId;
        String userID = LoginManager.getInstance().getCurrentUser().uid;
        // The seed order is client id, the literal "1", uid, timestamp, then key. Unlike
        // getSignData, it contains no ticket.
        String seed = serverClientId + "1" + userID + timestamp + REAL_NAME_SERVER_KEY;
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
        params.addQueryStringParameter("money", (String) map.get("money"));
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("sign", CryptoUtils.digest(seed));
        Logger.logInfo(TAG,"请求id为："+getSignData(timestamp));

        RequestHelper requestHelper = new RequestHelper();
        requestHelper.request(mContext, "service/user/check_charge", HttpMethod.GET, params,
                new CheckChargeCallback(this, callBack));
    }

    /***
     * 上报游戏时长
     */
    private void upLoadOnlineTime(Map map, IRealResultCallback callBack) {
        // A missing or empty isRecord becomes "1"; callers override it by putting another value in
        // the map.
        String isRecord = (String) map.get("isRecord");
        if (TextUtils.isEmpty(isRecord)) {
            isRecord = "1";
        }
        // The first upload creates the ticket and later uploads reuse it, so all uploads between
        // refreshes share one ticket.
        if (TextUtils.isEmpty(mOnLineRequestId)) {
            refreshRequestId();
        }
        RequestParams params = new RequestParams();
        String timestamp = "" + System.currentTimeMillis();
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().uid);
        params.addQueryStringParameter("is_record", isRecord);
        params.addQueryStringParameter("ticket", mOnLineRequestId);
        params.addQueryStringParameter("user_name", LoginManager.getInstance().getCurrentUser().userName);
        params.addQueryStringParameter("timestamp", timestamp);
        // This must run after the ticket is set above, because the sign covers mOnLineRequestId.
        String sign = getSignData(timestamp);
        params.addQueryStringParameter("sign", sign);
        Logger.logInfo(TAG,"请求id为："+getSignData(timestamp));

        RequestHelper requestHelper = new RequestHelper();
        requestHelper.request(mContext, "service/user/online_time_record", HttpMethod.GET, params,
                new RecordOnlineTimeCallback(this, callBack));
    }

    /**
     * 计算带当前游戏时长条目id的请求签名
     */
    private String getSignData(String timeStamp) {
        String serverClientId = DeviceInfo.getInstance(mContext).clientId;
        String userID = LoginManager.getInstance().getCurrentUser().uid;
        String ticket = mOnLineRequestId;
        // For example, client id c, uid u, ticket 12345 and timestamp 12345678 give the seed
        // "c1u1234512345678" followed by the key.
        String seed = serverClientId + "1" + userID + ticket + timeStamp + REAL_NAME_SERVER_KEY;
        return CryptoUtils.digest(seed);
    }

    /**
     * 废弃当前游戏上下线日志条目id，并重新生成一个id表示用户开玩
     */
    final String refreshRequestId() {
        // The ticket is whole seconds from currentTimeMillis, so 12345678 ms gives "12345". Two
        // refreshes within the same second yield the same ticket.
        mOnLineRequestId = "" + System.currentTimeMillis() / 1000;
        return mOnLineRequestId;
    }




    /***
     * 获取数据的逻辑分发
     * @param action 行文
     * @param map 参数
     * @param callBack 回调
     */
    @Override
    public void getData(String action, Map map, IRealResultCallback callBack) {
        // Actions are matched ignoring case. Any other action reaches no builder and the callback
        // is never invoked, and a null action throws NullPointerException here.
        if (action.equalsIgnoreCase(RealNameConstant.LOGIN_INIT_EVENT)) {
            getRealNameConfig(map, callBack);
        } else if (action.equalsIgnoreCase(RealNameConstant.GET_REAL_NAME_INFO)) {
            getRealNameInfo(map, callBack);
        } else if (action.equalsIgnoreCase(RealNameConstant.AUTHENTICATION)) {
            submitRealNameInfo(map, callBack);
        } else if (action.equalsIgnoreCase(RealNameConstant.CHECK_CHARGE)) {
            checkCharge(map, callBack);
        } else if (action.equalsIgnoreCase(RealNameConstant.RECORD_ONLINE_TIME_EVENT)) {
            upLoadOnlineTime(map, callBack);
        }
    }


}
