/*
 * Builds a reg event carrying eventState 1, uid and username and hands it to
 * FNEventManager.notifyAll under the name reg; FNAdapterWelroNo calls it when an XSDK registration
 * succeeds.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.FNEventManager;

public class Utils {

	/**
	 * 通知平台注册成功
	 * 
	 * @param uid
	 * @param userName
	 */
	static void postFnRegEvent(String uid, String userName) {
		// Any Throwable is printed and swallowed, so postFnRegEvent never throws to its caller.
		try {
			SsjjFNParams fnParams = new SsjjFNParams();
			fnParams.put("eventName", "reg");
			fnParams.put("eventState", "1");
			fnParams.put("uid", uid);
			fnParams.put("username", userName);
			FNEventManager.getInstance().notifyAll("reg", fnParams);
			LogUtil.i("postFnRegEvent: " + uid);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
