// Stand-in for the outside payment SDKs' activity-result hook. The payment stand-ins start no
// activity, so no result is theirs to take.
package com.welrono.sdk.pay.channel;

import android.content.Intent;

public class ActivityResultDispatcher {

	public static void dispatch(int requestCode, int resultCode, Intent intent) {
	}
}
