/*
 * Gives every app test a freshly seeded local API server and a set of Robolectric helpers for
 * driving screens. Before each test, startServer reads the JSON seed and replaces its markets. It
 * appends the test user, sets a single bet, writes the result to a temp file and starts ApiServer
 * on a free port; the app finds that server through the trusted.api.url system property.
 * serverErrors can later point that property at a server that always fails, and stopServer shuts
 * down both servers. The wait helpers idle the main looper over and over with short sleeps, so
 * replies from network threads reach the UI before assertions run.
 */
package com.dranolin.trusted;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranolin.trusted.stub.ApiServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh API stand-in, seeded from stubs/server/data.json with markets whose
 * times suit the tests (open: 23:59/23:59, close session only: 00:00/23:59, closed: 00:00/00:00,
 * disabled), the demo user, a test user with 500 points and one settled winning bet of his.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Login of the test user appended to the seed in startServer; most tests store these same
     * three values through loggedIn.
     */
    public static final String MOBILE = "9111111111";
    public static final String PASSWORD = "pass123";
    public static final String KEY = "test-key-1";

    /**
     * Started anew before each test and stopped after it, so bets placed in one test never carry
     * over into the next.
     */
    protected ApiServer server;
    /**
     * Set only when a test calls serverErrors and null otherwise, which is why stopServer checks
     * it.
     */
    private HttpServer errorServer;

    @Before
    public void startServer() throws Exception {
        // The markets' cut-offs are 23:59: wait past midnight rather than run in the last minute.
        while (LocalTime.now().isAfter(LocalTime.of(23, 58, 30))) {
            // Sleeps one second at a time until the clock wraps, so 23:58:45 waits about 75
            // seconds, until 00:00:00 is no longer after 23:58:30.
            Thread.sleep(1000);
        }
        JsonObject seed;
        // The path is relative, so tests must run with the module directory as the working
        // directory.
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        // Replaces whatever markets the seed file holds with these four, whose times work for any
        // run that starts before 23:58:30.
        JsonArray markets = new JsonArray();
        markets.add(market("1", "Open Market", "23:59", "23:59", "***-**-***", false));
        markets.add(market("2", "Close Market", "00:00", "23:59", "123-6*-***", false));
        markets.add(market("3", "Closed Market", "00:00", "00:00", "123-68-459", false));
        markets.add(market("4", "Disabled Market", "23:59", "23:59", "***-**-***", true));
        seed.add("markets", markets);
        // Appended to the seed's users rather than replacing them; player_id 100002 ties this user
        // to the bet below through user_uniId.
        seed.getAsJsonArray("users").add(new Gson().fromJson("{\"name\":\"Test User\",\"mobile\":\"" + MOBILE
                + "\",\"password\":\"" + PASSWORD + "\",\"player_id\":\"100002\",\"player_key\":\"" + KEY
                + "\",\"balance\":\"500\"}", JsonObject.class));
        // Overwrites any bets in the seed, so the test user starts with exactly one bet, a settled
        // win on Closed Market.
        seed.add("bets", new Gson().fromJson("[{\"id\":\"1\",\"user_uniId\":\"100002\",\"betting_user\":\"" + MOBILE
                + "\",\"user_name\":\"Test User\",\"bet_digit\":\"5\",\"bet_amount\":\"10\",\"remaining_balance\":\"500\","
                + "\"play_type\":\"Single Digit\",\"bet_time\":\"10:00 AM\",\"bet_date\":\"01/12/2026\","
                + "\"market_name\":\"Closed Market\",\"bet_status\":\"win\",\"market_bet_type\":\"Open\"}]", JsonArray.class));
        // The seed file is only read; the server is given this temporary copy of the edited data.
        Path data = Files.createTempFile("trusted-data", ".json");
        Files.writeString(data, seed.toString());
        // Port 0 lets the server take any free port, which port() then reports for the URL.
        server = ApiServer.start(0, data);
        // Screens are built after this in each test, so their requests go to this server; the
        // trailing slash is part of the base URL.
        System.setProperty("trusted.api.url", "http://localhost:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        if (errorServer != null) {
            errorServer.stop(0);
        }
    }

    /** Points the app at a server that answers every request with HTTP 500; returns its request count. */
    protected AtomicInteger serverErrors() throws IOException {
        // Counts every request the failing server receives, so a test can assert that the app does
        // not keep retrying.
        AtomicInteger requests = new AtomicInteger();
        // Bound to the loopback address on a free port, with backlog 0 for the system default.
        errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorServer.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errorServer.start();
        // Overrides the URL from startServer, so only requests made after this call reach the
        // failing server.
        System.setProperty("trusted.api.url", "http://localhost:" + errorServer.getAddress().getPort() + "/");
        return requests;
    }

    /**
     * Builds one market in the seed's shape. Every value is a string except disabled, and
     * market_id is the id prefixed with M, so id 3 gives M3.
     */
    private static JsonObject market(String id, String name, String open, String close, String result, boolean disabled) {
        JsonObject market = new JsonObject();
        market.addProperty("id", id);
        market.addProperty("market_id", "M" + id);
        market.addProperty("market_name", name);
        market.addProperty("open_time", open);
        market.addProperty("close_time", close);
        market.addProperty("result", result);
        market.addProperty("disabled", disabled);
        return market;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        // A private file named after the package; loggedIn writes here so the screens under test
        // find a stored login.
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Stores the login that LoginRegister and Splash store, plus Splash's support settings. */
    protected static void loggedIn(String mobile, String password, String key) {
        // commit rather than apply writes synchronously, so the values are in place before the
        // activity under test is built.
        prefs().edit().putString("mobile", mobile).putString("password", password).putString("player_key", key)
                .putString("supportNumber", "9000000001").putString("upi_id", "demo@upi")
                .putString("minimum_deposit", "100").putString("minimum_withdrawal", "500")
                .putString("withdraw_timing", "10:00 AM to 6:00 PM").commit();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, because replies arrive over real sockets and not on Robolectric's
        // paused clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check so that callbacks posted by network threads run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true on
            // the last pass still passes.
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            // The 20 ms pause lets network threads make progress between looper runs.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for that many milliseconds, letting replies arrive. */
    protected static void settle(long millis) throws InterruptedException {
        // Unlike waitFor there is no condition: it always runs for the full time, which lets a
        // test show that nothing more happens, such as a retried request.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent waitForStart(Activity activity) throws InterruptedException {
        // One-element array because the lambda can only write through an effectively final
        // reference; it keeps the intent that made the condition true.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is captured on the same pass
        // that sees it.
        waitFor("an activity start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static void layOut(RecyclerView list) {
        // A RecyclerView creates and binds no rows until it is measured and laid out, so this
        // gives it a fixed 1080x1920 frame in exact mode.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing that text and returns the intent it starts. */
    protected static Intent clickText(Activity screen, String label) {
        // Throws NullPointerException if no TextView shows exactly that label; the returned intent
        // is null if the click starts nothing.
        findText(screen.getWindow().getDecorView(), label).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the label, or null when none does.
     */
    private static View findText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
