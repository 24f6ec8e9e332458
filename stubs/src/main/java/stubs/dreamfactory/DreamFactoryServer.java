// Stand-in for the news portal's DreamFactory REST API: serves GET /api/v2/newsportal/_table/<table> from seed files.
package stubs.dreamfactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers {"resource":[...]} from src/main/resources/dreamfactory/&lt;table&gt;.json (a JSON array of rows).
 * Query parameters: filter (conditions "field=value", "field &lt;= value", "field NOT IN (a,b)", optionally
 * parenthesised, joined by AND), order ("field [ASC|DESC]", comma-separated), offset, limit, platform.
 * Rows carrying "dfp_id" are ad slots: filter, order, offset and limit leave them alone, and the ad slots of the
 * request's platform follow every page of posts that holds more than one post (so a fetch by ID gets no ads).
 */
public final class DreamFactoryServer {
    private static final String TABLE_PATH = "/api/v2/newsportal/_table/";
    private static final Pattern TABLE_NAME = Pattern.compile("[A-Za-z0-9_]+");
    private static final Pattern NOT_IN = Pattern.compile("(\\w+)\\s+NOT\\s+IN\\s*\\((.*)\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern COMPARISON = Pattern.compile("(\\w+)\\s*(<=|>=|!=|<|>|=)\\s*(.*\\S)");
    private static final Pattern ORDER = Pattern.compile("(\\w+)(?:\\s+(ASC|DESC))?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DANGLING_AND = Pattern.compile("(AND\\b.*|.*\\bAND)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private DreamFactoryServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static DreamFactoryServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "dreamfactory-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        DreamFactoryServer df = new DreamFactoryServer(httpServer, executor);
        httpServer.createContext("/", df::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return df;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's root, e.g. "http://127.0.0.1:8123" (the API lives under /api/v2/newsportal/). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        DreamFactoryServer df = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("DreamFactory stand-in on " + df.url() + TABLE_PATH + "<table>");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Any method but GET gets 405 here, whereas the real API also accepts POST, PUT, PATCH
            // and DELETE on table paths to create, change and remove records.
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "Method " + exchange.getRequestMethod() + " is not allowed here.");
                return;
            }
            String table = path.startsWith(TABLE_PATH) ? path.substring(TABLE_PATH.length()) : "";
            // No API key or session header is checked before rows are served; the real API
            // requires one.
            List<JsonObject> rows = TABLE_NAME.matcher(table).matches() ? table(table) : null;
            if (rows == null) {
                sendError(exchange, 404, "Table '" + table + "' does not exist in the database.");
                return;
            }
            JsonArray page;
            try {
                page = query(rows, parseQuery(exchange.getRequestURI().getRawQuery()));
            } catch (BadRequest e) {
                sendError(exchange, 400, e.getMessage());
                return;
            }
            JsonObject body = new JsonObject();
            body.add("resource", page);
            send(exchange, 200, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Only filter, order, offset, limit and platform are read. Other standard record parameters,
     * such as fields, ids and include_count, are ignored, so every field of each matching row is
     * returned and no count metadata is added.
     */
    private JsonArray query(List<JsonObject> rows, Map<String, String> params) throws BadRequest {
        List<Condition> conditions = parseFilter(params.get("filter"));
        List<OrderKey> order = parseOrder(params.get("order"));
        int offset = parseCount(params, "offset", 0);
        int limit = parseCount(params, "limit", Integer.MAX_VALUE);
        String platform = params.get("platform");

        List<JsonObject> posts = new ArrayList<>();
        List<JsonObject> adSlots = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.has("dfp_id")) {
                if (platform != null && platform.equals(text(row.get("platform")))) {
                    adSlots.add(row);
                }
            } else if (conditions.stream().allMatch(c -> c.test(row))) {
                posts.add(row);
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            posts.sort(order.get(i)); // stable sorts, last key first
        }
        List<JsonObject> pagePosts = posts.subList(Math.min(offset, posts.size()),
                (int) Math.min((long) offset + limit, posts.size()));

        JsonArray page = new JsonArray();
        pagePosts.forEach(page::add);
        if (pagePosts.size() > 1) {
            adSlots.forEach(page::add);
        }
        return page;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> {
            InputStream in = DreamFactoryServer.class.getResourceAsStream("/dreamfactory/" + key + ".json");
            if (in == null) {
                return null;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : gson.fromJson(reader, JsonArray.class)) {
                    rows.add(row.getAsJsonObject());
                }
                return rows;
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read seed data for " + key, e);
            }
        });
    }

    // ---- filter ----

    private interface Condition {
        boolean test(JsonObject row);
    }

    private static List<Condition> parseFilter(String filter) throws BadRequest {
        List<Condition> conditions = new ArrayList<>();
        if (filter == null || filter.trim().isEmpty()) {
            return conditions;
        }
        // Conditions can only be joined by AND. Filters using OR or operators such as LIKE or IN
        // fail with 400 here, though the real filter syntax accepts them.
        for (String part : splitOnAnd(filter)) {
            if (DANGLING_AND.matcher(part.trim()).matches()) {
                throw new BadRequest("Invalid filter, dangling AND: " + filter);
            }
            conditions.add(parseCondition(unwrap(part)));
        }
        return conditions;
    }

    /** Splits on AND outside parentheses; an unbalanced parenthesis is a malformed filter. */
    private static List<String> splitOnAnd(String filter) throws BadRequest {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < filter.length(); i++) {
            char c = filter.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth < 0) {
                throw new BadRequest("Invalid filter, unbalanced parentheses: " + filter);
            } else if (depth == 0 && filter.regionMatches(true, i, " AND ", 0, 5)) {
                parts.add(filter.substring(start, i));
                start = i + 5;
                i += 4;
            }
        }
        if (depth != 0) {
            throw new BadRequest("Invalid filter, unbalanced parentheses: " + filter);
        }
        parts.add(filter.substring(start));
        return parts;
    }

    /** Strips parentheses that enclose the whole condition, e.g. "((a=1))" gives "a=1". */
    private static String unwrap(String part) {
        String s = part.trim();
        while (s.startsWith("(") && s.endsWith(")") && closingParen(s) == s.length() - 1) {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s;
    }

    private static int closingParen(String s) {
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '(') {
                depth++;
            } else if (s.charAt(i) == ')' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static Condition parseCondition(String text) throws BadRequest {
        Matcher notIn = NOT_IN.matcher(text);
        if (notIn.matches()) {
            String field = notIn.group(1);
            List<String> values = new ArrayList<>();
            for (String item : notIn.group(2).split(",")) {
                if (!item.trim().isEmpty()) {
                    values.add(unquote(item.trim()));
                }
            }
            return row -> {
                String value = text(row.get(field));
                return value != null && values.stream().noneMatch(v -> compare(value, v) == 0);
            };
        }
        Matcher comparison = COMPARISON.matcher(text);
        if (comparison.matches()) {
            String field = comparison.group(1);
            String operator = comparison.group(2);
            String operand = unquote(comparison.group(3).trim());
            return row -> {
                String value = text(row.get(field));
                if (value == null) {
                    return false;
                }
                int c = compare(value, operand);
                switch (operator) {
                    case "=": return c == 0;
                    case "!=": return c != 0;
                    case "<": return c < 0;
                    case "<=": return c <= 0;
                    case ">": return c > 0;
                    default: return c >= 0;
                }
            };
        }
        throw new BadRequest("Invalid filter condition: " + text);
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && (value.startsWith("'") && value.endsWith("'")
                || value.startsWith("\"") && value.endsWith("\""))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /** Numbers compare numerically, anything else as strings (post dates are "yyyy-MM-dd HH:mm:ss"). */
    private static int compare(String a, String b) {
        if (NUMBER.matcher(a).matches() && NUMBER.matcher(b).matches()) {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        }
        return a.compareTo(b);
    }

    private static String text(JsonElement element) {
        if (element == null || element instanceof JsonNull) {
            return null;
        }
        return element instanceof JsonPrimitive ? element.getAsString() : element.toString();
    }

    // ---- order, offset, limit ----

    private static final class OrderKey implements Comparator<JsonObject> {
        final String field;
        final boolean descending;

        OrderKey(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }

        @Override
        public int compare(JsonObject x, JsonObject y) {
            String a = text(x.get(field));
            String b = text(y.get(field));
            int c = a == null ? (b == null ? 0 : -1) : b == null ? 1 : DreamFactoryServer.compare(a, b);
            return descending ? -c : c;
        }
    }

    private static List<OrderKey> parseOrder(String order) throws BadRequest {
        List<OrderKey> keys = new ArrayList<>();
        if (order == null || order.trim().isEmpty()) {
            return keys;
        }
        for (String item : order.split(",")) {
            Matcher m = ORDER.matcher(item.trim());
            if (!m.matches()) {
                throw new BadRequest("Invalid order: " + order);
            }
            keys.add(new OrderKey(m.group(1), "DESC".equalsIgnoreCase(m.group(2))));
        }
        return keys;
    }

    private static int parseCount(Map<String, String> params, String name, int absent) throws BadRequest {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return absent;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n < 0) {
                throw new NumberFormatException();
            }
            return n;
        } catch (NumberFormatException e) {
            throw new BadRequest("Invalid " + name + ": " + value);
        }
    }

    // ---- HTTP ----

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.add("context", JsonNull.INSTANCE);
        error.addProperty("message", message);
        error.addProperty("status_code", status);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, status, body);
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class BadRequest extends Exception {
        BadRequest(String message) {
            super(message);
        }
    }
}
