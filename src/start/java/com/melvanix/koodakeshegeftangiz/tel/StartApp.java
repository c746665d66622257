package com.melvanix.koodakeshegeftangiz.tel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.pages.WelcomeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric at the manifest's launcher activity, with the API stand-in
 * running, and prints each screen it reaches. Commands come one a line on standard input:
 * tap ID, type ID TEXT (TEXT "sms" is the last code the stand-in sent), wait SECONDS, back.
 * Without any, it walks the welcome pages to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiStandIn.use();
        ApiStandIn.echo = true;
        screens.add(Robolectric.buildActivity(WelcomeActivity.class).setup());
        settle(1);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        List<String> commands = new ArrayList<>();
        for (String line; (line = in.readLine()) != null; ) {
            commands.add(line.trim());
        }
        if (commands.isEmpty()) {
            commands = List.of("tap btn_next", "tap btn_next", "wait 2");
        }
        for (String command : commands) {
            System.out.println("> " + command);
            String[] words = command.split(" ", 3);
            switch (words[0]) {
                case "tap":
                    ApiStandIn.tap(find(words[1]));
                    break;
                case "type":
                    ((EditText) find(words[1])).setText(words[2].equals("sms") ? lastCode() : words[2]);
                    break;
                case "wait":
                    settle(Integer.parseInt(words[1]));
                    break;
                case "back":
                    top().get().onBackPressed();
                    break;
                default:
                    System.out.println("commands: tap ID, type ID TEXT, wait SECONDS, back");
            }
            settle(0);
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
        return sent.get(sent.size() - 1);
    }

    View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(id) != null) {
            return dialog.getWindow().getDecorView().findViewById(id);
        }
        return top().get().findViewById(id);
    }

    /** Lets the clock run for seconds (at least a frame), following the screens the app opens and closes. */
    void settle(int seconds) throws Exception {
        for (int step = 0; step <= seconds * 10; step++) {
            ApiStandIn.waitForCalls();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() == null) {
                System.out.println("(opens outside the app: " + started + ")");
                continue;
            }
            top().pause().stop();
            screens.add(Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
            settle(0);
        }
        ActivityController<? extends Activity> shown = screens.isEmpty() ? null : top();
        screens.removeIf(screen -> screen.get().isFinishing());
        if (!screens.isEmpty() && top() != shown) {
            top().restart().resume();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    void print() {
        System.out.println("== " + top().get().getClass().getSimpleName());
        show(top().get().getWindow().getDecorView(), "  ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog");
            show(dialog.getWindow().getDecorView(), "    ");
        }
    }

    void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || !id.isEmpty())) {
            System.out.println(indent + id + ((TextView) view).getText());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + id + "(image)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
