// Backend stand-in (not part of the app): the stand-in server's route table. Each area (MainApi,
// CourseApi, PublicApi, ...) adds its routes as method + path pattern relative to the base URL, e.g.
// get("api/index/type={type}", handler); a {name} matches one path part (or the rest of one, as in
// "type={type}"). Every answer is a JSON envelope (see Json); an unknown path answers HTTP 404.
package com.baijiayun.sikaole.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Router implements HttpHandler {

    /** Answers one request with an envelope (Json.ok / Json.fail). */
    public interface Handler {
        JsonObject handle(Request request);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public Router add(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]*)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int httpStatus = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
            Request request = new Request(exchange, path);
            answer = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(request.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.pathParams.put(route.names.get(i), Request.decode(m.group(i + 1)));
                    }
                    answer = route.handler.handle(request);
                    break;
                }
            }
            if (answer == null) {
                httpStatus = 404;
                answer = Json.fail(404, "no such endpoint: " + request.method + " " + path);
            }
        } catch (RuntimeException e) {
            httpStatus = 500;
            answer = Json.fail(500, "server error: " + e);
        }
        byte[] body = Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        Area.send(exchange, httpStatus, "application/json; charset=utf-8", body);
    }
}
