/*
 * Stand-in for the host framework's HTTP client: a form-encoded POST off the UI thread; the JSON answer
 * {"code":0,"data":...} or {"code":n,"msg":...} goes to the BaseJsonResponse on the main thread.
 */
package com.obnetia.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;

import com.obnetia.framework.util.DcLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DcHttp {

    private final String url;
    private SortedMap<String, String> params = new TreeMap<>();

    private DcHttp(String url) {
        this.url = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(SortedMap<String, String> params) {
        this.params = params;
        return this;
    }

    public void post(final BaseJsonResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    answer = new JSONObject(send());
                } catch (Exception e) {
                    DcLogUtil.e("DcHttp", url + ": " + e);
                }
                final JSONObject body = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(body, response);
                    }
                });
            }
        }).start();
    }

    private String send() throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(JSONObject body, BaseJsonResponse response) {
        if (body != null && body.optInt("code", -1) == 0) {
            Object data = body.opt("data");
            if (data instanceof JSONArray) {
                response.onSuccess((JSONArray) data);
            } else {
                response.onSuccess(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
            }
        } else {
            response.onFail(body);
            if (body != null && !body.optString("msg").isEmpty()) {
                response.onMessage(body.optString("msg"));
            }
        }
        response.onComplete();
    }
}
