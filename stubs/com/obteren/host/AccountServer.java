/*
 * Stand-in for the account server (sign-in and licence), which can't be had here. A small HTTP
 * server on 127.0.0.1 that answers what UserApi sends to <BASE_URL>?m=InterFace: a=index registers
 * a phone, a=login signs it in. Accounts live in memory. It grants no licence: the end time it
 * reports is the registration time, already past. start() runs it once per JVM and points the
 * obteren.base_url setting (ApiConfig.BASE_URL) at it.
 */
package com.obteren.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountServer {
	private static HttpServer server;
	private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/index.php", AccountServer::handle);
			server.start();
			System.setProperty("obteren.base_url",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/index.php");
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		JSONObject answer = new JSONObject();
		try {
			if ("index".equals(query.get("a"))) {
				register(query, answer);
			} else if ("login".equals(query.get("a"))) {
				login(query, answer);
			} else {
				answer.put("error", "未知请求");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static synchronized void register(Map<String, String> query, JSONObject answer) throws JSONException {
		String phone = query.get("phone");
		if (accounts.containsKey(phone)) {
			answer.put("error", "该手机号已注册");
		} else {
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject account = new JSONObject();
			account.put("id", String.valueOf(accounts.size() + 1));
			account.put("username", query.get("username"));
			account.put("phone", phone);
			account.put("pass", query.get("pass"));
			account.put("reg", now);
			account.put("endtime", now);
			account.put("lock", "0");
			account.put("cateid", "0");
			account.put("add_num", "0");
			account.put("client", query.get("client"));
			account.put("deviceID", query.get("deviceID"));
			account.put("user_client", query.get("client"));
			account.put("user_cate", "0");
			accounts.put(phone, account);
			answer.put("success", "注册成功");
		}
	}

	private static synchronized void login(Map<String, String> query, JSONObject answer) throws JSONException {
		JSONObject account = accounts.get(query.get("phone"));
		if (account == null) {
			answer.put("error", "该手机号未注册");
		} else if (!account.getString("pass").equals(query.get("pass"))) {
			answer.put("error", "密码错误");
		} else {
			answer.put("success", account);
		}
	}
}
