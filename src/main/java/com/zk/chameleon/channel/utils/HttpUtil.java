/*
 * Sends a map as a UTF-8 form-encoded POST and parses the reply body as a JSON object.
 */
package com.zk.chameleon.channel.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Form-encoded POST answered with JSON; call it off the UI thread. */
public class HttpUtil {

	public static JSONObject post(String url, Map<String, ?> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Keys and values are both URL-encoded and values pass through String.valueOf, so
			// {a=1, b="x y"} becomes a=1&b=x+y and a null value becomes the text null.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Ten-second limits apply to connecting and to reading; either timeout throws out of post.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// An error status of 400 or above makes getInputStream throw, so such answers reach the
		// caller as exceptions, not as JSON.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			return new JSONObject(bytes.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
