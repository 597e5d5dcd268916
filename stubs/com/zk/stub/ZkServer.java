/*
 * Stand-in for the ZK server's paths (part of StubServer): login (code exchange or the channel's own answer),
 * orders and the analysis reports. Every request must carry the sign that ServiceInfo.getSign makes with the app key.
 * Answers {"status":0,"data":{...}}; a refused request {"status":1 or 2,"data":{"msg":...}}.
 */
package com.zk.stub;

import com.sun.net.httpserver.HttpServer;
import com.zk.chameleon.channel.utils.EncryptUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ZkServer {

    /** The ZK_APPKEY the apps are given. */
    static final String APP_KEY = "zk-app-key-1001";

    /** The account's user number, by account. */
    static final Map<String, Integer> USERS = new ConcurrentHashMap<>();
    /** The user id, by the access_token given out at login. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** The orders given out, by order_no. */
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** The analysis reports received (init, role, enter, enter/server): their parameters and "path". */
    public static final List<JSONObject> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    interface Answer {
        /** The answer's data; null refuses the request. */
        JSONObject answer(Map<String, String> params) throws Exception;
    }

    static void register(HttpServer server) {
        path(server, "/zk/login", true, p -> login(UnionServer.CODES.remove(p.get("code"))));
        path(server, "/zk/login/channel", true, p -> login(p.get("account")));
        path(server, "/zk/order", true, ZkServer::order);
        for (String report : new String[] {"init", "role", "enter", "enter/server"}) {
            path(server, "/zk/" + report, true, p -> {
                EVENTS.add(new JSONObject(p).put("path", report));
                return new JSONObject();
            });
        }
    }

    /** Registers one path answering {"status":0,"data":answer}, or status 1 (refused) / 2 (sign error). */
    static void path(HttpServer server, String path, boolean signed, Answer answer) {
        server.createContext(path, exchange -> {
            Map<String, String> params = StubServer.params(exchange);
            JSONObject data = null;
            int status = 2;
            try {
                if (!signed || signed(params)) {
                    data = answer.answer(params);
                    status = data == null ? 1 : 0;
                }
            } catch (Exception e) {
                status = 1;
            }
            try {
                StubServer.reply(exchange, new JSONObject().put("status", status)
                        .put("data", data != null ? data : new JSONObject().put("msg", status == 2 ? "sign error" : "refused")));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        });
    }

    /** The sign covers every parameter but itself, in key order, followed by the app key ("extra" of analysis reports is unsigned). */
    static boolean signed(Map<String, String> params) {
        Map<String, String> rest = new TreeMap<>(params);
        String sign = rest.remove("sign");
        if (sign == null) {
            return false;
        }
        if (sign.equals(sign(rest))) {
            return true;
        }
        rest.remove("extra");
        return sign.equals(sign(rest));
    }

    private static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtil.md5(text + APP_KEY);
    }

    /** A fresh session for the account (a new user the first time); SESSIONS keeps it for the framework's token check. */
    private static JSONObject login(String account) throws Exception {
        if (account == null || account.isEmpty()) {
            return null;
        }
        int n = USERS.computeIfAbsent(account, a -> NEXT.incrementAndGet());
        String token = UUID.randomUUID().toString();
        String session = UUID.randomUUID().toString();
        JSONObject user = new JSONObject().put("user_id", "zk" + n).put("user_name", account)
                .put("access_token", token).put("cp_userID", "cp" + n);
        TOKENS.put(token, "zk" + n);
        StubServer.SESSIONS.put(session, user);
        return new JSONObject(user.toString()).put("cp_sessionID", session);
    }

    /** An order for the game's out_trade_no and a positive total_fee. */
    private static JSONObject order(Map<String, String> p) throws Exception {
        if (p.getOrDefault("out_trade_no", "").isEmpty() || Integer.parseInt(p.get("total_fee")) <= 0) {
            return null;
        }
        String orderNo = "ZK" + NEXT.incrementAndGet();
        ORDERS.put(orderNo, new JSONObject(p));
        return new JSONObject().put("order_no", orderNo).put("callback_url", "http://127.0.0.1:" + StubServer.PORT + "/zk/notify");
    }
}
