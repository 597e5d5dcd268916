/*
 * Stand-in for the host framework's server (paths under /jysl, registered by StubServer.start()):
 * the token check of a channel login against the sessions the ZK login gave out, and the orders.
 * Answers {"code":0,"data":{...}} or {"code":1,"msg":"..."}.
 */
package com.zk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class FrameworkServer {

    /** Framework tokens handed out: user_id to token. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Orders: orderId to the order request plus its payType. */
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/jysl/sdk/authlogin", FrameworkServer::authLogin);
        server.createContext("/jysl/sdk/order", FrameworkServer::order);
    }

    /** partner_session_id + partner_user_id (the session's cp user id) -> user_id, token, username, is_new (1 at the first check). */
    private static void authLogin(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        JSONObject session = StubServer.SESSIONS.get(params.getOrDefault("partner_session_id", ""));
        String partnerUser = params.getOrDefault("partner_user_id", "");
        try {
            if (session == null || !partnerUser.equals(session.optString("cp_userID"))) {
                StubServer.reply(exchange, new JSONObject().put("code", 1).put("msg", "unknown session"));
                return;
            }
            String userId = session.optString("user_id");
            String token = UUID.randomUUID().toString().replace("-", "");
            boolean isNew = TOKENS.put(userId, token) == null;
            JSONObject data = new JSONObject().put("user_id", userId).put("token", token)
                    .put("username", session.optString("user_name")).put("is_new", isNew ? 1 : 0);
            StubServer.reply(exchange, new JSONObject().put("code", 0).put("data", data));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The pay's fields -> orderId (fresh), payType (the request's pay_type, else 1). */
    private static void order(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String orderId = "JY" + UUID.randomUUID().toString().replace("-", "");
        String payType = params.getOrDefault("pay_type", "");
        try {
            JSONObject order = new JSONObject(params).put("payType", payType.isEmpty() ? 1 : Integer.parseInt(payType));
            ORDERS.put(orderId, order);
            JSONObject data = new JSONObject().put("orderId", orderId).put("payType", order.getInt("payType"));
            StubServer.reply(exchange, new JSONObject().put("code", 0).put("data", data));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
