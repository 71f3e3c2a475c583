/*
 * Plain holder of the values XSDK.init copies into its configuration and channel store.
 */
package com.welrono.sdk;

@SuppressWarnings("unused")
public class InitInfo {
    public String clientId;
    public String clientKey;

    public String channel;
}
