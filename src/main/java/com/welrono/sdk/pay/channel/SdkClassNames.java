package com.welrono.sdk.pay.channel;

/**
 * Entry classes of the outside payment SDKs; a type that needs one is offered only when the class is
 * linked into the app (else PayChannelParser turns 1 into 2 and 3 into 4).
 */
public class SdkClassNames {

	public static String primarySdkClass() {
		return "com.tencent.mm.opensdk.openapi.WXAPIFactory";
	}

	public static String secondarySdkClass() {
		return "com.alipay.sdk.app.PayTask";
	}
}
