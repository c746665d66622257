/*
 * Runs the app inside a Robolectric JUnit test launched from main and drives it from a script of
 * commands. run sets up ApiStandIn, routes AsyncTask work to asyncTasks and wraps the JVM's
 * ProxySelector before building WelcomeActivity, so the first screen already goes through them.
 * After each command, settle advances the paused main looper in 100 ms steps, runs queued work and
 * follows activities opening and closing, then print lists what is visible. screens acts as a
 * stack whose last entry is the shown screen; find, tap, dialogs, frame and print all work on it.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvanix.koodakeshegeftangiz.tel.pages.WelcomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Starts the app under Robolectric at the manifest's launcher activity, with the API stand-in
 * running, and prints each screen it reaches. Commands come one a line on standard input:
 * tap ID [N] (the Nth view with that id on screen), type ID TEXT (TEXT "sms" is the last code the
 * stand-in sent), wait SECONDS, back, network off|on. Without any, it walks the welcome pages to
 * the home screen. It also plays the media player's part: a video given to the shown screen's
 * VideoView is ready at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Open screens in launch order; settle appends started activities and drops finishing ones.
     */
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** Background work of the app's AsyncTasks, run to its end at each step of the clock. */
    final PausedExecutorService asyncTasks = new PausedExecutorService();
    /**
     * The prepared listener frame fired last, compared by identity.
     */
    MediaPlayer.OnPreparedListener played;
    /**
     * The NetworkInfo active at start, kept so "network on" can restore it after "off" set null.
     */
    NetworkInfo connection;
    /**
     * Read by the proxy selector for every connection, so a switch applies from the next call on.
     */
    boolean offline;

    public static void main(String[] args) {
        // Set before runClasses, since Robolectric reads its properties when its runner starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Failures are printed first; the exit status is 1 on failure and 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiStandIn.use();
        ApiStandIn.echo = true;
        // AsyncTask background work now waits in asyncTasks and runs only at settle's steps.
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
        // Passes the selector in force now, so online connections keep the JVM's earlier routing.
        connectTo(ProxySelector.getDefault());
        screens.add(Robolectric.buildActivity(WelcomeActivity.class).setup());
        // Gives the first screen 1.3 s to load before it is printed.
        settle(1);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        List<String> commands = new ArrayList<>();
        // Standard input is read to its end before any command runs, so commands form a script
        // rather than a live session.
        for (String line; (line = in.readLine()) != null; ) {
            commands.add(line.trim());
        }
        if (commands.isEmpty()) {
            commands = List.of("tap btn_next", "tap btn_next", "wait 2");
        }
        for (String command : commands) {
            System.out.println("> " + command);
            // A limit of 3 keeps spaces in typed text: "type note two words" gives words[2] = "two
            // words".
            String[] words = command.split(" ", 3);
            switch (words[0]) {
                case "tap":
                    // N defaults to 1; a non-numeric N throws and ends the run as a failure.
                    tap(find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
                    break;
                // Only the first matching view is typed into, and a view that is not an EditText
                // fails the cast.
                case "type":
                    ((EditText) find(words[1], 1)).setText(words[2].equals("sms") ? lastCode() : words[2]);
                    break;
                case "wait":
                    settle(Integer.parseInt(words[1]));
                    break;
                case "back":
                    // Finishing is picked up by settle below, which removes the screen and resumes
                    // the one under it.
                    top().get().onBackPressed();
                    break;
                case "network":
                    offline = words[1].equals("off");
                    // Both sides change together: the app sees no active network, and offline
                    // sends its sockets to the dead port.
                    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(offline ? null : connection);
                    break;
                default:
                    // An unknown word only prints this usage; the loop still settles and prints
                    // the screen.
                    System.out.println("commands: tap ID [N], type ID TEXT, wait SECONDS, back, network off|on");
            }
            // Waits 0.3 s after every command, so screens opened and calls started are followed
            // before printing.
            settle(0);
            // The list empties once the last screen has finished, and returning ends the test as
            // passed.
            if (screens.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            print();
        }
    }

    ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    String lastCode() {
        List<String> sent = ApiStandIn.codes("");
        // Throws when nothing has been sent yet, since the list is then empty.
        return sent.get(sent.size() - 1);
    }

    /**
     * The device's connection: while offline, connections (the app's calls) go to a port where
     * nothing listens, as to a network that is down; else they go as the JVM's proxy settings say.
     */
    void connectTo(ProxySelector online) throws Exception {
        // Read before anything changes it, so "network on" can restore it.
        connection = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int closedPort;
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Proxy down = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort));
        // Installed as the JVM default, so connections that use the default ProxySelector pass
        // through it.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return offline ? List.of(down) : online.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException failure) {
            }
        });
    }

    /** The nth view (from 1) with that id on screen: in a dialog of the shown screen if one has it. */
    View find(String idName, int n) {
        // An unknown name gives 0, which no view id equals, so the lookup ends in the exception
        // below.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        // Dialog matches win: once a dialog has the id, views with the same id on the screen
        // beneath are never counted toward n.
        for (Dialog dialog : dialogs()) {
            onScreen(dialog.getWindow().getDecorView(), found);
        }
        found.removeIf(view -> view.getId() != id);
        if (found.isEmpty()) {
            onScreen(top().get().getWindow().getDecorView(), found);
            found.removeIf(view -> view.getId() != id);
        }
        // n counts in onScreen's depth-first order, with a parent before its children and children
        // taken by index.
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + idName + " " + n + " on screen");
        }
        return found.get(n - 1);
    }

    /**
     * A click, or, for a view with no click listener of its own in a row of a list, a finger tap
     * on that row.
     */
    void tap(View view) {
        View row = view;
        // Climbs to the ancestor whose parent is a RecyclerView, or to the root when the view is
        // not in a list.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // A view with its own listener is clicked even inside a row, so buttons in rows keep their
        // handlers.
        if (!view.hasOnClickListeners() && row.getParent() instanceof RecyclerView) {
            ApiStandIn.touch((RecyclerView) row.getParent(), row);
        } else {
            ApiStandIn.tap(view);
        }
    }

    /** The dialogs shown over the shown screen. */
    List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // Dialogs dismissed since being shown can still be in this list, so isShowing is checked
        // as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // Unwraps theme and other wrappers to reach the Activity that owns the dialog.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top().get()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * A frame of the shown screen, which nothing draws under Robolectric: scrolling views move on,
     * and, in the media player's part, a video given to a VideoView with a new prepared listener
     * is ready.
     */
    void frame() {
        for (View view : onScreen(top().get().getWindow().getDecorView(), new ArrayList<>())) {
            // Advances Scroller-driven scrolling, which would otherwise move only while drawing.
            view.computeScroll();
            if (view instanceof VideoView) {
                ShadowVideoView player = shadowOf((VideoView) view);
                // played holds the last listener fired, so the same one never fires twice, while a
                // newly set one fires on the next frame.
                if (player.getVideoURIString() != null && player.getOnPreparedListener() != null
                        && player.getOnPreparedListener() != played) {
                    played = player.getOnPreparedListener();
                    System.out.println("(video plays " + player.getVideoURIString() + ")");
                    played.onPrepared(null);
                }
            }
        }
    }

    /**
     * Lets the clock run for seconds and 0.3 s more (for animations to end), following the screens
     * the app opens and closes.
     */
    void settle(int seconds) throws Exception {
        // Each step is 100 ms: seconds 0 runs steps 0 to 2 (0.3 s), and seconds 2 runs 23 steps
        // (2.3 s).
        for (int step = 0; step <= seconds * 10 + 2; step++) {
            ApiStandIn.waitForCalls();
            // runAll returns how many tasks it ran. Idling the main looper between rounds delivers
            // results, and tasks those results start run in the same step.
            while (asyncTasks.runAll() > 0) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Advances the paused main looper's clock, running the posts and animations due within
            // the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time also passes, since threads outside the main looper do not follow its
            // clock.
            Thread.sleep(10);
            if (!screens.isEmpty()) {
                frame();
            }
        }
        Intent started;
        // Activities started during the steps are queued by the shadow application and taken here
        // in start order.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component, such as one opening a browser, is only reported.
            if (started.getComponent() == null) {
                System.out.println("(opens outside the app: " + started + ")");
                continue;
            }
            // The covered screen is paused and stopped, as Android does when another activity
            // opens over it.
            top().pause().stop();
            screens.add(Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
            // Recursion gives the new screen 0.3 s and follows any screen it opens in turn.
            settle(0);
        }
        // Compared below to tell whether removing finished screens uncovered an older one.
        ActivityController<? extends Activity> shown = screens.isEmpty() ? null : top();
        screens.removeIf(screen -> screen.get().isFinishing());
        if (!screens.isEmpty() && top() != shown) {
            // The uncovered screen goes through restart and resume, like one returned to after
            // being stopped.
            top().restart().resume();
        }
        // Only the latest toast is printed; resetting keeps it from being printed again after the
        // next step.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /**
     * Prints the shown screen's class name and visible views, then each of its dialogs indented
     * one level deeper.
     */
    void print() {
        System.out.println("== " + top().get().getClass().getSimpleName());
        show(top().get().getWindow().getDecorView(), "  ");
        for (Dialog dialog : dialogs()) {
            System.out.println("  -- dialog");
            show(dialog.getWindow().getDecorView(), "    ");
        }
    }

    void show(View root, String indent) {
        for (View view : onScreen(root, new ArrayList<>())) {
            // Only app resource ids, whose top byte is 0x7f (0x7f0a0012 >>> 24 = 0x7f), get a
            // name; framework and generated ids would not resolve.
            String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                    ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
            // TextViews, buttons included, print their text when they have text or an app id;
            // ImageViews print only when they carry an app id.
            if (view instanceof TextView && (((TextView) view).getText().length() > 0 || !id.isEmpty())) {
                System.out.println(indent + id + ((TextView) view).getText());
            } else if (view instanceof ImageView && !id.isEmpty()) {
                System.out.println(indent + id + "(image)");
            }
        }
    }

    /** Adds view and what of it is on screen (shown, and within its parent's scrolled area) to out. */
    List<View> onScreen(View view, List<View> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree; the root itself
        // gets no bounds check.
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    // This is the child's position in the parent's visible area. With the parent
                    // scrolled 300 and the child's top at 200, top is -100.
                    int left = child.getLeft() - group.getScrollX(), top = child.getTop() - group.getScrollY();
                    // Edges are strict: that child, 80 high, ends at -20 and is left out, and a
                    // child just touching an edge is off screen too.
                    if (left < group.getWidth() && left + child.getWidth() > 0
                            && top < group.getHeight() && top + child.getHeight() > 0) {
                        onScreen(child, out);
                    }
                }
            }
        }
        return out;
    }
}
