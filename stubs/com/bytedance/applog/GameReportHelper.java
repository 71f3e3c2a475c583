// Stand-in for the attribution SDK (com.bytedance.applog): game events, handed to AppLog's log.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", "method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", "type=" + contentType + " name=" + contentName + " id=" + contentId
                + " count=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
                + " success=" + isSuccess + " amount=" + currencyAmount);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.onEvent("update_level", "level=" + level);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEvent("login", "method=" + method + " success=" + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.onEvent("create_gamerole", "role=" + roleId);
    }
}
