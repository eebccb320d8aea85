/*
 * Stand-in for the SDK's own HTTP server, which can't be had here. It serves the request paths
 * that AppModel holds after YSDK.init, form fields in, {"code":0,"msg":"…","data":{…}} out, each
 * answer computed from its request; a missing field is refused with code 1. Orders are answered
 * unpaid unless a test sets paid. Tests and the example start it in process on 127.0.0.1; main
 * starts it alone (see the README).
 */
package com.ixtano.hc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HCStubServer {

    /** Whether third/ysdkNotify answers a known order as paid. */
    public volatile boolean paid = false;

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();

    /** Port 0 takes any free port. */
    public HCStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The form fields of each request to path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        return requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        requests(path).add(form);
        String body;
        try {
            body = new JSONObject().put("code", 0).put("msg", "ok").put("data", answer(path, form)).toString();
        } catch (IllegalArgumentException | JSONException e) {
            body = "{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        JSONObject data = new JSONObject();
        switch (path) {
            case "config":
                require(form, "app_id");
                return data.put("use_third_sdk", !form.getOrDefault("sdk_module_code", "").isEmpty());
            case "ysdk/activate":
                require(form, "app_id", "device_id");
                return data.put("activated", true);
            case "ysdk/login":
                require(form, "third_type", "third_openid");
                String account = form.get("third_type") + "/" + form.get("third_openid");
                String uid = uids.computeIfAbsent(account, k -> String.valueOf(100001 + uids.size()));
                return data.put("uid", uid).put("token", UUID.randomUUID().toString());
            case "ysdk/new_pay":
                require(form, "product_id", "product_name", "amount");
                String outTradeNo = "HC" + System.currentTimeMillis() + "_" + (orders.size() + 1);
                String zoneId = new JSONObject(form.getOrDefault("third_ext", "{}")).optString("zoneid", "1");
                JSONObject thirdResult = new JSONObject()
                        .put("midasAppkey", "midas_" + form.get("app_id"))
                        .put("midasExt", "out_trade_no=" + outTradeNo)
                        .put("iscanchange", false)
                        .put("zoneid", zoneId)
                        .put("item_id", form.get("product_id"))
                        .put("item_name", form.get("product_name"))
                        .put("item_desc", form.get("product_name"))
                        .put("item_price", Integer.parseInt(form.get("amount")))
                        .put("item_num", 1)
                        .put("item_unit", "个");
                orders.put(outTradeNo, form);
                return data.put("out_trade_no", outTradeNo).put("third_result", thirdResult.toString());
            case "third/ysdkNotify":
                Map<String, String> order = orders.get(form.get("out_trade_no"));
                if (order == null) {
                    throw new IllegalArgumentException("unknown order " + form.get("out_trade_no"));
                }
                return data.put("paid", paid).put("out_trade_no", form.get("out_trade_no"))
                        .put("amount", Integer.parseInt(order.get("amount")))
                        .put("product_id", order.get("product_id")).put("product_name", order.get("product_name"));
            case "role":
                require(form, "event", "role_id");
                return data.put("event", form.get("event"));
            case "identity":
                require(form, "real_name", "id_card");
                if (form.get("id_card").length() != 18) {
                    throw new IllegalArgumentException("id_card must have 18 characters");
                }
                return data.put("verified", true);
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    private static void require(Map<String, String> form, String... keys) {
        for (String key : keys) {
            if (form.getOrDefault(key, "").isEmpty()) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HCStubServer server = new HCStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("HC stand-in server at " + server.baseUrl());
    }
}
