/*
 * Stand-in for the SDK's server: the billing endpoints (see SdkServer). An order is recorded for the
 * account whose token the SDK sends; it stays unpaid unless a test's own call marks it paid.
 */
package com.welrono.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PayApi {
    /** Pay types the server offers: 1/2 wx app/h5, 3/4 ali app/h5, 5 qq h5. */
    static final int[] PAY_TYPES = {1, 2, 3, 4, 5};
    /** Orders by id (ids are unique, so servers of one process share the map). */
    static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    static final Set<String> paid = ConcurrentHashMap.newKeySet();

    /** For tests only: the payment of this order has arrived. */
    public static void markPaid(String orderId) {
        paid.add(orderId);
    }

    static void register(final SdkServer server) {
        server.route("service/pay/type", params -> {
            JSONArray types = new JSONArray();
            for (int type : PAY_TYPES) {
                types.put(new JSONObject().put("pay_type", type).put("display", "1"));
            }
            return types.toString();
        });
        server.route("service/pay/order", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            int money = Integer.parseInt(params.get("pay_money"));
            int type = Integer.parseInt(params.get("pay_type"));
            if (account == null || money <= 0 || type < 1 || type > 5) {
                return "<html><body><b><span></span><h3>" + (account == null ? "用户未登录" : "订单参数错误")
                        + "</h3></b></body></html>";
            }
            JSONObject order = new JSONObject().put("orderId", UUID.randomUUID().toString().replace("-", ""))
                    .put("uid", account.uid).put("pay_money", money).put("pay_type", type)
                    .put("callback_info", params.get("callback_info"));
            orders.put(order.getString("orderId"), order);
            server.log("order " + order);
            return order.toString();
        });
        server.route("service/pay/result", params -> {
            SdkServer.Account account = server.byToken(String.valueOf(params.get("oauth_token")));
            JSONObject order = orders.get(String.valueOf(params.get("orderId")));
            if (account == null || order == null || !account.uid.equals(order.getString("uid"))) {
                return new JSONObject().put("code", -10002).toString();
            }
            // -10000: no payment has arrived (yet).
            return new JSONObject().put("code", paid.contains(order.getString("orderId")) ? 10000 : -10000).toString();
        });
    }
}
