/*
 * Stand-in for the SDK's server (see SdkServer): the float menu's red-packet switch, the analytics
 * collector at the dcs host, the version info of the update check, and the web pages the SDK opens
 * (plain HTML showing the signed params they received and holding the links the SDK handles).
 */
package com.welrono.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageApi {
    /** Setting: check_redpacket answers "open" (the float menu gets its red-packet item). */
    public static volatile boolean redPacketOpen = false;
    /** Setting: the latest version that service/version/get_info offers. */
    public static volatile String latestVersion = "1.0.0";
    /** Setting: how many of the next analytics posts are refused (code "0"). */
    public static volatile int refusePosts = 0;
    /** Each analytics event received: its fields (with the batch's common ones) and "event", its name. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();

    static void register(final SdkServer server) {
        server.route("mycenter/main/check_redpacket", params ->
                new JSONObject().put("message", redPacketOpen ? "open" : "close").toString());
        server.route("dcs/", params -> {
            if (refusePosts > 0) {
                refusePosts--;
                return new JSONObject().put("code", "0").put("message", "refused").toString();
            }
            JSONObject data = new JSONObject(params.get("data")).getJSONObject("data");
            JSONObject common = data.optJSONObject("common");
            for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray batch = "common".equals(name) ? new JSONArray() : data.getJSONArray(name);
                for (int i = 0; i < batch.length(); i++) {
                    JSONObject event = batch.getJSONObject(i).put("event", name);
                    for (Iterator<String> keys = common == null ? Collections.<String>emptyIterator() : common.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        event.put(key, common.get(key));
                    }
                    events.add(event);
                    server.log("analytics " + event);
                }
            }
            return new JSONObject().put("code", "1").toString();
        });
        server.route("service/version/get_info", params -> new JSONObject().put("version", latestVersion)
                .put("url", server.url() + "download/game-" + latestVersion + ".apk").toString());
        for (String page : new String[] {"page/wap/kefu", "mycenter/main", "mycenter/main/get_redpacket", "user_agreements.html"}) {
            server.route(page, params -> page(server, page, params));
        }
    }

    /** A page listing the params it received, with the links the SDK's web view handles. */
    static String page(SdkServer server, String title, Map<String, String> params) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1><ul>");
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            html.append("<li>").append(escape(param.getKey())).append('=').append(escape(param.getValue())).append("</li>");
        }
        return html.append("</ul><a href=\"jjsdk://logout\">退出登录</a> <a href=\"ssjjsy://back\">返回</a> ")
                .append("<a href=\"ssjjsy://close\">关闭</a> <a href=\"").append(server.url())
                .append("mycenter/main?m_type=change_pwd\">修改密码</a> <a href=\"tel:10000\">客服电话</a></body></html>")
                .toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
