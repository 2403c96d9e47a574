// Backend stand-in (not part of the app): one request as the stand-in server's handlers see it:
// path parameters (from patterns such as "api/index/type={type}"), query and form fields
// (application/x-www-form-urlencoded, as Retrofit's @FieldMap sends them), and the caller's token.
package com.baijiayun.sikaole.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {

    final String method;
    final String path;
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> query;
    final Map<String, String> form;
    private final HttpExchange exchange;

    Request(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.query = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = readBody(exchange.getRequestBody());
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(body) : new HashMap<>();
    }

    /** A path parameter, else a form field, else a query field; null when absent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The user token: header "token", else header "Authorization" (an optional "Bearer " is
     * dropped), else query "token" (the web pages send "?token=zywx" + token: the prefix is dropped).
     */
    public String token() {
        String t = header("token");
        if (t == null || t.isEmpty()) {
            t = header("Authorization");
            if (t != null && t.startsWith("Bearer ")) {
                t = t.substring("Bearer ".length());
            }
        }
        if (t == null || t.isEmpty()) {
            t = query.get("token");
            if (t != null && t.startsWith("zywx")) {
                t = t.substring("zywx".length());
            }
        }
        return t == null ? null : t.trim();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
