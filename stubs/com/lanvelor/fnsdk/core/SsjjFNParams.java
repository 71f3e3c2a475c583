// Stand-in for the host SDK (com.lanvelor.fnsdk): string parameters handed to the host.
package com.lanvelor.fnsdk.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class SsjjFNParams {
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public SsjjFNParams() {
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
