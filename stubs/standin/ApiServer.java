package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the company's API server, which can't be had here: every call of
 * apiService/ApiInterfaces under /ProGuard/, on loopback, over the JDK's HTTP server. It starts
 * with a fresh copy of its data file (users, requests, services, branches with shifts and guards,
 * daily reports, tasks, the project setting) and keeps what it is sent until it stops.
 * Log-in checks the password and hands out a token; every other call needs
 * "Authorization: Bearer token" and is refused with 401 otherwise. Errors answer {"message": ...}.
 * Run: mvn -B -q compile exec:java -Dexec.mainClass=standin.ApiServer -Dexec.arguments=8080
 */
public class ApiServer {
    /** Items per page of every list. */
    static final int PAGE_SIZE = 3;

    private final HttpServer server;
    private final JsonObject data;
    /** Token to the user it was handed to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();

    public ApiServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String kept : new String[]{"rates", "complains", "sos"}) data.add(kept, new JsonArray());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ProGuard/", this::handle);
    }

    /** Arguments: the port (8080) and the data file (stubs/standin/api-data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ApiServer(port, args.length > 1 ? args[1] : "stubs/standin/api-data.json").start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/ProGuard/");
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** A refused call: its HTTP status and the message the app shows. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            answer = route(exchange, exchange.getRequestURI().getPath().substring("/ProGuard/".length()));
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = message(refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = message("Bad request: " + e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement route(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (method.equals("POST") && path.equals("api/Account/Login")) return login(body(exchange));

        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) throw new Refusal(401, "Please log in first");
        String token = header.substring("Bearer ".length());
        JsonObject user = tokens.get(token);
        if (user == null) throw new Refusal(401, "Your session has ended, please log in again");
        String userId = user.get("id").getAsString();

        switch (method + " " + path) {
            case "POST api/Account/Logout":
                tokens.remove(token);
                return result("You are logged out");
            case "GET api/Account/Me":
                return withoutPassword(user);
            case "POST api/Account/Rates": {
                JsonObject rate = body(exchange);
                if (text(rate, "content").isEmpty() || rate.get("rating").getAsFloat() < 1)
                    throw new Refusal(400, "A rating needs a text and at least one star");
                return keep("rates", userId, rate, "Thank you for your rating");
            }
            case "POST api/Complains": {
                JsonObject complain = body(exchange);
                if (text(complain, "content").isEmpty()) throw new Refusal(400, "The complaint is empty");
                return keep("complains", userId, complain, "Your complaint was received");
            }
            case "GET api/Requests":
                return page(owned("requests", "customerId", userId), "requests", query);
            case "POST api/Requests/Customer": {
                JsonObject model = body(exchange);
                if (text(model, "title").isEmpty() || text(model, "content").isEmpty())
                    throw new Refusal(400, "A request needs a title and a content");
                JsonObject request = new JsonObject();
                request.addProperty("id", data.getAsJsonArray("requests").size() + 1);
                request.addProperty("customerId", userId);
                request.addProperty("title", text(model, "title"));
                request.addProperty("content", text(model, "content"));
                request.addProperty("status", "Unseen");
                // Lists are kept newest first.
                data.getAsJsonArray("requests").asList().add(0, request);
                return request;
            }
            case "GET api/Reports":
                return page(owned("dailyReports", "customerId", userId), "dailyReports", query);
            case "GET api/Tasks":
                return page(owned("tasks", "guardId", userId), "tasks", query);
            case "GET api/ProjectSetting":
                return data.get("projectSetting");
            case "GET api/Services":
                return page(data.getAsJsonArray("services"), "services", query);
            case "GET api/Branches":
                return page(branches(userId), "branches", query);
            case "POST SendMessage":
                return sos(exchange, userId, query);
        }

        Matcher report = Pattern.compile("GET api/Reports/(\\d+)").matcher(method + " " + path);
        if (report.matches()) {
            JsonObject item = find(owned("dailyReports", "customerId", userId), Integer.parseInt(report.group(1)));
            if (item == null) throw new Refusal(404, "No such report");
            return item;
        }
        // A task goes Assigned -> Started -> Done, one step at a time.
        Matcher task = Pattern.compile("POST api/Tasks/(\\d+)/(Start|End)").matcher(method + " " + path);
        if (task.matches()) {
            JsonObject item = find(owned("tasks", "guardId", userId), Integer.parseInt(task.group(1)));
            if (item == null) throw new Refusal(404, "No such task");
            boolean start = task.group(2).equals("Start");
            if (!item.get("status").getAsString().equals(start ? "Assigned" : "Started"))
                throw new Refusal(400, start ? "Only an assigned task can be started" : "Only a started task can be ended");
            item.addProperty("status", start ? "Started" : "Done");
            return item;
        }
        throw new Refusal(404, "No such call: " + method + " " + path);
    }

    private JsonObject login(JsonObject model) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("emailAddress").getAsString().equalsIgnoreCase(text(model, "username"))
                    && user.get("password").getAsString().equals(text(model, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                JsonObject answer = new JsonObject();
                answer.addProperty("fullToken", token);
                answer.add("user", withoutPassword(user));
                return answer;
            }
        }
        throw new Refusal(400, "Wrong e-mail or password");
    }

    /** SOSText in the query, or a multipart upload with the part SOSVoice or SOSVideo. */
    private JsonObject sos(HttpExchange exchange, String userId, Map<String, String> query) throws IOException {
        JsonObject entry = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive.
            String body = new String(bytes(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"(SOSVoice|SOSVideo)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (headEnd < 0 || !name.find() || name.start() > headEnd) continue;
                byte[] file = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                entry.addProperty("kind", name.group(1));
                entry.addProperty("fileName", name.group(3));
                entry.addProperty("size", file.length);
                entry.addProperty("data", Base64.getEncoder().encodeToString(file));
                String what = name.group(1).equals("SOSVoice") ? "voice message" : "video";
                return keep("sos", userId, entry, "Your SOS " + what + " (" + file.length + " bytes) reached the company");
            }
            throw new Refusal(400, "No SOSVoice or SOSVideo part");
        }
        String text = query.get("SOSText");
        if (text == null || text.trim().isEmpty()) throw new Refusal(400, "The SOS text is empty");
        entry.addProperty("kind", "SOSText");
        entry.addProperty("text", text);
        return keep("sos", userId, entry, "Your SOS message reached the company");
    }

    /** Keeps what a user sent and answers a result text with its number among the kept ones. */
    private JsonObject keep(String kind, String userId, JsonObject entry, String text) {
        entry.addProperty("userId", userId);
        data.getAsJsonArray(kind).add(entry);
        return result(text + " (no. " + data.getAsJsonArray(kind).size() + ")");
    }

    /** The customer's branches, each shift's guard ids turned into the guards. */
    private JsonArray branches(String customerId) {
        JsonArray branches = new JsonArray();
        for (JsonElement element : owned("branches", "customerId", customerId)) {
            JsonObject branch = element.getAsJsonObject().deepCopy();
            for (JsonElement shift : branch.getAsJsonArray("shifts")) {
                JsonArray guards = new JsonArray();
                for (JsonElement guardId : shift.getAsJsonObject().remove("guardIds").getAsJsonArray()) {
                    guards.add(withoutPassword(find(data.getAsJsonArray("users"), guardId.getAsInt())));
                }
                shift.getAsJsonObject().add("guards", guards);
            }
            branches.add(branch);
        }
        return branches;
    }

    private JsonArray owned(String list, String ownerField, String userId) {
        JsonArray owned = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(ownerField).getAsString().equals(userId)) owned.add(element);
        }
        return owned;
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    /** The asked page (from 1) of all items, under the list's name, with the paging fields. */
    private static JsonObject page(JsonArray all, String name, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add(name, items);
        answer.addProperty("currentPage", page);
        answer.addProperty("pageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.addProperty("pageSize", PAGE_SIZE);
        answer.addProperty("total", all.size());
        return answer;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject result(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("result", text);
        return result;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(bytes(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
