/*
 * Part of the stand-in for KAA's servers (see KaaServer): routes each request to the handler of its path, checks
 * the Authorization header that users/authenticate hands out, and writes the answers in the shapes the app's Gson
 * reads: {"data":[…],"meta":{…}}, and {"errors":[…]} with the status codes the app's error handling reads.
 * The handlers live in one class per part of the app (Accounts, …), each registering its routes here.
 */
package kaaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Api {

    public static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Reply(int status, JsonElement json) {
            this(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    interface Handler {
        Reply handle(Call call);
    }

    /** One request: its path's parameters, its query, its body and the user it is authorized as. */
    static final class Call {
        final Matcher path;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final JsonObject user;

        Call(Matcher path, Map<String, String> query, byte[] body, String contentType, JsonObject user) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.user = user;
        }

        /** The n-th parameter of the path, as a number. */
        long id(int n) {
            return Long.parseLong(path.group(n));
        }

        String param(int n) {
            return path.group(n);
        }

        JsonObject json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        long userId() {
            return user.get("id").getAsLong();
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    public final Store store;
    final KaaServer server;
    final Accounts accounts;
    final Entries entries;
    final Home home;
    final Teams teams;
    final Wall wall;
    final Messages messages;
    final Logging logging;
    final Leaderboards leaderboards;
    final Resources resources;
    final Settings settings;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();

    Api(Store store, KaaServer server) {
        this.store = store;
        this.server = server;
        accounts = new Accounts(this);
        entries = new Entries(this);
        home = new Home(this);
        teams = new Teams(this);
        wall = new Wall(this);
        messages = new Messages(this);
        logging = new Logging(this);
        leaderboards = new Leaderboards(this);
        resources = new Resources(this);
        settings = new Settings(this);
    }

    /**
     * Registers an API route; the path is below /api/ unless it starts with '/'; each {} in it stands for a number
     * and each {*} for any one path segment. Open routes need no Authorization.
     */
    void route(String method, String path, boolean open, Handler handler) {
        String full = path.startsWith("/") ? path : "/api/" + path;
        routes.add(new Route(method, Pattern.compile(Pattern.quote(full).replace("{}", "\\E(\\d+)\\Q")
                .replace("{*}", "\\E([^/]+)\\Q")), open, handler));
    }

    void route(String method, String path, Handler handler) {
        route(method, path, false, handler);
    }

    synchronized Reply handle(String method, String uri, String authorization, String contentType, byte[] body) {
        int q = uri.indexOf('?');
        String path = q < 0 ? uri : uri.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : uri.substring(q + 1));
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) {
                continue;
            }
            JsonObject user = null;
            if (!route.open) {
                Long userId = authorization == null ? null : sessions.get(authorization);
                user = userId == null ? null : store.find("users", userId);
                if (user == null) {
                    return error(401, "You need to log in again.");
                }
            }
            try {
                return route.handler.handle(new Call(matcher, query, body, contentType, user));
            } catch (RuntimeException e) {
                e.printStackTrace();
                return error(500, e.toString());
            }
        }
        if (path.startsWith("/api/")) { // images and other files it doesn't hold are only not found
            System.err.println("kaaserver: no route for " + method + " " + uri);
        }
        return error(404, "No such resource: " + method + " " + path);
    }

    /** Opens a session for the user and gives the header that authorizes its requests. */
    String openSession(JsonObject user) {
        String header = "Basic " + Base64.getEncoder().encodeToString(
                (user.get("email").getAsString() + ":" + (sessions.size() + 1)).getBytes(StandardCharsets.UTF_8));
        sessions.put(header, user.get("id").getAsLong());
        return header;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    static Reply data(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject meta = new JsonObject();
        meta.addProperty("total", items.size());
        JsonObject body = new JsonObject();
        body.add("data", array);
        body.add("meta", meta);
        return new Reply(200, body);
    }

    static Reply data(JsonElement item) {
        List<JsonElement> items = new ArrayList<>();
        items.add(item);
        return data(items);
    }

    static Reply json(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply ok() {
        return new Reply(200, new JsonObject());
    }

    static Reply error(int status, String message) {
        JsonArray errors = new JsonArray();
        errors.add(message);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return new Reply(status, body);
    }

    /** A copy of a document, to answer with derived fields added without changing what is held. */
    static JsonObject copy(JsonObject document) {
        return document.deepCopy();
    }

    static final Gson GSON = new Gson();

    static boolean is(JsonObject o, String field) {
        return o.has(field) && !(o.get(field) instanceof JsonNull) && o.get(field).getAsBoolean();
    }
}
