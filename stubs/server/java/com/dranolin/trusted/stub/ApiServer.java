/*
 * A stand-in for the app's API server, which can't be had here. It answers the endpoints of
 * com.dranolin.trusted.network.ApiService with the same paths, form fields and JSON names, keeping
 * users, balances, bets, deposits and withdrawals in memory while it runs, seeded from a small JSON
 * data file (markets, game rates, help, support settings, users and, optionally, settled bets).
 * Every answer is computed from that state and the request. Not part of the app: plain Java,
 * com.sun.net.httpserver and Gson.
 *
 * By hand: java com.dranolin.trusted.stub.ApiServer [port, default 8080] [data file, default
 * stubs/server/data.json]. In tests: ApiServer.start(0, dataFile), then port() and stop().
 */
package com.dranolin.trusted.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject seed;
    private final List<Map<String, String>> users = new ArrayList<>();
    private final List<Map<String, String>> bets = new ArrayList<>();
    /** Newest first, keyed by the user's player_key. */
    private final Map<String, List<Map<String, String>>> deposits = new HashMap<>();
    private final Map<String, List<Map<String, String>>> withdrawals = new HashMap<>();

    private ApiServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(strings(user.getAsJsonObject()));
        }
        if (seed.has("bets")) {
            for (JsonElement bet : seed.getAsJsonArray("bets")) {
                bets.add(strings(bet.getAsJsonObject()));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port, Path dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        ApiServer apiServer = start(port, dataFile);
        System.out.println("ApiServer listening on http://localhost:" + apiServer.port() + "/ with " + dataFile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form;
            try (InputStream in = exchange.getRequestBody()) {
                form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            Object answer;
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath().replaceFirst("^/", ""), form);
            }
            byte[] body = answer == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                    : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer for one endpoint, or null for an unknown path. */
    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "login": return login(form);
            case "register": return register(form);
            case "contact_support": return seed.getAsJsonObject("support");
            case "live_results": return liveResults();
            case "user_data": return userData(form);
            case "current_time": {
                LocalTime now = LocalTime.now();
                Map<String, Integer> time = new LinkedHashMap<>();
                time.put("hour", now.getHour());
                time.put("minute", now.getMinute());
                time.put("seconds", now.getSecond());
                return time;
            }
            case "place_bet": return placeBet(form);
            case "played_matches": return playedMatches(form, false);
            case "win_history": return playedMatches(form, true);
            case "game_rates": return withData(new Object[]{seed.getAsJsonObject("game_rates")});
            case "help": return withData(seed.getAsJsonArray("help"));
            case "deposits": return listOf(deposits, form);
            case "add_deposit": return addDeposit(form);
            case "withdrawals": return listOf(withdrawals, form);
            case "withdraw": return withdraw(form);
            default: return null;
        }
    }

    private Object login(Map<String, String> form) {
        for (Map<String, String> user : users) {
            if (user.get("mobile").equals(field(form, "mobile")) && user.get("password").equals(field(form, "password"))) {
                Map<String, String> answer = reply("true", "Login successful");
                answer.put("player_key", user.get("player_key"));
                answer.put("type", "user");
                return answer;
            }
        }
        return reply("false", "Invalid mobile or password");
    }

    private Object register(Map<String, String> form) {
        String mobile = field(form, "mobile");
        if (field(form, "name").isEmpty() || mobile.isEmpty() || field(form, "password").isEmpty()) {
            return reply("false", "Name, mobile and password are required");
        }
        for (Map<String, String> user : users) {
            if (user.get("mobile").equals(mobile)) {
                return reply("false", "Mobile number already registered");
            }
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("name", field(form, "name"));
        user.put("mobile", mobile);
        user.put("password", field(form, "password"));
        user.put("player_id", String.valueOf(100001 + users.size()));
        user.put("player_key", UUID.randomUUID().toString());
        user.put("balance", "0");
        users.add(user);
        return reply("true", "Registration successful");
    }

    private Object liveResults() {
        List<Map<String, String>> results = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject();
            Map<String, String> result = new LinkedHashMap<>();
            result.put("id", market.get("id").getAsString());
            result.put("market_id", market.get("market_id").getAsString());
            result.put("market_name", market.get("market_name").getAsString());
            result.put("marketOpeningTime", market.get("open_time").getAsString());
            result.put("marketClosingTime", market.get("close_time").getAsString());
            result.put("market_result", market.get("result").getAsString());
            result.put("result_update_date", orNow("", "dd/MM/yyyy"));
            result.put("isMarketDisable", market.get("disabled").getAsString());
            results.add(result);
        }
        return results;
    }

    private Object userData(Map<String, String> form) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            return reply("false", "Unknown user");
        }
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : new String[]{"name", "mobile", "player_id", "password", "balance"}) {
            data.put(key, user.get(key));
        }
        Map<String, Object> answer = new LinkedHashMap<>(reply("true", ""));
        answer.put("data", data);
        return answer;
    }

    private Object placeBet(Map<String, String> form) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            return reply("false", "Unknown user");
        }
        int points = points(field(form, "bet_amount"));
        Map<String, String> refusal = debit(user, points);
        if (refusal != null) {
            return refusal;
        }
        Map<String, String> bet = new LinkedHashMap<>();
        bet.put("id", String.valueOf(bets.size() + 1));
        bet.put("user_uniId", user.get("player_id"));
        bet.put("betting_user", user.get("mobile"));
        bet.put("user_name", user.get("name"));
        bet.put("bet_digit", field(form, "bet_digit"));
        bet.put("bet_amount", String.valueOf(points));
        bet.put("remaining_balance", user.get("balance"));
        bet.put("play_type", field(form, "play_type"));
        bet.put("bet_time", orNow(field(form, "bet_time"), "hh:mm a"));
        bet.put("bet_date", orNow(field(form, "bet_date"), "dd/MM/yyyy"));
        bet.put("market_name", field(form, "market_name"));
        bet.put("bet_status", "pending");
        bet.put("market_bet_type", field(form, "session"));
        bets.add(bet);
        return reply("true", "Bet placed successfully");
    }

    /** The user's bets, filtered by the market, play type and date sent; only wins when wins is set. */
    private Object playedMatches(Map<String, String> form, boolean wins) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            return reply("false", "Unknown user");
        }
        List<Map<String, String>> matches = new ArrayList<>();
        for (Map<String, String> bet : bets) {
            if (bet.get("user_uniId").equals(user.get("player_id"))
                    && matches(form, bet, "market_name") && matches(form, bet, "play_type") && matches(form, bet, "bet_date")
                    && (!wins || bet.get("bet_status").equalsIgnoreCase("win"))) {
                matches.add(bet);
            }
        }
        return withData(matches);
    }

    private Object addDeposit(Map<String, String> form) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            user = findUser(field(form, "mobile"));
        }
        if (user == null) {
            return reply("false", "Unknown user");
        }
        Map<String, String> deposit = new LinkedHashMap<>();
        deposit.put("date", orNow(field(form, "date"), "dd/MM/yyyy"));
        deposit.put("time", orNow(field(form, "time"), "hh:mm a"));
        deposit.put("amount", field(form, "amount"));
        deposit.put("status", field(form, "status").isEmpty() ? "processing" : field(form, "status"));
        deposits.computeIfAbsent(user.get("player_key"), key -> new ArrayList<>()).add(0, deposit);
        return reply("true", "Deposit request submitted");
    }

    private Object withdraw(Map<String, String> form) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            return reply("false", "Unknown user");
        }
        int points = points(field(form, "points"));
        Map<String, String> refusal = debit(user, points);
        if (refusal != null) {
            return refusal;
        }
        Map<String, String> withdrawal = new LinkedHashMap<>();
        withdrawal.put("date", orNow(field(form, "date"), "dd/MM/yyyy"));
        withdrawal.put("time", orNow(field(form, "time"), "hh:mm a"));
        withdrawal.put("points", String.valueOf(points));
        withdrawal.put("method", field(form, "method"));
        withdrawal.put("account", field(form, "account"));
        withdrawal.put("status", field(form, "status").isEmpty() ? "processing" : field(form, "status"));
        withdrawals.computeIfAbsent(user.get("player_key"), key -> new ArrayList<>()).add(0, withdrawal);
        return reply("true", "Withdrawal request submitted");
    }

    /** Takes the points from the user's balance; the refusal, or null when they were taken. */
    private static Map<String, String> debit(Map<String, String> user, int points) {
        if (points <= 0) {
            return reply("false", "Invalid points");
        }
        int balance = Integer.parseInt(user.get("balance"));
        if (points > balance) {
            return reply("false", "Insufficient balance");
        }
        user.put("balance", String.valueOf(balance - points));
        return null;
    }

    /** A user's deposits or withdrawals, found by "user" and else by "mobile". */
    private Object listOf(Map<String, List<Map<String, String>>> records, Map<String, String> form) {
        Map<String, String> user = findUser(field(form, "user"));
        if (user == null) {
            user = findUser(field(form, "mobile"));
        }
        if (user == null) {
            return reply("false", "Unknown user");
        }
        return withData(records.getOrDefault(user.get("player_key"), new ArrayList<>()));
    }

    /** The user whose player_key, or else whose mobile, is the given text; null if none. */
    private Map<String, String> findUser(String keyOrMobile) {
        for (Map<String, String> user : users) {
            if (user.get("player_key").equals(keyOrMobile)) {
                return user;
            }
        }
        for (Map<String, String> user : users) {
            if (user.get("mobile").equals(keyOrMobile)) {
                return user;
            }
        }
        return null;
    }

    private static boolean matches(Map<String, String> form, Map<String, String> bet, String key) {
        return field(form, key).isEmpty() || field(form, key).equals(bet.get(key));
    }

    /** The points as a number, or 0 when the text is not an integer. */
    private static int points(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> reply(String status, String msg) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private static Object withData(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>(reply("true", ""));
        answer.put("data", data);
        return answer;
    }

    private static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    private static String orNow(String value, String pattern) {
        return value.isEmpty() ? new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()) : value;
    }

    private static Map<String, String> strings(JsonObject object) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getAsString());
        }
        return map;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
