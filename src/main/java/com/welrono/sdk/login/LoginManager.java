/*
 * A singleton that runs the SDK's login dialog from start to finish. It builds a full-screen
 * dialog with a centered frame that holds a content layer for pages and an overlay layer for
 * progress messages. It moves between login, register, trial, phone-register and SMS-code pages
 * with slide animations, keeping a back stack through each page's parent. It sends password,
 * register, auto-login and SMS-code requests, and through LoginCallback and handleLoginResponse it
 * saves the account, notifies listeners and starts the real-name check. Most methods depend on
 * initSdk having set context, dialog, deviceInfo, accountStore and the layer views.
 */
package com.welrono.sdk.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welrono.sdk.AppConfig;
import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.SdkListener;
import com.welrono.sdk.assistant.FloatBall;
import com.welrono.sdk.assistant.floatball.FloatBallConfig;
import com.welrono.sdk.assistant.menu.MenuConfig;
import com.welrono.sdk.assistant.util.DensityUtil;
import com.welrono.sdk.assistant.util.DrawableLoader;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.grant.PermissionRequester;
import com.welrono.sdk.database.AccountDao;
import com.welrono.sdk.database.AccountManager;
import com.welrono.sdk.database.RequestCallback;
import com.welrono.sdk.database.UserInfo;
import com.welrono.sdk.login2.BasePanel;
import com.welrono.sdk.login2.CustomToast;
import com.welrono.sdk.login2.LoginDialog;
import com.welrono.sdk.login2.LoginPanel;
import com.welrono.sdk.login2.PhoneRegisterView;
import com.welrono.sdk.login2.RegisterSmsView;
import com.welrono.sdk.login2.SimplePanel;
import com.welrono.sdk.login2.SmsCodeInputView;
import com.welrono.sdk.realname.RealNameDataProvider;
import com.welrono.sdk.realname.ChenMiLogoutListener;
import com.welrono.sdk.realname.RealNameManager;
import com.welrono.sdk.analytics.ReportTimer;
import com.welrono.sdk.ui.DisplayUtil;
import com.welrono.sdk.ui.TopLineView;
import com.welrono.sdk.ui.dialog.CountdownDialog;
import com.welrono.sdk.ui.dialog.DialogFactory;
import com.welrono.sdk.utils.Base64Utils;
import com.welrono.sdk.utils.PasswordCipher;
import com.welrono.sdk.utils.ErrorCodes;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.RequestHelper;
import com.welrono.sdk.utils.UiUtils;
import com.welrono.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理类
 *
 */
public class LoginManager {
	/**
	 * Created lazily by getInstance under a double-checked lock on the class.
	 */
	private static LoginManager instance = null;
	/**
	 * Floating toast for the "logging in" and welcome messages, built on appContext; each new
	 * message cancels and replaces the previous one.
	 */
	private CustomToast loadingDialog;
	/**
	 * login ignores any call made within 1500 ms of this timestamp.
	 */
	private long lastLoginTime = 0;
	/**
	 * 上次点击切换账号的时间
	 */
	private long lastSwitchTime = 0;

    /**
     * Built by showFloatMenu; login, switchAccountLogin and logout hide it.
     */
    FloatBall floatBall;
	
	long sessionId = 0;
	/**
	 * Per-call listener handed to startLogin; LoginCallback reports failures to it and
	 * handleLoginResponse reports success to it; reset clears it.
	 */
	SdkListener loginListener = null;
	/**
	 * Set through setLoginListener and left alone by reset; notifySuccess calls it only for
	 * actions 4 and 6, and handleAuthResult also calls it.
	 */
	SdkListener successListener = null;
	/**
	 * Created in initSdk and nulled by close, so showDialog does nothing between close and the
	 * next initSdk.
	 */
	Dialog dialog = null;
	/**
	 * The activity passed to initSdk; showFloatMenu casts it to Activity, so it must be one there.
	 */
	Context context = null;
	private Context appContext = null;
	FrameLayout rootFrame = null;
	private ViewGroup rootView = null;
	private FrameLayout overlayLayer = null;
	FrameLayout contentLayer = null;
	/**
	 * Top of the page back stack: showPage records the previous page as the new page's parent, and
	 * goBack returns to that parent.
	 */
	private BasePanel currentPage = null;
	/**
	 * The page fields are built lazily on first show; reset nulls loginPage, registerPage,
	 * verifyPage and tipPage, while trialPage, phonePage and phoneCodePage survive it.
	 */
	LoginPanel loginPage = null;
	LoginPanel registerPage = null;
	LoginPanel trialPage = null;
	PhoneRegisterView phonePage = null;
	private RegisterSmsView phoneCodePage = null;
    private com.welrono.sdk.login2.LoadingDialog tipPage = null;
    private SimplePanel verifyPage  = null;

    /**
     * Created once by showTopLine; its visibility also records whether rootFrame currently has the
     * rounded background.
     */
    private TopLineView topLine = null;

    private GradientDrawable cornerBackground;
	
	/**
	 * Set by initSdk; performLogin and registerByPhone read it, so they need initSdk to have run
	 * first.
	 */
	DeviceInfo deviceInfo = null;
	/**
	 * Set by handleLoginResponse and cleared by logout; isLoggedIn and getCurrentUser read it.
	 */
	UserInfo currentUser = null;

    /**
     * Created in initSdk, or on demand by getUserList; the methods that save, remove or load
     * accounts need it to be non-null.
     */
    private AccountManager accountStore = null;

	/**
	 * Cached result of accountStore.getAccounts; userListLoaded marks it as valid, and account
	 * changes clear that flag so the list is reloaded.
	 */
	ArrayList userList = null;
	/**
	 * While true, handleLoginResponse drops results and isLoggedIn reports false; reset sets it
	 * back to false.
	 */
	boolean cancelled = false;
	
	/**
	 * Set by switchAccountLogin and cleared by login; when true, tryAutoLogin skips auto-login and
	 * shows the login page.
	 */
	private boolean switchAccount = false;
	
	CountdownDialog countdownDialog = null;
	
	/**
	 * cancelLogin sets this true and showLoginLoading sets it false; resumeLoading shows the
	 * loading toast again only while it is false.
	 */
	volatile boolean loginInProgress = false;
	
    /**
     * Shared back-button handler; each page's back button carries an Integer tag (1, 4 or 6) that
     * identifies its page to this handler.
     */
    private View.OnClickListener clickListener = new BackClickListener(this);
    
    private LoginPanel.LoginPanelListener pageListener = new LoginDialogListenerImpl(this);
    private PhoneRegisterView.PhoneRegisterCallback phonePageListener = new PhoneLoginListenerImpl(this);
    private RegisterSmsView.RegisterCallback phoneCodeListener = new PhoneRegisterListenerImpl(this);
	
	
	private boolean userListLoaded = false;
	
	// ===== 游客登录 =====
	boolean guestLoggingIn = false;
	TempLoginManager guestLogin = null;
	
	/**
	 * True while two pages slide; showPage and goBack do nothing while it is set. It is cleared at
	 * once when a transition runs without animation, and by reset.
	 */
	boolean animating = false;
	
	/**
	 * Volatile because pauseLogin and resumeLogin may run on another thread; showWelcome displays
	 * nothing while it is false.
	 */
	private volatile boolean showWelcome = true;
	
	/**
	 * Parses the server's JSON envelope. When the body is empty, is not JSON, or lacks any of
	 * code, message or result, code stays -1 and LoginCallback falls into its default branch.
	 */
	class LoginResponse {
		int code = -1;
		String message = null;
		JSONObject result = null;
		
		LoginResponse(String data) {
			if (TextUtils.isEmpty(data)) {
				Logger.logInfo("LoginManager", "get empty data...");
				return;
			}
			// Replaces every "[]" in the text with "{}", so an empty result array such as
			// "result":[] becomes an empty object that getJSONObject accepts; arrays elsewhere in
			// the body are also rewritten.
			data = data.replace("[]", "{}");

			JSONObject json = null;
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (json == null || !json.has("code") || !json.has("message") || !json.has("result")) {
				Logger.logInfo("LoginManager", "not json... + result");
				return;
			}
			// The fields are read in order; if message or result fails to read, code is already
			// set and the later fields stay null.
			try {
				code = json.getInt("code");
				message = json.getString("message");
				result = json.getJSONObject("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * Action codes used in this class: 1 and 5 are password logins (5 then opens the trial page),
	 * 4 is register, 2 is stored in the temporary-account slot, and 6 clears the phone pages after
	 * success.
	 */
	class LoginRequest {
		int action = 0; // 登录类型
		String username = null;
		String password = null;
		String smsCode = null; // 短信验证码
		String phone = null; // 手机号
		
		LoginRequest() {}
		/**
		 * Copies only action, username and password; smsCode and phone stay null in the copy.
		 */
		LoginRequest(LoginRequest req) {
			if (req != null) {
				this.action = req.action;
				this.username = req.username;
				this.password = req.password;
			}
		}
	}
	
	private LoginManager() {}
	
	/**
	 * Dismisses the toast but keeps the reference, unlike dismissLoading, so resumeLoading can
	 * show it again later.
	 */
	private void hideLoading() {
		if (loadingDialog != null && !loadingDialog.isHidden()) {
			loadingDialog.dismissNow();
		}
	}
	
	/**
	 * Copies the user fields into a Bundle under fixed keys; the signature goes under "signStr"
	 * and the user id under "suid". The user must be non-null.
	 */
	static public Bundle toBundle(UserInfo user) {
    	Bundle b = new Bundle();
    	
    	b.putString("access_token", user.accessToken);
    	b.putString("expires_in", user.expiresIn);
    	b.putString("suid", user.userId);
    	b.putString("username", user.userName);
    	b.putString("timestamp", user.timestamp);
    	b.putString("signStr", user.signature);
    	b.putString("targetServerId", user.targetServerId);
    	b.putString("comeFrom", user.comeFrom);
    	b.putString("verifyToken", user.verifyToken);
    	
    	return b;		
	}
	
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}
		return instance;
	}
	
    /**
     * Only register (4) and action 6 results go to successListener here; other successful logins
     * reach only loginListener.
     */
    private void notifySuccess(int type, Bundle b) {
		if(type == 4 || type == 6) {
			if(successListener != null) {
	    		successListener.onSuccess(b);
	    	}
		}
    }

	/**
	 * Writes the id with apply(); getLastAccount reads it back from the same preferences file and
	 * key.
	 */
	private void saveLastAccount(Context context, String userId) {
        if (context != null) {
	        SharedPreferences uidStore = context.getSharedPreferences(SdkConfig.uidPrefsFile, Context.MODE_PRIVATE);
	        Editor editor = uidStore.edit();
	        editor.putString(SdkConfig.uidKey, userId).apply();
        }
    }
	
	// ================================
	
	class LoginCallback extends RequestCallback {
    	/**
    	 * Reset in onStart so it measures from the moment the request starts, not from when the
    	 * callback was constructed.
    	 */
    	long startTime = System.currentTimeMillis();
    	
        LoginCallback(LoginRequest task) {
        	setRequest(task);
		}
        
        @Override
        public void onStart() {
        	super.onStart();
        	startTime = System.currentTimeMillis();
        }
        
		@Override
		public void onFailure(com.welrono.xutils.exception.HttpException error, String msg) {
			onFail("", error, msg);
			if (isCancelled()) return;
			
			hideOverlay();
			int errCode = ErrorCodes.parseErrorCode(msg);
			String errMessage = null;
			if (errCode > 0) {
				errMessage = ErrorCodes.getErrorMessage(context, errCode);
			} else {
				errMessage = "操作取消！\n" + msg;
			}
			showToast(errMessage, Toast.LENGTH_LONG);
			hideOverlay();
			if (loginListener != null) {
				loginListener.onFailure(errCode, errMessage);
			}
		}
		
		@Override
		public void onSuccess(com.welrono.xutils.http.ResponseInfo response) {
			onSuccess("", response);
			if (isCancelled()) return;
			
			LoginRequest req = (LoginRequest) getRequest();
			String respText = (String) response.result;
			
			if (isHtmlPage(respText)) {
				UiUtils.showShortToast(context, "获取数据错误，请检查网络！\n" + respText);
				hideOverlay();
				return;
			}

			LoginResponse resp = new LoginResponse(respText);
			int code = resp.code;
			String message = resp.message;
			JSONObject result = resp.result;
	    	// 300 is success and goes to handleLoginResponse as a non-temporary account. 3015 also
	    	// drops the saved account for that username. 3908 shows a toast only for registration
	    	// and is otherwise silent. The default branch also covers code -1 from an unparsable
	    	// body.
	    	switch (code) {
	    	case 300:
	    		handleLoginResponse(req, result, false);
	    		break;
			case 3015:
				removeAccount(req.username);
				showToastMessage(TextUtils.isEmpty(message) ? "用户名或密码错误" : message);
				break;
			case 3901:
			case 3902:
			case 3903:
			case 3904:
			case 3905:
			case 3906:
			case 3907:
			case 3909:
			case 3910:
			case 3913:
			case 3914:
	    		showToastMessage(TextUtils.isEmpty(message) ? "操作失败！" : message);
				break;
			case 3908:
				if (req.action == 4) {
		    		showToastMessage(TextUtils.isEmpty(message) ? "用户名已被注册！" : message);
				}
				break;
			default:
				showToastMessage(TextUtils.isEmpty(message) ? "操作失败！" : message);
				break;
	    	}
	    	// Runs after every branch, including success, so the overlay never stays up once a
	    	// response has arrived.
	    	hideOverlay();
		}
	}
	
	/**
	 * Always animates; only goBack can ask transitionPage for a jump without animation.
	 */
	private void switchPage(View from, View to, boolean backFlag) {
		transitionPage(from, to, backFlag, true);
	}
	
	/**
	 * When only one view is given, it is attached if needed, made visible, and a runnable is
	 * posted for it. When both are given, a forward move slides the old view from 0 to -1 of its
	 * width and brings the new one in from +1 to 0; backFlag reverses this. Both slides take 250
	 * ms with a linear speed.
	 */
	private void transitionPage(View from, View to, boolean backFlag, boolean withAnimate) {
		if (to == null && from == null) return;
		if (contentLayer == null) return;
		
		if (to != null && from == null) {
			if (!isChildShown(to)) contentLayer.addView(to);
			to.setVisibility(View.VISIBLE);
			// A one-sided call with only the old view comes from goBack when there is no parent
			// page, and it leaves that old view showing.
			contentLayer.post(new ViewTagThread(this, to));
		}
		else if (to == null && from != null) {
			if (!isChildShown(from)) contentLayer.addView(from);
			from.setVisibility(View.VISIBLE);
			contentLayer.post(new ViewTagRefreshThread(this, from));
		}
		else {
			animating = true;
			int[] animrange = new int[] { 0, -1, 1, 0 }; // fromXStart, fromXEnd, toXStart, toXEnd
			if (backFlag) {
				animrange = new int[] { 0, 1, -1, 0 }; // fromXStart, fromXEnd, toXStart, toXEnd
			}
			
			// 画面过渡动画
			TranslateAnimation fromAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, animrange[0],
					Animation.RELATIVE_TO_SELF, animrange[1], Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			TranslateAnimation toAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, animrange[2],
					Animation.RELATIVE_TO_SELF, animrange[3], Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);

			fromAnim.setDuration(250);
			fromAnim.setRepeatCount(0);
			fromAnim.setInterpolator(new LinearInterpolator());
			
			toAnim.setDuration(250);
			toAnim.setRepeatCount(0);
			toAnim.setInterpolator(new LinearInterpolator());

			// The listener sits only on the outgoing animation, so its end is the single point at
			// which the two-page transition finishes.
			fromAnim.setAnimationListener(new FadeOutListener(this, from, to));
			
			// Both views must be children of contentLayer before they animate; isChildShown
			// prevents a second addView, which would throw IllegalStateException for a view that
			// already has a parent.
			if (!isChildShown(from)) contentLayer.addView(from);
			if (!isChildShown(to)) contentLayer.addView(to);
			
			from.clearAnimation();
			to.clearAnimation();
			if (withAnimate) {
				from.startAnimation(fromAnim);
				to.startAnimation(toAnim);
			}
			else {
				animating = false; // 不播放动画时直接结束
			}
			// Without animation the old page is hidden at once; with animation it stays visible so
			// its slide-out can be seen.
			from.setVisibility(withAnimate ? View.VISIBLE : View.GONE);
			to.setVisibility(View.VISIBLE);
		}
	}
	
	void hideKeyboard(EditText input) {
		// Needs context to be set by initSdk.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}
	
	/**
	 * The inline path hides the top line and shows the floating "logging in" toast over the game;
	 * otherwise the dialog overlay shows the message. The stored autoToken is sent as autoStr, and
	 * the absolute URL is passed to the callback.
	 */
	void autoLogin(final UserInfo account, final boolean inline) {
		if (inline) {
			hideTopLine();
			showLoginLoading(account.userName);
		}
		else {
			showOverlayMessage("登录中...");
		}
		String relative = SdkConfig.autoLoginPath;
		String abslink = SdkConfig.apiHostSecure + relative;
		
		com.welrono.xutils.http.RequestParams params = new com.welrono.xutils.http.RequestParams();
		params.addQueryStringParameter("autoStr", account.autoToken);
		params.addQueryStringParameter("returnType", "1");
		
		new RequestHelper().request(context, relative, HttpRequest.HttpMethod.GET, params, new AccountLoginCallback(this, inline, account, abslink));
	}
	
	/**
	 * A forced popup first cancels the login and empties the content layer; otherwise only the
	 * overlay is hidden. Any countdown still on screen is stopped and replaced. The unqualified
	 * LoadingDialog here is a CountdownDialog subtype, not the login2 tip view.
	 */
	void showPopup(UserInfo newUser, boolean force, int when, String msg) {
		if (force) {
			cancelLogin();
		} else {
			hideOverlay();
		}
		
		if (countdownDialog != null && countdownDialog.isShowing()) {
			countdownDialog.cancelTimer();
			countdownDialog.dismiss();
			countdownDialog = null;
		}
		
		countdownDialog = new LoadingDialog(this, context, when, msg, newUser, force);
		countdownDialog.show();
	}
	
    /**
     * 处理登录错误
     */
	void handleLoginError(UserInfo account, boolean quiet, boolean allowRetry, String msg) {
		if (msg == null || msg.trim().length() <= 0) {
			msg = "登录取消！您的网络不给力哦，请重新打开网络或更换其他网络试试！";
		}
		// A retry is offered only when the network is up and the caller allows it; the failed
		// account is then removed from storage so it is not offered again.
		boolean needRetry = ErrorCodes.isNetworkAvailable(context) && allowRetry;
		if (needRetry) {
			removeSavedAccount(account);
		}

		UiUtils.showToast(context, msg, Toast.LENGTH_LONG);
		if (quiet) {
			// A quiet (auto) login failed with no dialog showing, so the normal login page is
			// opened.
			showLoginDialog(); //隐式登录失败
		}
		if (needRetry) {
			if (loginPage != null) {
				// 回退到登录状态
				loginPage.passwordField.inputField.setText("");
				loginPage.accountField.inputField.clearFocus();
				loginPage.startBackgroundTask();
				// Clears the password and asks for focus on it 360 ms later, which is longer than
				// the 250 ms page slide.
				loginPage.passwordField.inputField.postDelayed(new RequestFocusThread(this), 360);
			}
		}		
	}
	
	/**
	 * Register (4) uses the register path, and all other actions use the login path. Actions 1 and
	 * 5 go through RequestHelper with the relative path; every other action goes straight through
	 * HttpUtils to the absolute URL with 30 s timeouts. Both routes send the same user, pwd,
	 * encrypted and redirect_uri fields plus the device parameters.
	 */
	void performLogin(final LoginRequest request) {
        Logger.logInfo("login", "tag action: "+request.action);
        String relative = SdkConfig.loginPath;
        com.welrono.xutils.http.RequestParams params = new com.welrono.xutils.http.RequestParams();
        if (request.action == 4)
        	relative = SdkConfig.registerPath;
        
		boolean useEncrypt = AppConfig.encryptEnabled;
		String cipherText = null; // 加密密文
		String plainText = null; // 明文
		// Encryption applies only to actions 1, 4 and 5 and only when AppConfig enables it; if the
		// cipher text comes out empty, the plain password is sent with encrypted=0 instead.
		if ((request.action == 1 || request.action == 4 || request.action == 5) && useEncrypt) {
			plainText = request.password;
			cipherText = Base64Utils.encode(PasswordCipher.encrypt(plainText, PasswordCipher.key));
			Logger.logInfo("login", "useEncrypt");
			if (TextUtils.isEmpty(cipherText))
				useEncrypt = false;
		}

		if (request.action == 1 || request.action == 5) {
			params.addBodyParameter("user", request.username);
	    	if (useEncrypt) {
	    		params.addBodyParameter("pwd", ErrorCodes.encodePassword(cipherText));
	    		params.addBodyParameter("encrypted", "1"); // 密码加密标识, 0: 不加密, 1: 加密
	    	}
	    	else {
	    		params.addBodyParameter("pwd", ErrorCodes.encodePassword(request.password));
	    		params.addBodyParameter("encrypted", "0");
	    	}
	    	params.addQueryStringParameter("redirect_uri", SdkConfig.apiHostAlt);
	    	
	    	LoginRequest req = new LoginRequest(request);
	    	deviceInfo.fillRequestParams(params);
	        new RequestHelper().request(context, relative, HttpRequest.HttpMethod.POST, params, new LoginCallback(req));
			return;
		}

		params.addBodyParameter("user", request.username);
    	if (useEncrypt) {
    		params.addBodyParameter("pwd", ErrorCodes.encodePassword(cipherText));
    		params.addBodyParameter("encrypted", "1"); // 密码加密标识, 0: 不加密, 1: 加密
    	}
    	else {
    		params.addBodyParameter("pwd", ErrorCodes.encodePassword(request.password));
    		params.addBodyParameter("encrypted", "0");
    	}
    	params.addQueryStringParameter("redirect_uri", SdkConfig.apiHostAlt);
    	deviceInfo.fillRequestParams(params);
    	
		LoginRequest req = new LoginRequest(request);
		com.welrono.xutils.HttpUtils http = new com.welrono.xutils.HttpUtils();
		http.configConnectTimeout(30 * 1000);
		http.configReadTimeout(30 * 1000);
		// A 100 ms cache expiry, together with the GET and POST caching turned off in initSdk,
		// keeps login responses from being served from cache.
		http.configCacheExpiry(100L);
		
		String url = SdkConfig.apiHostSecure + relative;
        http.send(HttpRequest.HttpMethod.POST, url, params, new LoginCallback(req));
	}
	
	/**
	 * Pushes a page and records the previous page as its parent. Callers such as showPhoneCodeSent
	 * skip the call when the page is already current, because otherwise the page would become its
	 * own parent.
	 */
	private void showPage(BasePanel page) {
		if (animating) return;

		BasePanel parent = currentPage;
		
		showTopLine();
		// 界面切换动画, 画面弹出效果
		transitionPage(parent == null ? null : parent.getRootLayout(), page == null ? null : page.getRootLayout(), false, true);
		if (page != null) page.setParent(parent);
		currentPage = page;
	}
	
	/**
	 * Same display choices as autoLogin, but sends a GET to a full URL given by the caller, with a
	 * 5 s connect timeout, a 10 s read timeout and no retries.
	 */
	void loginByUrl(String url, UserInfo account, boolean quiet) {
		if (quiet) {
			hideTopLine();
			showLoginLoading(account.userName);
		}
		else {
			showOverlayMessage("登录中...");
		}
		
		com.welrono.xutils.HttpUtils http = new com.welrono.xutils.HttpUtils();
		http.configReadTimeout(10 * 1000);
		http.configConnectTimeout(5 * 1000);
		http.configRetryCount(0);
		
		http.send(HttpRequest.HttpMethod.GET, url, new LoggingLoginCallback(this, quiet, account, url));
	}
	
	
	/**
	 * Builds the code page on first use with back tag 6, then sets the phone number, state 2 and
	 * the sent notice. With clear=false, a code the user has already typed is kept.
	 */
	void showPhoneCodeSent(String phone, boolean clear) {
		if (phoneCodePage == null) {
			phoneCodePage = new RegisterSmsView(context, phoneCodeListener);
			phoneCodePage.backButton.setOnClickListener(clickListener);
			phoneCodePage.backButton.setTag(Integer.valueOf(6));
		}
		phoneCodePage.setAccount(phone);
		phoneCodePage.setSmsState(2);
		phoneCodePage.setTipText("已向您手机发送短信验证码，请查收");
		if (clear) {
			phoneCodePage.smsInput.inputField.setText("");
		}
		if (currentPage != phoneCodePage) {
			showPage(phoneCodePage);
		}
	}
	
    /**
     * A linear scan of contentLayer's children by reference; contentLayer must be non-null.
     */
    private boolean isChildShown(View view) {
    	boolean shown = false;
    	for (int i = 0; i < contentLayer.getChildCount(); ++i) {
    		if (view == contentLayer.getChildAt(i)) {
    			shown = true;
    			break;
    		}
    	}
    	return shown;
    }
	
	/**
	 * A case-insensitive substring check; for example "<HTML><body>" returns true, while null or
	 * an empty string returns false.
	 */
	public static boolean isHtmlPage(String content) {
		if (!TextUtils.isEmpty(content)) {
			String lowerCased = content.toLowerCase();
			if (lowerCased.contains("<html") || lowerCased.contains("html>"))
				return true;
		}
		return false;
	}
	
	/**
	 * Actions 1 and 3 accept any name of 3 or more characters. Other actions need 3 to 20 ASCII
	 * letters or digits over the whole string, so "abc" passes and "ab_c" fails.
	 */
	boolean checkInputValid(String username, int action) {
		if (action == 1 || action == 3) {
			return (! TextUtils.isEmpty(username) && username.length() >= 3);
		}
    	return Pattern.matches("^[0-9a-zA-Z]{3,20}", username);
	}
	
	/**
	 * 加载上次登录的帐号
	 */
	private UserInfo loadLastAccount(Context context) {
		// The temporary-account slot takes priority; the normal slot is used only when the
		// temporary slot is empty.
		UserInfo account = accountStore.loadAccountInfo(AccountManager.tempAccountKey);
		return (account == null) ? accountStore.loadAccountInfo(AccountManager.normalAccountKey) : account;
	}
	
	/**
	 * Clears the normal slot when it holds the same userId (compared ignoring case), then removes
	 * the account from the stored list.
	 */
	private void removeSavedAccount(UserInfo account) {
		if (null != account && null != accountStore) {
			UserInfo oldAccount = accountStore.loadAccountInfo(AccountManager.normalAccountKey);
			if (null != oldAccount) {
				if (account.userId != null && account.userId.equalsIgnoreCase(oldAccount.userId)) {
					accountStore.saveAccountInfo((UserInfo) null, AccountManager.normalAccountKey);
				}
			}
			accountStore.removeAccount(account);
		}
	}
	
	/**
	 * When encryption is off or yields an empty result, the plain password goes in pwd. The reply
	 * is handled by LoginCallback with the caller's request, so its action decides how success is
	 * stored.
	 */
	void registerByPhone(LoginRequest request) {
    	// 手机注册接口
		boolean useEncrypt = AppConfig.encryptEnabled;
		String cipherText = null; // 加密密文
		String plainText = request.password; // 明文
		if (useEncrypt) {
			cipherText = Base64Utils.encode(PasswordCipher.encrypt(plainText, PasswordCipher.key));
		}
		if (TextUtils.isEmpty(cipherText)) {
			cipherText = plainText;
		}
    	
    	com.welrono.xutils.http.RequestParams params = new com.welrono.xutils.http.RequestParams();
    	params.addBodyParameter("phone", request.phone);
    	params.addBodyParameter("code", request.smsCode);
    	params.addBodyParameter("name", request.username);
    	params.addBodyParameter("pwd", ErrorCodes.encodePassword(cipherText));
    	params.addBodyParameter("encrypted", useEncrypt ? "1" : "0");
    	params.addBodyParameter("response_type", "token");
    	params.addBodyParameter("display", "mobile");
    	params.addBodyParameter("did", deviceInfo.did);
    	
    	new RequestHelper().request(context, "oauth2/phone_reg", HttpRequest.HttpMethod.POST, params, new LoginCallback(request));
	}
	
    void delayedShowPage(final BasePanel newPage) {
    	if (newPage != null && contentLayer != null) {
    		// Posts after a 100 ms delay, and does nothing when there is no page or the views have
    		// not been built.
    		contentLayer.postDelayed(new FocusThread(this, newPage), 100);
    	}
    }
	
	void showLoginLoading(String userName) {
		showLoginLoadingText(userName);	
		DisplayUtil.refreshScreenSize(context);
		// Allows resumeLoading to show this toast again after a pause.
		loginInProgress = false;
	}
	
	private void showToast(String message, int duration) {
		if (!TextUtils.isEmpty(message)) {
			UiUtils.showToast(context, message, duration);
		}
	}
	
    private void tryAutoLogin(boolean switched) {
    	UserInfo lastAccount = loadLastAccount(context);
    	
    	// Auto-login runs only when not switching accounts and a saved account with a non-empty
    	// autoToken exists; any other case opens the login page.
    	if (switched || lastAccount == null || TextUtils.isEmpty(lastAccount.autoToken)) {
    		showLoginDialog();
    	}
    	else {
    		autoLogin(lastAccount, true);
    	}
    }
	
    private void checkPhonePermission(final Activity activity, final SdkListener listener) {
    	PermissionRequester requester = new PermissionRequester();
    	String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE };
    	
    	// Asks for READ_PHONE_STATE; the login flow continues in PhonePermissionCallback with the
    	// same activity and listener.
    	requester.requestPermission(activity, permissions, new PhonePermissionCallback(this, activity, listener));
    }
    
    /**
     * The order matters: context must be set first because every later step uses it; the dialog
     * must exist before setContentView; and initContentViews builds the rootView that is then
     * installed and wired to close on click.
     */
    private void initSdk(Context context) {
    	this.context = context;
        appContext = this.context.getApplicationContext();
        DisplayUtil.refreshScreenSize(context);
        
        // Turns off HTTP caching for GET and POST across the whole process, so every login and
        // status request reaches the server.
        com.welrono.xutils.http.HttpCache.setDefaultExpiryTime(1L);
        com.welrono.xutils.HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        com.welrono.xutils.HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        AccountDao.init(context);
        deviceInfo = DeviceInfo.getInstance(context);
        accountStore = new AccountManager(context);
        createDialog(context);
        initContentViews(context);
        dialog.setContentView(rootView);
        rootView.setOnClickListener(new CloseClickListener(this));
    }
    
	private void showLoginLoadingText(String userName) {
		if (! AppConfig.quietMode) {
			if (TextUtils.isEmpty(userName)) {
				userName = "请稍候";
			}
			// In portrait, names longer than 10 characters are cut; for example a 12-character
			// name becomes its first 10 characters plus "...". The name part is then colored with
			// the same accent color as the top line.
			boolean crop = !DisplayUtil.isLandscape() && userName.length() > 10;
			
			if (crop) userName = userName.substring(0, 10) + "...";
	        String welcome = userName + "，正在登录";
			
	        SpannableString text = new SpannableString(welcome);
	        text.setSpan(new ForegroundColorSpan(0xffff7800), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
			DisplayUtil.refreshScreenSize(context); // 再次确认屏幕方向
			loadingDialog = new CustomToast(appContext, text);
			loadingDialog.show();
		}
	}
	
    private boolean isPageBlocked(BasePanel page) {
    	return false;
    }
    
	/**
	 * Closes the keyboard first. While a slide is running it returns true, so the back press is
	 * used up but nothing changes. Otherwise it returns to the parent page and reports whether any
	 * page is still shown.
	 */
	private boolean goBack(boolean withAnimate) {
		hideCurrentKeyboard();
		
		if (animating) return true;

		BasePanel newPage = (currentPage == null) ? null : currentPage.getParent();
		BasePanel oldPage = currentPage;
		if (isPageBlocked(newPage)) return true;
		
		transitionPage(oldPage == null ? null : oldPage.getRootLayout(), newPage == null ? null : newPage.getRootLayout(), true, withAnimate);
		currentPage = newPage;
		onPageChanged(currentPage);
		return (newPage != null);
	}
    
	final void startLogin(Activity activity, SdkListener listener) {
		// close runs before reset, and the listener is set only after reset, because reset clears
		// loginListener.
		close();
    	reset();
    	loginListener = listener;
        
    	initSdk(activity);
    	tryAutoLogin(switchAccount);
    }
	
	private void createDialog(Context context) {
		// Back presses go to BackPressListener. Touches outside the dialog do not close it, and
		// DismissListener handles its dismissal.
		dialog = DialogFactory.createWithListener(context, new BackPressListener(this));
    	dialog.setCancelable(true);
    	dialog.setCanceledOnTouchOutside(false); // 在界面外点击时不关闭
    	dialog.setOnDismissListener(new DismissListener(this));
    	
    	dialog.getWindow().setWindowAnimations(0); // 禁用 dialog 显示动画
	}
	
    void onPageChanged(BasePanel page) {
		if (currentPage == registerPage) {
		}
	}
	
    /**
     * 显示提示消息。
     */
	private void showOverlayMessage(String message) {
		if (tipPage != null) {
			tipPage.show(message);
		}
		if (overlayLayer != null)
			overlayLayer.setVisibility(View.VISIBLE);
	}

	// 创建并显示悬浮球菜单
    void showFloatMenu(boolean withRedPacket){
		int iconSize = DensityUtil.dp2px(context, 45);
		Drawable floatIcon = DrawableLoader.loadBitmapDrawable("assi_floatball_icon", context);
		FloatBallConfig floatBallCfg = new FloatBallConfig(iconSize, floatIcon, FloatBallConfig.Anchor.RIGHT_CENTER);

		// The menu is 220 dp wide with the red packet entry (four items) and 180 dp without it
		// (three items); context must be an Activity.
		int menuWidth = withRedPacket ? DensityUtil.dp2px(context, 220) : DensityUtil.dp2px(context, 180);
		int menuHeight = DensityUtil.dp2px(context, 40);
		MenuConfig menuCfg = new MenuConfig(menuWidth, menuHeight);

		floatBall = new FloatBall((Activity)context, floatBallCfg, menuCfg);

		PersonalCenterItem personalCenterItem = new PersonalCenterItem(this,
				DrawableLoader.loadBitmapDrawable("assi_usercenter_icon", context), "账号");

		CloseMenuItem closeItem = new CloseMenuItem(this,
				DrawableLoader.loadBitmapDrawable("assi_close_icon", context), "隐藏");

		CustomerServiceItem customerServiceItem = new CustomerServiceItem(this,
				DrawableLoader.loadBitmapDrawable("assi_kefu_icon", context), "客服");

		RedPacketItem redPacketItem = new RedPacketItem(this,
				DrawableLoader.loadBitmapDrawable("assi_hongbao_icon", context), "红包");

		if (withRedPacket) {//是否添加红包菜单
			floatBall.addMenuItem(closeItem)
					.addMenuItem(personalCenterItem)
					.addMenuItem(customerServiceItem)
					.addMenuItem(redPacketItem)
					.build();
		} else {
			floatBall.addMenuItem(closeItem)
					.addMenuItem(personalCenterItem)
					.addMenuItem(customerServiceItem)
					.build();
		}

		floatBall.show();

	}
	
	/**
	 * 布局层次：
     *  rootView (充满全屏)
     *    -> rootFrame (居中框架)
     *        -> contentLayer  (内容层)
     *        -> overlayLayer  (消息层)
	 */
	private void initContentViews(Context context) {
        rootView = new FullScreenLayout(this, context);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setLayoutParams(rootLayoutParams);
        
		rootFrame = new FrameLayout(context);
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    	lp.gravity = Gravity.CENTER;
    	
    	if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
    		lp.width = DisplayUtil.dip2px(LoginDialog.landscapeWidth);
    		lp.height = DisplayUtil.dip2px(LoginDialog.landscapeHeight);
    	}
    	else {
    		lp.width = DisplayUtil.dip2px(LoginDialog.portraitWidth);
    		lp.height = DisplayUtil.dip2px(LoginDialog.portraitHeight);
    		
    		if (lp.width > (DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0f))) {
    			lp.width = DisplayUtil.screenWidth - DisplayUtil.dip2px(20.0f);
    		}
    	}

        rootFrame.setLayoutParams(lp);
        // The top line is added to rootFrame before the two layers, so content and overlay draw
        // above it.
        showTopLine();
        
        overlayLayer = new FrameLayout(context);
        overlayLayer.setLayoutParams(new FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayer = new FrameLayout(context);
        contentLayer.setLayoutParams(new FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        rootFrame.addView(contentLayer);
        rootFrame.addView(overlayLayer);
        
        FrameLayout outerFrame = new FrameLayout(context);
        FrameLayout.LayoutParams outerParams = new FrameLayout.LayoutParams(
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        outerParams.gravity = Gravity.CENTER;
        // The outer frame always takes the larger screen side as its width; for example a
        // 1080×1920 portrait screen gives it 1920 wide and 1080 tall.
        if (DisplayUtil.screenWidth > DisplayUtil.screenHeight) {
        	outerParams.width = DisplayUtil.screenWidth;
        	outerParams.height = DisplayUtil.screenHeight;
        }
        else {
        	outerParams.width = DisplayUtil.screenHeight;
        	outerParams.height = DisplayUtil.screenWidth;
        }
        outerFrame.setLayoutParams(outerParams);
        
        outerFrame.addView(rootFrame);
        rootView.addView(outerFrame);
        
        tipPage = new com.welrono.sdk.login2.LoadingDialog(context);
		overlayLayer.addView(tipPage.getRootLayout());
		
		// The method ends with an empty content layer and a hidden overlay; pages appear only
		// through showPage or transitionPage.
		contentLayer.removeAllViews();
		overlayLayer.setVisibility(View.GONE);
	}

	boolean isValidPassword(String password) {
		// The limits are inclusive: 5 characters fails, and both 6 and 20 pass.
		int len = password.length();
		// 密码长度限制为6-20
		return len >= 6 && len <= 20;
	}
	
	final boolean isPhoneNumber(String phone) {
        // Exactly 11 digits that start with 1; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
	}
	
	final boolean isSmsCode(String code) {
		// Checks only that the length is 6, not that the characters are digits.
		return code.length() == 6;
	}
	
	final void showToastMessage(String message) {
		if (! TextUtils.isEmpty(message)) {
			UiUtils.showShortToast(context, message);
		}
	}
	
	private void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * 发送手机验证码请求
	 * @param phone 手机号
	 */
	final void requestSmsCode(final String phone) {
		if (phoneCodePage != null) {
			// If the code page is still counting down or sending for the same phone (compared
			// ignoring case), it is shown again without a new request. A different phone drops the
			// page, so a fresh one is built.
			boolean active = (phoneCodePage.smsInput.getState() == SmsCodeInputView.STATE_COUNTDOWN || phoneCodePage.smsInput.getState() == SmsCodeInputView.STATE_SENDING);
			if (active) {
				if (phone != null && phone.equalsIgnoreCase(phoneCodePage.getAccount())) {
					showPhoneCodeSent(phone, false);
					return;
				}
				else {
					// 手机号和之前请求短信验证码的手机号不对应
					phoneCodePage = null;
				}
			}
		}
		showOverlayMessage("验证中...");
		
		com.welrono.xutils.http.RequestParams params = new com.welrono.xutils.http.RequestParams();
		params.addQueryStringParameter("phone", phone);
		// The "reg" action asks for a code for registration; SmsCodeCallback receives the phone
		// number to match the reply.
		params.addQueryStringParameter("action", "reg");

        new RequestHelper().request(context, "oauth2/phone_code", HttpRequest.HttpMethod.GET, params, new SmsCodeCallback(this, phone));
	}
	
	/**
	 * 重新设置
	 */
	final void reset() {
    	// Clears the views and the per-login state. The dialog, successListener, currentUser,
    	// switchAccount and the trial and phone pages are kept.
    	if (contentLayer != null) contentLayer.removeAllViews();
    	rootFrame = null;
    	rootView = null;
    	overlayLayer = null;
    	contentLayer = null;
    	currentPage = null;
    	loginPage = null;
    	registerPage = null;
    	verifyPage = null;
    	tipPage = null;
    	topLine = null;
		
    	loginListener = null;
    	sessionId = 0;
    	userList = null;
    	userListLoaded = false;
    	cancelled = false;
    	guestLoggingIn = false;
    	
    	animating = false;
    }
	
	/**
	 * 读取上次登录的用户id
	 */
	public String getLastAccount(Context context){
		// Returns an empty string when the context is null or no id has been saved.
		if(context==null){
			return "";
		}
		SharedPreferences uidStore = context.getSharedPreferences(SdkConfig.uidPrefsFile, Context.MODE_PRIVATE);
		return uidStore.getString(SdkConfig.uidKey, "");
	}
	
	private void removeAccount(String accountId) {
		// Blank names are ignored. The normal slot is cleared when its userName matches ignoring
		// case, and the user is then removed by name.
		if (accountId == null || accountId.trim().length() == 0) return;
		if (accountStore != null) {
			UserInfo saved = accountStore.loadAccountInfo(AccountManager.normalAccountKey);
			if (null != saved && accountId.equalsIgnoreCase(saved.userName)) {
				accountStore.saveAccountInfo((UserInfo) null, AccountManager.normalAccountKey);
			}
			accountStore.removeUser(accountId);
		}
	}
	
	void deleteAccount(UserInfo account) {
		removeSavedAccount(account);
		accountStore.deleteAccount(account);
		// Marks the cached list as stale so the next getUserList reloads it.
		userListLoaded = false;
	}
	
	// 画面顶部的装饰线
	private void showTopLine() {
		// Does nothing before initContentViews has built rootFrame.
		if (rootFrame != null) {
	    	if (topLine == null) {
				int radius = DisplayUtil.dip2px(5f);
		    	GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE , Color.WHITE});
		    	bg.setCornerRadius(radius);
		    	
		    	cornerBackground = bg;
		    	
		    	TopLineView line = new TopLineView(context);
		    	line.setRadius(radius);
				line.setLineColor(0xffff7800);

		    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
		    	        android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		    	// The line is one third of the corner radius in pixels; for example a 15 px radius
		    	// gives a 5 px line.
		    	lp.height = radius / 3;
		    	lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		    	line.setLayoutParams(lp);
		    	
				rootFrame.addView(line);
				topLine = line;
				topLine.setVisibility(View.GONE);
	    	}
			// The rounded white background is set only when the line is turned on, and hideTopLine
			// removes both together.
			if (topLine.getVisibility() != View.VISIBLE) {
				rootFrame.setBackgroundDrawable(cornerBackground);
				topLine.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showWelcome(String userName) {
		// Shown only outside quiet mode and while not paused. It uses the same 10-character
		// portrait cut as the loading text; the color starts one character before the end of the
		// prefix, so it covers the trailing space and the name, and the toast stays for 3000 ms.
		if (!AppConfig.quietMode && showWelcome) {
			boolean crop = !DisplayUtil.isLandscape() && userName.length() > 10;
			
			if (crop) userName = userName.substring(0, 10) + "...";
	        String welcome = "欢迎回来， " + userName;
			
	        SpannableString tipString = new SpannableString(welcome);
	        tipString.setSpan(new ForegroundColorSpan(0xffff7800), "欢迎回来， ".length() - 1, welcome.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
			DisplayUtil.refreshScreenSize(context); // 再次确认屏幕方向
			loadingDialog = new CustomToast(appContext, tipString, 3000); // 显示较长的时间
			loadingDialog.show();
		}
	}
	
	private void hideTopLine() {
		if (topLine != null && topLine.getVisibility() != View.GONE) {
			rootFrame.setBackgroundDrawable(null);
			topLine.setVisibility(View.GONE);
		}
	}
	
	private void dismissLoading() {
		
		// Unlike hideLoading, this drops the reference, so resumeLoading has nothing left to show
		// again.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
		loadingDialog = null;		
	}

	private void showAccountPage() {
		DisplayUtil.refreshScreenSize(context); // 再次确认屏幕方向
		
		// The login page is built once with back tag 1, and its account dropdown is refreshed on
		// every show.
		if (loginPage == null) {
			loginPage = new LoginPanel(context);
			loginPage.backButton.setOnClickListener(clickListener);
			loginPage.backButton.setTag(Integer.valueOf(1));
			loginPage.setListener(pageListener);
			loginPage.setMode(LoginPanel.MODE_LOGIN);
		}
		
		loginPage.updateDropdown();
		loginPage.onShownChanged(true);
		
		showPage(loginPage);
	}
	
	final void cancelLogin() {
		// Setting loginInProgress to true stops resumeLoading from bringing the loading toast back
		// after the login has been cancelled.
		dismissLoading();
        loginInProgress = true; // 拒绝显示登录中的消息
		if (verifyPage != null) {
			verifyPage.hide();
		}
    	if (contentLayer != null) {
    		contentLayer.removeAllViews();
    	}
	}
	
	final void showRegisterPage() {
		// The register page is built once with back tag 4 and a visible back button; the agreement
		// reminder toast appears on every show.
		if (registerPage == null) {
			registerPage = new LoginPanel(context);
			registerPage.backButton.setOnClickListener(clickListener);
			registerPage.backButton.setTag(Integer.valueOf(4));
			registerPage.setListener(pageListener);
			registerPage.setMode(LoginPanel.MODE_REGISTER);
			registerPage.backButton.setVisibility(View.VISIBLE);
		}
		UiUtils.showShortToast(context, "请确保完整阅读《用户协议守则》");
		showPage(registerPage);
	}
	
	private void showTrialPage() {
		// The trial page gets no back-button handler, unlike the other pages.
		if (trialPage == null) {
			trialPage = new LoginPanel(context);
			trialPage.setListener(pageListener);

			trialPage.setMode(LoginPanel.MODE_TRIAL);
		}
		trialPage.onShownChanged(true);
	    
		showPage(trialPage);
	}
	
	final void showPhoneRegisterPage() {
		showPhonePage();
	}

	private void showPhonePage() {
		// Back tag 6 is shared with the SMS-code page; the countdown display is refreshed on every
		// show.
		if (phonePage == null) {
			phonePage = new PhoneRegisterView(context, phonePageListener);
			phonePage.backButton.setOnClickListener(clickListener);
			phonePage.backButton.setTag(Integer.valueOf(6));
		}
		phonePage.refreshCountdown();
		showPage(phonePage);
	}
	
	final void hideOverlay() {
		if (overlayLayer != null)
			overlayLayer.setVisibility(View.GONE);
		if (tipPage != null) tipPage.hide();
	}
	
	final boolean isOverlayShown() {
		return overlayLayer != null && overlayLayer.getVisibility() == View.VISIBLE;
	}

	/**
	 * Stops the timer before dismissing the dialog and also empties the content layer, which close
	 * relies on.
	 */
	private void dismissCountdown() {
		if (countdownDialog != null) {
			countdownDialog.cancelTimer();
			if (countdownDialog.isShowing())
				countdownDialog.dismiss();
			countdownDialog = null;
		}
    	if (contentLayer != null) {
    		contentLayer.removeAllViews();
    	}
	}
	
	final boolean navigateBack() {
		return goBack(true);
	}
	
	final void hideCurrentKeyboard() {
		// Only a LoginPanel has a password field to unfocus; other page types are left as they
		// are.
		if (currentPage != null && currentPage instanceof LoginPanel) {
			// 隐藏键盘
	       	hideKeyboard(((LoginPanel) currentPage).passwordField.inputField);
	       	((LoginPanel) currentPage).hidePanel();
		}
	}
	
	private void reportDeviceInfo() {
		String url = SdkConfig.apiHostSecure + SdkConfig.checkRedpacketPath;
		// Adds "?" or "&" depending on whether the path already has a query, then appends the
		// signed device parameters.
		url += (url.indexOf("?") < 0) ? "?" : "&";
		url += DeviceInfo.getInstance(context).buildSignedParams();
		
		com.welrono.xutils.HttpUtils http = new com.welrono.xutils.HttpUtils();
		http.configReadTimeout(10 * 1000);
		http.configConnectTimeout(5 * 1000);
		http.configRetryCount(0);
		
		http.send(HttpRequest.HttpMethod.GET, url, new ServiceStatusCallback(this));
	}
	
	private void resumeLoading() {
		if (loadingDialog != null && !loadingDialog.isHidden()) {
			// Shows the toast again only if it still exists, was not hidden, and the login has not
			// been cancelled.
			if (!loginInProgress) {
				loadingDialog.show();
			}
		}
	}
	
	// ================== 公开接口 =======================
	
	/**
	 * 打开用户登录界面
	 */
	public void login(final Activity activity, SdkListener listener) {
	    // The float ball is hidden before the null and throttle checks, so even a rejected call
	    // hides it.
	    if(floatBall != null){
	           floatBall.hide();
	    }
		
		if(activity == null) {
			Log.e("sdk", "登录异常: login, context = null!");
			return;
		}
		
		if(System.currentTimeMillis() - lastLoginTime < 1500 ){
			Log.i("sdk", "请不要频繁调用登录接口");
			return;
		}
		
		lastLoginTime = System.currentTimeMillis();
		
		// Being offline only shows a toast; the login flow still continues.
		if (!ErrorCodes.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络无连接，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		
		// 开启登录
		switchAccount = false;
		checkPhonePermission(activity, listener);
	}
	
	/**
	 * 账号注销
	 */
	public void logout(SdkListener logoutListener) {
		// Does nothing unless isLoggedIn is true. Otherwise both saved slots are cleared and the
		// current user is removed from the stored list, and the listener then gets null.
		if (!isLoggedIn()) {
			return;
		}
		// 清理保存的帐号密码信息
        if (accountStore != null){
            accountStore.saveAccountInfo((UserInfo) null, AccountManager.tempAccountKey);
            accountStore.saveAccountInfo((UserInfo) null, AccountManager.normalAccountKey);
            accountStore.removeAccount(currentUser);
        }
		if(floatBall!=null){
			floatBall.hide();
		}
		currentUser = null;
		if (logoutListener != null) {
			logoutListener.onSuccess(null);
		}
	}

	/**
	 * 处理授权登录结果
	 */
	public void handleAuthResult(String error, JSONObject result) {
		// Ignored when there is an error text, no successListener, or JSON that UserInfo cannot
		// parse.
		if ( successListener != null && TextUtils.isEmpty(error)) {
			UserInfo user = UserInfo.fromJson(result);
			if (user != null) {
				successListener.onSuccess(toBundle(user));
			}
		}
	}
	
	/**
	 * 游客登录
	 */
	public void guestLogin(final boolean autoMode) {
    	// autoMode hides the top line, and a manual start shows it. When a temporary account is
    	// already bound, the user is told to log in with that account, and in autoMode the login
    	// page is opened.
    	if (guestLoggingIn) return;
    	
    	if (autoMode) {
			hideTopLine();
		}
		else {
			showTopLine();
		}
    	
    	String bindedAccount = new TempAccountStore(context).readFirstValid();
    	if (!TextUtils.isEmpty(bindedAccount)) {
    		UiUtils.showShortToast(context, "您的游客帐号已被绑定到Example帐号\n" + bindedAccount + "，请使用该帐号登录。");
    		if (autoMode) {
				showLoginDialog();
        	}
    		return;
    	}
    	
    	if (guestLogin == null) {
    		guestLogin = new TempLoginManager(context, new GuestLoginListener(this, autoMode));
    	}
    	showDialog();
    	showOverlayMessage("游客登录...");
    	// The flag is set before start() so that a second call during the request returns early.
    	guestLoggingIn = true;
		guestLogin.start();
	}
    
	/**
	 * 账号登陆、切换账号登陆成功后操作
	 */
    public boolean handleLoginResponse(LoginRequest request, JSONObject jsonObject, boolean isTempAccount) {
		Logger.logInfo("LoginManager", "do login");
    	// Returns true even when cancelled, so callers treat the response as handled without any
    	// account changes.
    	if (cancelled) {
    		Logger.logInfo("LoginManager", "do login has cancel");
    		return true; // 用户已经取消登录
    	}
    	
        UserInfo user = UserInfo.fromJson(jsonObject);
		    	
    	if (user != null) {
    		user.password = request.password;
    		if (request.password == null) user.password = "";
    		
    		// Trial logins (5) keep the dialog open and only hide the overlay, since the trial
    		// page follows; every other action closes the dialog.
    		if (request.action == 5) {
    			hideOverlay();
    		}
    		else {
    			close();
    		}

    		userListLoaded = false; // 帐号信息发生改变
    		if (request.action == 2) {
    			accountStore.saveAccountInfo((UserInfo) null, AccountManager.normalAccountKey);
    			accountStore.saveAccountInfo(user, AccountManager.tempAccountKey);
    		}
    		else {
    			accountStore.saveAccountInfo((UserInfo) null, AccountManager.tempAccountKey);
    			accountStore.saveAccountInfo(user, AccountManager.normalAccountKey);
    		}
    		// Runs after the branch, so the normal slot holds the user in every case; for action 2
    		// both slots end up holding it.
    		accountStore.saveAccountInfo(user, AccountManager.normalAccountKey); // 最后保存
    		accountStore.saveAccount(user);// 保存登录帐号
    		
    		if (request.action == 6) {
    			phonePage = null;
    			phoneCodePage = null;
    		}
    		
            currentUser = user;
            
            // 保存最后一次登录的账号
            saveLastAccount(context, user.userId);
			Bundle bundle = toBundle(user);
			notifySuccess(request.action, bundle);

            // The welcome toast, device report and real-name setup run only when a loginListener
            // was given to startLogin.
            if (null != loginListener) {
                loginListener.onSuccess(bundle);
				ReportTimer.setReportMode(context, 1);
                showWelcome(currentUser.userName);
        	    reportDeviceInfo();
				Logger.logInfo("==1==初始化实名制库==1==");
				RealNameManager.getInstance().setRealNameProvider(new RealNameDataProvider(context));
				RealNameManager.getInstance().init(context, 0, LoginManager.getInstance().getCurrentUser().userId, isTempAccount, "");
				RealNameManager.getInstance().setChenMiListener(new ChenMiLogoutListener(context));
				RealNameManager.getInstance().checkLoginRealName(new IntegerCallback(this)
				);
				Logger.logInfo("===================");
            }
            
    		if (request.action == 5) {
    			showTrialPage();
    		}
    	}
    	else {
    		// Returns false only when the result JSON cannot be turned into a user.
    		UiUtils.showShortToast(context, "登录失败，请重新登录！");
    		return false;
    	}
    	return true;
    }
    
	/**
	 * 获取当前操作用户
	 * @return 用户实体
	 */
	public UserInfo getCurrentUser() {
		// Never returns null; when no one is logged in it returns a new empty UserInfo.
		return (currentUser == null) ? new UserInfo() : currentUser;
	}
	
	/**
	 * 切换账号登录
	 */
	public void switchAccountLogin(final Activity activity, SdkListener listener) {
		if(activity == null) {
			Log.e("sdk", "登录异常: switch, context = null!");
			return;
		}
		
		// Uses its own 1500 ms timer, separate from login, so a login and a switch can run back to
		// back.
		if(System.currentTimeMillis() - lastSwitchTime < 1500 ){
			Log.i("sdk", "请不要频繁调用切换帐号接口");
			return;
		}
		
		lastSwitchTime = System.currentTimeMillis();
		
		if (!ErrorCodes.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络无连接，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		
		// 开启登录
		switchAccount = true;
		checkPhonePermission(activity, listener);
		if(floatBall != null){
			floatBall.hide();
		}
	}
	
	/**
	 * 设置登录回调函数
	 */
	public void setLoginListener(SdkListener listener) {
		// Unlike loginListener, this survives reset and later login calls.
		successListener = listener;
	}
	
	/**
	 * 关闭账号登录窗口
	 */
	public void close() {
		// Also empties the content layer through dismissCountdown and nulls dialog, so the next
		// login must build it again.
		dismissCountdown();
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
	}
	
	/**
	 * 显示账号登录界面
	 */
	public void showLoginDialog() {
            // Needs initSdk to have run; with no dialog, showDialog does nothing but the page is
            // still placed in the content layer.
            showDialog();
            showTopLine();
            showAccountPage();
	}
	
	/**
	 * 获取已保存的用户列表
	 */
	public ArrayList getUserList() {
		// Builds accountStore on demand when a context exists; without one it returns null, or
		// whatever list was cached before.
		if (!userListLoaded) {
			if (accountStore == null && context != null) {
				accountStore = new AccountManager(context);
			}
			if (accountStore != null) {
				userList = accountStore.getAccounts();
				userListLoaded = true;
			}
		}
		return userList;
	}
	
	/**
	 * 检测帐号是否已经登录
	 */
	public boolean isLoggedIn() {
		// Needs a current user that is not cancelled and has credentials.
		return !cancelled && null != currentUser && currentUser.hasCredentials();
	}
	
	/**
	 * 暂停显示登录提示
	 */
	public void pauseLogin() {
		// Hides the toast but keeps it, so resumeLogin can show it again.
		showWelcome = false;
		hideLoading();
	}
	
	/**
	 * 恢复显示登录提示
	 */
	public void resumeLogin() {
		// Turns welcome toasts back on and shows any hidden loading toast again, unless the login
		// was cancelled.
		showWelcome = true;
		resumeLoading();
	}

}
