/*
 * Marker interface that gives pay-flow listeners the ResultListener contract and adds no methods.
 */
package com.welrono.sdk.pay.model;

import com.welrono.sdk.pay.ResultListener;

public interface PayListener extends ResultListener {
}
