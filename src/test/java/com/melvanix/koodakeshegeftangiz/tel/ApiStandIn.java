/*
 * Starts an external Python API server once per test JVM, learns its port from the server's first
 * output line, and collects every later output line into a shared log. codes() scans that log for
 * the activation codes the server reports as sent. use() must run before each test, even when the
 * server is already up, because it also points ApiClient and the JVM's HTTP proxy at that port.
 * The other helpers drive Robolectric's main looper: waitUntil polls a condition with a time
 * limit, waitForCalls waits for OkHttp's dispatcher to drain, and tap/touch dispatch input and
 * then idle the looper.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvanix.koodakeshegeftangiz.tel.network.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the API stand-in of stubs/api once for the test JVM, points the app at it (and the JVM's
 * HTTP proxy, for the reachability check), and reads the codes it "sends".
 */
public final class ApiStandIn {

    /**
     * Zero means the server has not been started yet; once use() sets it, it keeps that value for
     * the JVM's life, so every later test class reuses the same process.
     */
    static int port;
    /**
     * Copy-on-write because the reader thread appends lines while test threads iterate over the
     * list in codes().
     */
    static final List<String> log = new CopyOnWriteArrayList<>();
    /** Whether the stand-in's log is also printed (the start command's console). */
    static boolean echo;

    /**
     * Synchronized so that two callers cannot both see port 0 and start two servers.
     */
    public static synchronized void use() throws Exception {
        if (port == 0) {
            // Passing "--port 0" lets the server pick a free port, which it reports on its first
            // line of output.
            Process server = new ProcessBuilder("python3", "stubs/api/api_server.py", "--port", "0").start();
            // Destroys the process when the JVM exits, so the server does not outlive the test
            // run.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            // The first line must read "listening on N"; for example, "listening on 40123" gives
            // 40123. Any other text throws NumberFormatException. A server that exits first gives
            // a null line and a NullPointerException, so setup fails at once.
            port = Integer.parseInt(out.readLine().replace("listening on ", ""));
            // Drains the rest of the output on its own thread, so log fills while the server
            // prints and the server's output pipe never fills up and stalls it.
            Thread reader = new Thread(() -> out.lines().forEach(line -> {
                log.add(line);
                if (echo) {
                    System.out.println("(api stand-in) " + line);
                }
            }));
            // A daemon thread, so a reader blocked on output does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }
        // Runs on every call, because a test may switch apiBaseUrl to an error path or a dead
        // port. Clearing retrofit alongside means the cached client is not kept with the old base
        // URL.
        ApiClient.apiBaseUrl = "http://localhost:" + port + "/";
        ApiClient.retrofit = null;
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The activation codes the stand-in has sent to phone (to any, for ""), oldest first. */
    public static List<String> codes(String phone) {
        // Rescans the whole log on each call. Every line that starts with "SMS to " plus phone
        // contributes its last space-separated word. It is a prefix match, so phone "" matches
        // every SMS line, and a short number also matches longer numbers that begin with it.
        List<String> codes = new ArrayList<>();
        for (String line : log) {
            if (line.startsWith("SMS to " + phone)) {
                codes.add(line.substring(line.lastIndexOf(' ') + 1));
            }
        }
        return codes;
    }

    /**
     * Returns only the first line of the response body. For an error status, getInputStream throws
     * IOException, so a failing call ends the test with that exception.
     */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiClient.apiBaseUrl + path).openConnection();
        // Enabling output makes HttpURLConnection send the written body as a POST.
        connection.setDoOutput(true);
        try (OutputStream body = connection.getOutputStream()) {
            body.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            return in.readLine();
        }
    }

    /** Signs phone up through the stand-in's own calls and gives the token. */
    public static String signUp(String phone) throws Exception {
        post("users/create", "{\"phoneNumber\":\"" + phone + "\"}");
        waitUntil(() -> !codes(phone).isEmpty());
        // Activates with the oldest code logged for this phone.
        String answer = post("users/activate", "{\"phoneNumber\":\"" + phone + "\",\"activationCode\":\"" + codes(phone).get(0) + "\"}");
        // Keeps the word characters after "token": in the reply. If the pattern does not match,
        // replaceAll returns the whole reply unchanged.
        return answer.replaceAll(".*\"token\": \"(\\w+)\".*", "$1");
    }

    /** Waits until the app's calls to the stand-in have all come back to the main looper. */
    public static void waitForCalls() throws InterruptedException {
        // The cast assumes Retrofit's call factory is an OkHttpClient, whose dispatcher tracks the
        // app's calls that are in flight.
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        // Zero running and zero queued means every response has been handed over. The callbacks
        // posted to the main looper run only when idle() follows.
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks view and runs the main looper, which also lets the next debounced click through. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on a row of list, down and up at its centre, as RecyclerItemClickListener sees it. */
    public static void touch(ViewGroup list, View row) {
        long now = SystemClock.uptimeMillis();
        // The row's centre in the list's coordinates. For example, left 0, width 300, top 100 and
        // height 80 give (150, 140).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down event, at the same point, so the listener sees a
        // tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, while the app's network calls come back. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A 15-second wall-clock limit. fail throws AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep gives background network threads time to finish, and idle() runs whatever
            // they posted to the main looper before the condition is checked again.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
