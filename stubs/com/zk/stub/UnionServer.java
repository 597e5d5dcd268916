/*
 * Stand-in for the union server's paths (part of StubServer): login hands out a fresh authorize code for the
 * account the device remembers, or for a new account; pay
 * records a paid ZK order for the session's token, pay/upload confirms the uploaded orders it has recorded for that
 * token's user, navbar answers the user centre's nav items to a signed-in user, page/ serves plain pages, role keeps
 * the role reports. Answers as ZkServer does; requests are not signed.
 */
package com.zk.stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UnionServer {

    /** The account, by the authorize code not yet exchanged at the ZK login. */
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** The accounts given out. */
    static final Set<String> ACCOUNTS = ConcurrentHashMap.newKeySet();
    /** The paying user id, by union order_no. */
    static final Map<String, String> PAID = new ConcurrentHashMap<>();
    /** The role reports received. */
    public static final List<JSONObject> REPORTS = Collections.synchronizedList(new ArrayList<>());

    /** The user centre's nav items that navbar answers to a signed-in user. */
    public static JSONArray NAV_ITEMS = new JSONArray().put(new JSONObject(Map.of("title", "账号", "link", "")))
            .put(new JSONObject(Map.of("title", "礼包", "link", "http://127.0.0.1:" + StubServer.PORT + "/union/page/gift")));

    private static final AtomicInteger NEXT = new AtomicInteger(5000);

    static void register(HttpServer server) {
        ZkServer.path(server, "/union/login", false, p -> {
            String code = UUID.randomUUID().toString();
            String account = p.get("account");
            if (account == null || !ACCOUNTS.contains(account)) {
                account = "union" + NEXT.incrementAndGet();
                ACCOUNTS.add(account);
            }
            CODES.put(code, account);
            return new JSONObject().put("authorize_code", code).put("account", account);
        });
        ZkServer.path(server, "/union/pay", false, p -> {
            String userId = ZkServer.TOKENS.get(p.getOrDefault("access_token", ""));
            if (userId == null || !ZkServer.ORDERS.containsKey(p.getOrDefault("out_trade_no", ""))) {
                return null;
            }
            String orderNo = "U" + NEXT.incrementAndGet();
            PAID.put(orderNo, userId);
            return new JSONObject().put("order_no", orderNo);
        });
        ZkServer.path(server, "/union/pay/upload", false, p -> {
            String userId = ZkServer.TOKENS.get(p.getOrDefault("access_token", ""));
            if (userId == null) {
                return null;
            }
            JSONArray orders = new JSONArray(p.get("orders"));
            JSONArray confirmed = new JSONArray();
            for (int i = 0; i < orders.length(); i++) {
                String orderNo = orders.getJSONObject(i).getString("order_no");
                if (PAID.remove(orderNo, userId)) {
                    confirmed.put(orderNo);
                }
            }
            return new JSONObject().put("confirmed", confirmed);
        });
        ZkServer.path(server, "/union/navbar", false, p ->
                ZkServer.TOKENS.containsKey(p.getOrDefault("access_token", "")) ? new JSONObject().put("items", NAV_ITEMS) : null);
        server.createContext("/union/page/", exchange -> {
            byte[] page = ("<html><body><h1>" + exchange.getRequestURI().getPath() + "</h1></body></html>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        ZkServer.path(server, "/union/role", false, p -> {
            REPORTS.add(new JSONObject(p));
            return new JSONObject();
        });
    }
}
