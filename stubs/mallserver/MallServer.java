package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the mall's REST server, which can't be had: the calls of MallApiInterface under
 * "rest/" (news, shops, registration, e-mail and social login, password reminder, device
 * registration), answered as HTTP 200 with a JSON body in ResponseHolder's shape:
 * {"status_code": 0, "data": ...} on success, {"status_code": code} on failure.
 * News and shops come from a JSON data file ({"news": [...], "shops": [...]}); users and devices
 * are kept in memory. Listens on 127.0.0.1 only.
 */
public class MallServer {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String PREFIX = "/rest/";

    // The StatusCode values of the app.
    private static final int OK = 0;
    private static final int USER_EXIST = 2;
    private static final int USER_NOT_FOUND = 3;
    private static final int NEWS_NOT_FOUND = 5;
    private static final int SHOPS_NOT_FOUND = 6;
    private static final int DEVICE_ID_NOT_FOUND = 7;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final JsonArray news;
    private final JsonArray shops;
    private final List<User> users = new ArrayList<User>();
    private final Set<String> devices = new HashSet<String>();
    private long nextId = 1;

    private static class User {
        long id;
        String name;
        String email;
        String phone;
        String birthday;
        String cardNumber;
        String password;
        String network;
        String socialId;
    }

    /** Thrown for a request that matches no call: answered with 404. */
    private static class NotFound extends Exception {
    }

    private MallServer(int port, File dataFile) throws IOException {
        JsonObject data;
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), UTF_8);
        try {
            data = gson.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        news = arrayOf(data, "news");
        shops = arrayOf(data, "shops");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JsonObject answer = answer(exchange);
                    byte[] body = gson.toJson(answer).getBytes(UTF_8);
                    exchange.getResponseHeaders().set("Content-Type",
                            "application/json; charset=UTF-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (NotFound e) {
                    exchange.sendResponseHeaders(404, -1);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /**
     * Starts a server on 127.0.0.1 at the given port (0: any free port) that serves the news and
     * shops of the given data file.
     */
    public static MallServer start(int port, File dataFile) throws IOException {
        MallServer mallServer = new MallServer(port, dataFile);
        mallServer.server.start();
        return mallServer;
    }

    /** The port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    /** Whether the device id is registered (added by addDevice and not removed by delDevice). */
    public synchronized boolean hasDevice(String id) {
        return devices.contains(id);
    }

    /** Args: [port [dataFile]], by default 8080 and stubs/mall-data.json. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/mall-data.json");
        MallServer mallServer = start(port, dataFile);
        String address = "http://127.0.0.1:" + mallServer.getPort() + "/";
        System.out.println("Mall server at " + address + " (app setting: -Dmall.server="
                + address + ")");
    }

    private static JsonArray arrayOf(JsonObject data, String name) {
        JsonElement element = data == null ? null : data.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray()
                : new JsonArray();
    }

    private synchronized JsonObject answer(HttpExchange exchange) throws IOException, NotFound {
        String rawPath = exchange.getRequestURI().getRawPath();
        if (!rawPath.startsWith(PREFIX)) {
            throw new NotFound();
        }
        // Path segments after "rest/", decoded; empty ones (a double or trailing slash) skipped.
        List<String> parts = new ArrayList<String>();
        for (String segment : rawPath.substring(PREFIX.length()).split("/")) {
            if (!segment.isEmpty()) {
                parts.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        if (parts.isEmpty()) {
            throw new NotFound();
        }
        String call = parts.get(0);
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && parts.size() == 2) {
            String value = parts.get(1);
            if (call.equals("getPosts")) {
                return getPosts(value);
            } else if (call.equals("getObjects") && value.equals("all")) {
                return getShops();
            } else if (call.equals("authUser")) {
                return authUser(value);
            } else if (call.equals("authSocialUser")) {
                return authSocialUser(value);
            } else if (call.equals("restoreUser")) {
                return restoreUser(value);
            } else if (call.equals("delDevice")) {
                return delDevice(value);
            }
        } else if ("POST".equals(method) && parts.size() == 1) {
            if (call.equals("regUser")) {
                return regUser(readBody(exchange));
            } else if (call.equals("addDevice")) {
                return addDevice(readBody(exchange));
            }
        }
        throw new NotFound();
    }

    private JsonObject getPosts(String countText) throws NotFound {
        int count;
        try {
            count = Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            throw new NotFound();
        }
        JsonArray result = new JsonArray();
        for (int i = 0; i < news.size() && i < count; i++) {
            result.add(news.get(i));
        }
        if (result.size() == 0) {
            return failure(NEWS_NOT_FOUND);
        }
        return success(result);
    }

    private JsonObject getShops() {
        if (shops.size() == 0) {
            return failure(SHOPS_NOT_FOUND);
        }
        return success(shops);
    }

    private JsonObject regUser(JsonObject body) {
        String email = text(body, "email");
        if (findByEmail(email) != null) {
            return failure(USER_EXIST);
        }
        User user = new User();
        user.id = nextId++;
        user.name = text(body, "name");
        user.email = email;
        user.phone = text(body, "phone");
        user.birthday = text(body, "birthday");
        user.cardNumber = text(body, "card_number");
        user.password = text(body, "password");
        users.add(user);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        return success(data);
    }

    /** mailAndPass is "email,codedPassword". */
    private JsonObject authUser(String mailAndPass) {
        int comma = mailAndPass.indexOf(',');
        if (comma >= 0) {
            User user = findByEmail(mailAndPass.substring(0, comma));
            if (user != null && user.password != null
                    && user.password.equals(mailAndPass.substring(comma + 1))) {
                return success(userData(user));
            }
        }
        return failure(USER_NOT_FOUND);
    }

    /** fioAndId is "fio,network,socialUserId"; an unknown network user is registered. */
    private JsonObject authSocialUser(String fioAndId) {
        int idComma = fioAndId.lastIndexOf(',');
        int networkComma = idComma > 0 ? fioAndId.lastIndexOf(',', idComma - 1) : -1;
        if (networkComma < 0) {
            return failure(USER_NOT_FOUND);
        }
        String fio = fioAndId.substring(0, networkComma);
        String network = fioAndId.substring(networkComma + 1, idComma);
        String socialId = fioAndId.substring(idComma + 1);
        for (User user : users) {
            if (network.equals(user.network) && socialId.equals(user.socialId)) {
                return success(userData(user));
            }
        }
        User user = new User();
        user.id = nextId++;
        user.name = fio;
        // The app's client table has NOT NULL e-mail and mobile columns.
        user.email = "";
        user.phone = "";
        user.cardNumber = "";
        user.network = network;
        user.socialId = socialId;
        users.add(user);
        return success(userData(user));
    }

    private JsonObject restoreUser(String email) {
        if (findByEmail(email) == null) {
            return failure(USER_NOT_FOUND);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "send");
        return success(data);
    }

    private JsonObject addDevice(JsonObject body) {
        devices.add(text(body, "device_id"));
        return result();
    }

    private JsonObject delDevice(String deviceId) {
        if (!devices.remove(deviceId)) {
            return failure(DEVICE_ID_NOT_FOUND);
        }
        return result();
    }

    private User findByEmail(String email) {
        for (User user : users) {
            if (user.email != null && user.email.equals(email)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userData(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("name", user.name);
        data.addProperty("email", user.email);
        data.addProperty("phone", user.phone);
        data.addProperty("card_number", user.cardNumber);
        return data;
    }

    private static JsonObject result() {
        JsonObject data = new JsonObject();
        data.addProperty("result", "success");
        return success(data);
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", OK);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject failure(int statusCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", statusCode);
        return answer;
    }

    private JsonObject readBody(HttpExchange exchange) {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), UTF_8), JsonObject.class);
        return body != null ? body : new JsonObject();
    }

    private static String text(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
