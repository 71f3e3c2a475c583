package com.welrono.sdk;

/**
 * Settings of the running game, set by XSDK.init and read across the SDK.
 */
public class AppConfig {
    public static String clientId = "";
    public static String clientKey = "";

    /**
     * Ends the extra-data record in the APK comment (ApkExtraDataReader); must stay 5 bytes in
     * UTF-8.
     */
    public static String apkExtraMarker = "WLRNO";

    /** Passwords go to the server through PasswordCipher (flag encrypted=1). */
    public static boolean encryptEnabled = true;

    /** No "logging in" and welcome toasts. */
    public static boolean quietMode = false;
}
