/*
 * Bridges the FN SDK adapter calls to the XSDK: init, login, switch user, logout, pay, event
 * logging, the exit dialog and the lifecycle hooks each call the matching XSDK method and turn its
 * SdkListener callbacks into FN listener callbacks. Login and switch user both convert the XSDK
 * result Bundle through toUser and keep its uid in mUid, which later log calls pass on to
 * SsjjFNLogManager. Payment first fetches an FN order id, then builds the XSDK ProductInfo from
 * it. mActivity is stored by init, login and pay, and logout, the log methods, the exit dialog and
 * the lifecycle hooks hand it to the XSDK, so init should run before them.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welrono.sdk.InitInfo;
import com.welrono.sdk.ProductInfo;
import com.welrono.sdk.SdkListener;
import com.welrono.sdk.XSDK;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;

import org.json.JSONObject;

public class FNAdapterWelroNo extends SsjjFNAdapter {
    /**
     * Last Activity passed to init, login or pay; null until one of their UI-thread runnables has
     * run.
     */
    private Activity mActivity;
    /**
     * Current user's uid: set from toUser on login or switch, and replaced by logLoginFinish when
     * that gets a non-blank uid; null until then.
     */
    private String mUid;
    // 回调接口
    private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);
    /**
     * Copies the platform values into FNConfig once, at construction. toUser later reads them as
     * fnpid and fngid, so later edits to FNConfigWelroNo do not reach them.
     */
    FNAdapterWelroNo() {
        FNConfig.fn_gameId = FNConfigWelroNo.fn_gameId;
        FNConfig.fn_platformId = FNConfigWelroNo.fn_platformId;
        FNConfig.fn_platformTag = FNConfigWelroNo.fn_platformTag;
    }

    @Override
    public boolean isSurportFunc(String funcTag) {
        // Only these three function tags are reported as supported by this adapter.
        return isIn(funcTag, SsjjFNTag.FUNC_switchUser, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog);
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // All of init runs on the UI thread, so this method returns before the XSDK is set up, and
        // the outcome arrives later through initListener.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                	// Stored first so that the log methods and lifecycle hooks have an Activity
                	// once init has started.
                	mActivity = activity;
                // 初始化日志
                SsjjFNLogManager.getInstance().logAppOpen(activity);
                // 初始化闪屏
                SsjjFNSplashManager.showSplash(activity);

                // 初始化伙玩SDK
                InitInfo initInfo = new InitInfo();
                initInfo.clientId = FNConfigWelroNo.clientId;// 设置游戏id
                initInfo.clientKey = FNConfigWelroNo.clientKey;// 设置游戏key

                // Both switches are applied before the XSDK init call below.
                XSDK.getInstance().setIsShowTempLogin(FNConfigWelroNo.isShowTempLogin);// 是否开启游客登录功能
                XSDK.getInstance().setIsShowQuickRegister(FNConfigWelroNo.isShowQuickLogin);// 是否开启快速注册功能

                // Init success and failure go to initListener; a cancel reaches neither of its
                // callbacks.
                XSDK.getInstance().init(activity, initInfo,
                        new SdkListener() {
                            @Override
                            public void onSuccess(Bundle value) {
                                // The registration listener is installed only after init succeeds,
                                // so a registration before that posts no reg event.
                                XSDK.getInstance().setRegisterListener(new SdkListener() {
                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        LogUtil.i("onRegister success");
                                        // Only a successful registration posts the reg event;
                                        // registration failure and cancel are ignored.
                                        String uid = bundle.getString("suid");
                                        String username = bundle.getString("username");
                                        // 发布注册成功事件
                                        Utils.postFnRegEvent(uid, username);
                                    }
                                    @Override
                                    public void onFailure(int code, String errorMsg) {}
                                    @Override
                                    public void onCancel() {}
                                });
                                LogUtil.i("Init success");
                                if (initListener!=null)
                                    initListener.onSucceed();
                            }
                            @Override
                            public void onFailure(int code, String errorMsg) {
                                LogUtil.e("Init fail, code="+code+", msg="+errorMsg);
                                if (initListener!=null)
                                    initListener.onFailed(errorMsg);
                            }
                            @Override
                            public void onCancel() {}
                        });
            }
        });
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        // Replaces the default listener built in the field initializer; a null listener silences
        // every login, switch and logout callback, since each one checks for null.
        this.mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
    	// Login runs on the UI thread and its outcome reaches the game only through mUserListener.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 登录日志
				 SsjjFNLogManager.getInstance().logBeforeLogin();
				 mActivity = activity;
				 XSDK.getInstance().login(activity, new SdkListener() {
					 @Override
					 public void onSuccess(Bundle value) {
						 // mUid is taken from the converted user before the listener sees it, so
						 // log calls made from inside onLoginSucceed already get the new uid.
						 SsjjFNUser user=toUser(value);
						 mUid = user.uid;
				 		 LogUtil.i("登录成功");
				 		 if (mUserListener != null) {
							mUserListener.onLoginSucceed(user);
				 		 }
					 }
					 @Override
					 public void onFailure(int code, String errorMsg) {
						 LogUtil.e("login fail, code="+code+", msg="+errorMsg);
						 if(mUserListener!=null)
								mUserListener.onLoginFailed(errorMsg);
					 }
					 @Override
					 public void onCancel() {
						 LogUtil.e("登录取消");
						 if(mUserListener!=null)
								mUserListener.onLoginCancel();
					 }
				 });					
			}
		});
    }

    /**
     * Converts an XSDK login or switch Bundle into an SsjjFNUser. Keys missing from the Bundle
     * come back null from getString, and JSONObject.put removes a key whose value is null, so ext
     * then lacks that key instead of holding null. Example: a Bundle with only suid u1 and
     * username Ann gives uid u1, name Ann, and ext holding suid, username, sdkVersion, fnpid and
     * fngid.
     */
    private SsjjFNUser toUser(Bundle value) {
    	 // userInfo中会返回以下内容：
        String access_token = value.getString("access_token");  //用户token，可用于游戏服验证token时使用。
        String username = value.getString("username");//用户昵称
        String timestamp = value.getString("timestamp");  //登录验证时间戳
        String signStr = value.getString("signStr");     //登录验证的字符串
        String suid = value.getString("suid");       //用户唯一标识id
        String targetServerId = value.getString("targetServerId");    //追服后的服务器id
        String verifyToken = value.getString("verifyToken");       //追服时的token，可用于游戏服验证时使用。
        // Fixed value written into ext; it is not read from the Bundle.
        String sdkVersion = "1.0.0";       //SDK版本号
        JSONObject json = new JSONObject();
        try {
        	json.put("suid", suid);
        	json.put("username", username);
        	json.put("timestamp", timestamp);
        	json.put("signStr", signStr);
        	json.put("targetServerId", targetServerId);
        	json.put("verifyToken", verifyToken);
        	json.put("access_token", access_token);
			json.put("sdkVersion", sdkVersion);
			// fnpid and fngid come from FNConfig, which the constructor filled from
			// FNConfigWelroNo.
			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SsjjFNUser user = new SsjjFNUser();
        user.uid = suid;
        user.name = username;
        user.ext = json.toString();
        return user;
	}

	@Override
    public void logout(Activity activity) {
        // Hands the XSDK the Activity stored by init, login or pay rather than the argument, and
        // runs on the calling thread.
        XSDK.getInstance().logout(mActivity, new SdkListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            	LogUtil.i("logout success");
            	if (mUserListener != null) {
            		mUserListener.onLogout();
				}
            }
            @Override
            public void onFailure(int code, String msg) {
                if(mUserListener != null) {
                    mUserListener.onLogoutException(msg);
                }
                LogUtil.i("logout failed:"+code+",msg:"+msg);
            }
            @Override
            public void onCancel() {
                // A cancelled logout is reported to the listener as onLoginCancel.
                if(mUserListener != null) {
                    mUserListener.onLoginCancel();
                }
                LogUtil.i("logout cancel:");
            }
        });
    }
	
    @Override
    public void switchUser(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handled like login, except that success calls onSwitchUser; failure and cancel
                // use the login callbacks.
                XSDK.getInstance().switchUser(activity, new SdkListener() {
                    @Override
                    public void onSuccess(Bundle value) {
                         SsjjFNUser user=toUser(value);
                         // mUid now holds the new account's suid for later log calls.
                         mUid = user.uid;
                         LogUtil.i("切换账号成功");
                         if (mUserListener != null) {
                             mUserListener.onSwitchUser(user);
                         }
                    }
                    @Override
                    public void onFailure(int code, String errorMsg) {
                        LogUtil.e("切换账号失败, code="+code+", msg="+errorMsg);
                        if(mUserListener!=null)
                               mUserListener.onLoginFailed(errorMsg);
                    }
                    @Override
                    public void onCancel() {
                        LogUtil.i("切换账号取消");
                        if(mUserListener!=null)
                               mUserListener.onLoginCancel();
                    }
                });
            }
        });
    }

    /**
     * FN order id with _uid appended, as built in onCompleted; each pay overwrites it.
     */
    private String mFNSDKOrderId = "";
    private String mRoleId ="";
    private String mRoleName = "";
    /**
     * Role level starts at 1 until logSelectServer, logRoleLevel or logEnterGame sets it.
     */
    private String mRoleLevel = "1";
    private String mServerId ="";
    private String mServerName = "";
    @Override
	public void pay(final Activity activity,final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {

    	// Payment is two asynchronous steps on the UI thread: SsjjFNLogManager creates an FN
    	// order, and only its onCompleted starts the XSDK payment.
    	activity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			mActivity = activity;
    			//获取订单id
    			SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId,
    					productInfo.price, productInfo.callbackInfo,
            		new SsjjFNOrderListener() {
            			@Override
            			public void onException(SsjjFNException ex) {
            				Log.d("mFNSDKOrderId", ex.getMessage());
            				// An order error ends the payment here, and the XSDK pay screen is
            				// never opened.
            				listener.onFailed(ex.getMessage());
            			}
            			@Override
            			public void onCompleted(Bundle values) {
            				// Appending _uid and splitting on _ gives the order id back as part 0:
            				// orderId 123 and uid u1 give 123_u1, and part 0 is 123.
            				mFNSDKOrderId = values.getString("orderId")+"_"+productInfo.uid;
                    	// 回调参数
                        String[] orderIdParts = mFNSDKOrderId.split("_");

                        String orderId = orderIdParts[0]; //FNSDK订单号，用于查询订单状态
                        String uId = productInfo.uid;              //fnsdk的用户id
              
                        // Joins order id, game callbackInfo, server id and uid with the c__, s__
                        // and u__ markers; order 123, callbackInfo abc, server 9 and uid u1 give
                        // 123c__abcs__9u__u1.
                        String callbackInfo = orderId
                                +"c__"+productInfo.callbackInfo //厂商订单号
                                +"s__"+productInfo.serverId     //服务器id
                                +"u__"+uId;				 		//游戏方提供的当前uid
                
                
                
                        int tradeMoney = 0;//SDK用金额单位为分，不要写0.1这种小数，价格单位：分（必传）
                        try {
                            // price must be a whole-number string: 600 becomes 600, while 6.00 or
                            // an empty string throws, fails the payment with the price in the
                            // message and returns before any XSDK call.
                            tradeMoney = Integer.valueOf(productInfo.price);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            listener.onFailed("金额格式不正确，price="+productInfo.price);
                            return;
                        }

                        ProductInfo sdkPayInfo = new ProductInfo();
                        sdkPayInfo.money = tradeMoney;                              //金额，SDK使用分为单位
                        sdkPayInfo.serverId = productInfo.serverId;               //游戏服务器id
                        sdkPayInfo.callbackInfo = callbackInfo;                     //自定义参数，用来标识订单，服务器会回调给接入商服务器，强烈建议定义自己服务器的订单标识。

                        sdkPayInfo.productName = productInfo.productName;       //商品名称，会显示在支付界面（必传），建议格式：商品名称*数量（例如：坚固的木箱*3）

                        // The XSDK result maps one to one onto the listener: success, failure with
                        // the XSDK message, or cancel.
                        XSDK.getInstance().pay(activity, sdkPayInfo,
                                new SdkListener() {
                                    @Override
                                    public void onSuccess(Bundle value) {
                                        LogUtil.i("支付成功...");
                                        if (listener != null) {
                                            listener.onSucceed();
                                        }
                                    }
                                    @Override
                                    public void onFailure(int code, String errorMsg) {
                                        LogUtil.e("支付失败 code="+code+", msg="+errorMsg);
                                        if (listener != null) {
                                            listener.onFailed(errorMsg);
                                        }
                                    }
                                    @Override
                                    public void onCancel() {
                                        LogUtil.i("支付取消");
                                        if (listener != null) {
                                            listener.onCancel();
                                        }
                                    }
                                });
            			}
            		}
            	);
    		}
    	});

	}

    @Override
    public void logLoginFinish(String uid) {
        // Only a non-blank uid replaces mUid, so a blank or null argument keeps the uid from login
        // or switchUser; the argument is still passed to the log as given.
        if (uid != null && uid.trim().length() > 0) {
            mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }
    
    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        // The role and server fields are shared by the log methods, and each call overwrites only
        // the ones it receives.
        mRoleLevel = roleLevel;
        mServerId = serverId;

        // The FN log gets the stored mUid, which is null until login, switchUser or logLoginFinish
        // has set it.
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
        final Bundle data = new Bundle();
        data.putString("serverId", mServerId);//选择区服事件
        // Sent with mActivity, so init, login or pay must have stored an Activity first.
        XSDK.getInstance().log(mActivity, XSDK.SELECT_SERVER, data);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
        // serverName is stored, but only roleName, mUid and serverId reach the FN log.
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
        final Bundle data = new Bundle();
        data.putString("serverId", mServerId);//创建角色事件
        data.putString("roleId", mRoleId);
        data.putString("roleName", mRoleName);
        XSDK.getInstance().log(mActivity, XSDK.CREATE_ROLE, data);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        mRoleLevel = roleLevel;
        mServerId = serverId;

        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
        final Bundle data = new Bundle();
        data.putString("serverId", mServerId);//升级事件
        data.putString("level", roleLevel);
        XSDK.getInstance().log(mActivity, XSDK.LEVEL_UP, data);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;
        
        final Bundle data = new Bundle();
        data.putString("level", mRoleLevel);//进入游戏事件
        data.putString("roleId", mRoleId);
        data.putString("roleName", mRoleName);
        data.putString("serverId", mServerId);
        // Enter-game is reported only to the XSDK; no SsjjFNLogManager call is made here.
        XSDK.getInstance().log(mActivity, XSDK.ENTER_GAME, data);
    }

    @Override
    public void exit(SsjjFNExitListener exitListener) {    	
    	// Completes at once with no XSDK dialog; the XSDK exit dialog is reached only through
    	// showPlatformExitDialog.
    	exitListener.onCompleted();
    }
    @Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
			// Runs on the calling thread with mActivity. A failure calls neither listener method,
			// so the caller hears only exit or cancel.
			XSDK.getInstance().showExitDialog(mActivity, new SdkListener() {
				@Override
				public void onSuccess(Bundle value) {
					LogUtil.i("游戏弹窗退出...");
					if (listener != null)
						listener.onExit();
				}
				@Override
				public void onFailure(int code, String errorMsg) {
				}
				@Override
				public void onCancel() {
					LogUtil.i("游戏弹窗，退出取消...");
					if (listener != null)
						listener.onCancel();
				}
			});
	}

    /**
     * onStart, onDestroy, onNewIntent and onSaveInstanceState only call the base class; the other
     * hooks also forward to the XSDK with mActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        XSDK.getInstance().onRestart(mActivity);
    }
    @Override
    public void onResume() {
        super.onResume();
        XSDK.getInstance().onResume(mActivity);
    }
    @Override
    public void onPause() {
        super.onPause();
        XSDK.getInstance().onPause(mActivity);
    }
    @Override
    public void onStop() {
        super.onStop();
        XSDK.getInstance().onStop(mActivity);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the XSDK gets it with the stored mActivity.
        XSDK.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
