/*
 * Processes the one-tap registration response started by LoginDialogListenerImpl and drives the
 * login page with the returned account. Both outcomes hide the loading overlay, and failures toast
 * the raw error text. For code 300 it reads the account and stores any sydid in the private "data"
 * preferences for later quick-register requests. It then decrypts the password, fills and submits
 * the login page, and starts a trial with it. A newly registered account is also reported to the
 * success listener as a bundle, and a screenshot is saved.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.PasswordCipher;
import com.welrono.sdk.utils.UiUtils;

import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class QuickRegCallback extends RequestCallback {
    final LoginDialogListenerImpl parent;

    QuickRegCallback(LoginDialogListenerImpl parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(HttpException exception, String error) {
        super.onFailure(exception, error);
        // Failure has no cancellation check, so the overlay is hidden and the error toasted even
        // for a cancelled request.
        this.parent.loginView.hideOverlay();
        UiUtils.showToastOnUiThread(this.parent.loginView.context, error);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        onSuccess("quickReg", response);
        // The overlay is hidden before the cancellation check, so a cancelled request still clears
        // it.
        this.parent.loginView.hideOverlay();
        if (!isCancelled()) {
            String data = (String) response.result;
            JSONObject json;
            try {
                json = new JSONObject(data);
                // Only code 300 is handled as a result; any other code shows an unknown-error
                // toast. A missing "code" field throws JSONException and is caught below.
                switch (json.getInt("code")) {
                    case 300:
                        // A 300 response without "result" ends silently, with no toast.
                        if (!json.has("result")) {
                            return;
                        }
                        JSONObject curUserJSON = json.getJSONObject("result");
                        String curUserName = curUserJSON.getString("username");
                        boolean isNewReg = curUserJSON.optBoolean("isNewReg");
                        boolean isTempRegUser = curUserJSON.optBoolean("isTempRegUser");
                        // A temporary-user result starts guest login instead, before the password,
                        // token and id fields are read.
                        if (isTempRegUser) {
                            this.parent.loginView.guestLogin(false);
                            return;
                        }
                        // getString throws if pwd, suid, access_token or sydid is missing, which
                        // reaches the outer JSONException handler without a toast.
                        String encryptedPassword = curUserJSON.getString("pwd");
                        String uid = curUserJSON.getString("suid");
                        String accessToken = curUserJSON.getString("access_token");
                        String sydId = curUserJSON.getString("sydid");
                        // 存储sydid
                        if (sydId != null && !"".equals(sydId)) {
                            SharedPreferences sharedPreferences = this.parent.loginView.context.getSharedPreferences("data", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sydIdSharedPreferencesEditor = sharedPreferences.edit();
                            sydIdSharedPreferencesEditor.putString("Device_Sydid", sydId);
                            sydIdSharedPreferencesEditor.commit();
                        }
                        try {
                            // Decryption failures and any exception from the login-page calls
                            // below are caught and reported with a parse-error toast.
                            String passwordReal = PasswordCipher.decrypt(encryptedPassword, PasswordCipher.key);
                            // With an empty name or decrypted password nothing is submitted, and
                            // the method returns below without a message; a null loginPage also
                            // returns silently.
                            if (!TextUtils.isEmpty(curUserName)) {
                                if (!TextUtils.isEmpty(passwordReal)) {
                                    if (this.parent.loginView.loginPage != null) {
                                        Logger.logInfo("账号:" + curUserName);
                                        // fillAndSubmit runs before the new-account check, so the
                                        // login is submitted for both new and existing accounts.
                                        this.parent.loginView.loginPage.fillAndSubmit(curUserName, passwordReal);
                                        if (isNewReg) {
                                            Logger.logInfo("一键注册新账号....");
                                            // The success bundle and the screenshot are produced
                                            // only when a success listener is set.
                                            if (this.parent.loginView.successListener != null) {
                                                UserInfo info = new UserInfo();
                                                info.userId = uid;
                                                info.accessToken = accessToken;
                                                info.userName = curUserName;
                                                info.password = passwordReal;
                                                info.sydId = sydId;
                                                Bundle bundle = LoginManager.toBundle(info);
                                                // The listener receives a new Bundle copied from the
                                                // one built by toBundle.
                                                this.parent.loginView.successListener.onSuccess(new Bundle(bundle));
                                                // The screenshot covers the manager's root frame and
                                                // is labelled with the new user name.
                                                this.parent.loginView.loginPage.saveScreenshot(this.parent.loginView.rootFrame, this.parent.loginView.context, curUserName);
                                            }
                                        } else {
                                            Logger.logInfo("已经一键注册过..");
                                        }
                                        // startTrial gets the same credentials for every account
                                        // that reaches this point, new or not.
                                        this.parent.loginView.loginPage.startTrial(curUserName, passwordReal);
                                    }
                                    return;
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            UiUtils.showToastOnUiThread(this.parent.loginView.context, "一键注册失败,解析错误");
                        }
                        return;
                    default:
                        UiUtils.showToastOnUiThread(this.parent.loginView.context, "一键注册失败,未知错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.parent.loginView.hideOverlay();
            }
        }
    }
}
