// Stand-in for the host SDK (com.lanvelor.fnsdk): the host's configuration values, given by the
// example or a test.
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

public class FNInfo {
    private static final Map<String, String> sValues = new HashMap<>();

    public static void setValue(String key, String value) {
        sValues.put(key, value);
    }

    public static String getValue(String key) {
        return sValues.get(key);
    }
}
