// Part of the CRM server replacement: a test stand-in for the real server, written from the app's callers.
package com.crm.stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves index.php?m=Module&a=action on 127.0.0.1 from an in-memory {@link Store}. Each module
 * registers its handlers in its own XxxApi class; sessions (the PHPSESSID cookie) are not checked.
 * Tests: {@code CrmServer s = new CrmServer(0, "stubs/server/seed.json");} then point the app at
 * {@code s.url()}, and {@code s.stop()} at the end.
 */
public class CrmServer {
    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>();

    public CrmServer(int port, String seedFile) throws IOException {
        store = Store.load(seedFile);
        registerModules();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** One line per module: each XxxApi class registers its own m/a handlers. */
    private void registerModules() {
        UserApi.register(this);
        MessageApi.register(this);
        DirectoryApi.register(this);
        KnowledgeApi.register(this);
        CustomerApi.register(this);
        ContactsApi.register(this);
        IndexApi.register(this);
        MenuApi.register(this);
        AnnouncementApi.register(this);
        ExamineApi.register(this);
        TaskApi.register(this);
        BusinessApi.register(this);
        RecordApi.register(this);
        LeadsApi.register(this);
        SignApi.register(this);
    }

    /** Registers the handler of m/a (matched case-insensitively); a later one replaces it. */
    public void on(String m, String a, Handler handler) {
        handlers.put(key(m, a), handler);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The server address as the app's server_url setting takes it: http://127.0.0.1:port/. */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static String key(String m, String a) {
        return m.toLowerCase(Locale.ROOT) + "/" + a.toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        try {
            Request req = new Request(this, ex);
            Handler h = handlers.get(key(req.m, req.a));
            if (h == null) {
                System.err.println("CrmServer: unknown action m=" + req.m + "&a=" + req.a + " " + req.params);
                answer = Json.fail("unknown action");
            } else {
                answer = h.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = Json.fail(String.valueOf(e));
        }
        Handler.Reply reply = answer instanceof Handler.Reply ? (Handler.Reply) answer
                : answer instanceof JsonElement
                ? new Handler.Reply("application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8))
                : new Handler.Reply("text/html; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Standalone start: args [port (8080)] [seed file (stubs/server/seed.json)]. */
    public static void main(String[] args) throws IOException {
        CrmServer s = new CrmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("CRM server replacement on " + s.url());
    }
}
