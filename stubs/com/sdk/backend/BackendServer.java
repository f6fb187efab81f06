// Stand-in for the SDK's backend (api.sdkhost.example and data.sdkhost.example), which can't be had here:
// a small HTTP server on 127.0.0.1. start() points the JVM's HTTP proxy at it, so requests to both hosts reach it.
package com.sdk.backend;

import com.google.gson.Gson;
import com.sdk.arksdk.utils.MapUtils;
import com.sdk.arksdk.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    private static HttpServer server;
    private static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        // Unlike the real hosts, which clients reach directly, this server only sees requests from
        // clients that follow the JVM's default proxy settings, as HttpURLConnection does; only
        // http.proxyHost is set, so https requests to the two hosts are not sent here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The forms that a report path (such as "/report/device") has got. */
    public static List<Map<String, String>> received(String path) {
        return received.getOrDefault(path, Collections.<Map<String, String>>emptyList());
    }

    /** Marks an order paid, as the payment provider would tell the backend. */
    public static void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        String type = "application/json";
        if (path.equals("/h5pay")) {
            body = "<a href=\"weixin://wap/pay?" + exchange.getRequestURI().getRawQuery() + "\">pay</a>";
            type = "text/html";
        } else {
            String line = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
            body = new Gson().toJson(answer(path, parseForm(line)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String line) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : line == null || line.isEmpty() ? new String[0] : line.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static Map<String, Object> answer(String path, Map<String, String> form) {
        if (path.startsWith("/report/")) {
            received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(form);
            return reply(0, "ok", null);
        }
        String orderNo = form.get("order_no");
        String sign = form.remove("sign");
        if (orderNo == null || orderNo.isEmpty()) {
            return reply(1, "empty order number", null);
        }
        if (!SignUtils.sign(MapUtils.join(form)).equals(sign)) {
            return reply(2, "wrong sign", null);
        }
        switch (path) {
            case "/pay/alipay":
                String info = "out_trade_no=" + orderNo + "&user_id=" + form.get("user_id");
                return reply(0, "ok", (info + "&sign=" + SignUtils.sign(info)).replace("&", "&amp;"));
            case "/pay/wxpay":
                return reply(0, "ok", Collections.singletonMap("mweb_url", "http://api.sdkhost.example/h5pay?order_no=" + orderNo));
            case "/pay/query":
                return paidOrders.contains(orderNo) ? reply(0, "paid", null) : reply(3, "unpaid", null);
            default:
                return reply(404, "unknown path " + path, null);
        }
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
