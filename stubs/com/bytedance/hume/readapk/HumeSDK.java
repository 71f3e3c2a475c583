// Stand-in for the attribution SDK's channel reader (com.bytedance.hume.readapk): the channel string
// (e.g. "C12_A34_O56") is a setting the example or a test gives; null when none is given.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private static String sChannel;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel(Context context) {
        return sChannel;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
