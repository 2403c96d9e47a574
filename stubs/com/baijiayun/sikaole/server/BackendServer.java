// Backend stand-in (not part of the app): a small HTTP server that stands in for the app's server,
// which can't be had. It listens on loopback only and serves the endpoints the app's API interfaces
// call, paths relative to the base URL (getBaseUrl()), from the seed data in seed.json, keeping what
// the app posts in memory (Store). Areas: MainApi, CourseApi, PublicApi, UserCenterApi, OrderApi, ...; a new area extends Area and
// is added in start(). Run: java com.baijiayun.sikaole.server.BackendServer [port]  (0 = free port).
package com.baijiayun.sikaole.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final Store store;
    private HttpServer server;
    private ExecutorService executor;

    /** A server over a fresh copy of the seed data. */
    public BackendServer() throws IOException {
        this(Store.fromSeed());
    }

    public BackendServer(Store store) {
        this.store = store;
    }

    public Store getStore() {
        return store;
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port, see getPort()). */
    public void start(int port) throws IOException {
        Router router = new Router();
        new MainApi(store).register(router);
        new CourseApi(store).register(router);
        new BooksApi(store).register(router);
        new LibraryApi(store).register(router);
        new TeacherApi(store).register(router);
        new FavoriteApi(store).register(router);
        new OrderApi(store).register(router);
        new UserCenterApi(store).register(router);
        new CommunityApi(store).register(router);
        new PublicApi(store).register(router);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.createContext("/" + LibraryApi.FILES, new LibraryApi(store).fileHandler());
        new CommunityApi(store).registerPages(server);
        server.createContext("/" + PublicApi.PAGES, new PublicApi(store).pageHandler());
        server.createContext("/" + PublicApi.AGREEMENT_PAGE, new PublicApi(store).agreementPageHandler(router));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's HTTP client is pointed at, e.g. "http://127.0.0.1:8080/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.getBaseUrl());
    }
}
