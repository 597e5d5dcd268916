/*
 * Stand-in for the union server's paths (part of StubServer): login hands out a fresh authorize code for the
 * account the device remembers, or for a new account; pay
 * records a paid ZK order for the session's token, pay/upload confirms the uploaded orders it has recorded for that
 * token's user, role keeps the role reports. Answers as ZkServer does; requests are not signed.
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
        ZkServer.path(server, "/union/role", false, p -> {
            REPORTS.add(new JSONObject(p));
            return new JSONObject();
        });
    }
}
