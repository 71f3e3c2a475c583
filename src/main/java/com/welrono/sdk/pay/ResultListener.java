/*
 * Callback receiving a result code and a message.
 */
package com.welrono.sdk.pay;

public interface ResultListener {
	void onResult(int code, CharSequence message);
}
