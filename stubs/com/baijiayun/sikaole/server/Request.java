// Backend stand-in (not part of the app): one request as the stand-in server's handlers see it:
// path parameters (from patterns such as "api/index/type={type}"), query and form fields
// (application/x-www-form-urlencoded, as Retrofit's @FieldMap sends them, or multipart/form-data, as
// a web page's form with files sends them: its files apart), and the caller's token.
package com.baijiayun.sikaole.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    final String method;
    final String path;
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> query;
    final Map<String, String> form;
    private final Map<String, List<Upload>> files = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.query = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBody(exchange.getRequestBody());
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), body);
        }
    }

    /** A file of a multipart form: its content type and bytes. */
    static final class Upload {
        final String type;
        final byte[] data;

        Upload(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** The files (not empty) posted under this field name of a multipart form. */
    List<Upload> files(String name) {
        return files.containsKey(name) ? files.get(name) : new ArrayList<>();
    }

    /** Parts of a multipart body: fields into {@link #form}, files (with a file name) into {@link #files}. */
    private void parseMultipart(String boundary, byte[] body) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (!headers.contains("filename=")) {
                form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            } else if (data.length > 0) {
                files.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                        .add(new Upload(type.find() ? type.group(1).trim() : "application/octet-stream", data));
            }
        }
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

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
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
