// Stand-in for the host SDK (com.lanvelor.fnsdk): base of the adapter for extra platform APIs.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.util.Arrays;

public abstract class SsjjFNSpecialAdapter {

    public abstract boolean isSurportApi(String apiTag);

    public abstract void invoke(Activity activity, String apiTag, SsjjFNParams params, SsjjFNListener listener);

    protected boolean isIn(String tag, String... tags) {
        return Arrays.asList(tags).contains(tag);
    }
}
