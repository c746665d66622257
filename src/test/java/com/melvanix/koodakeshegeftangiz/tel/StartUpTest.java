/*
 * Checks app start-up under Robolectric: the application class, the welcome pages on first launch,
 * the jump to SplashActivity on later launches, the splash timer that opens BasicActivity, and
 * MainActivity's fade transitions. Each test builds its own activity. Log lines written by the
 * stub Fabric.with and CharkhoneSdkApp.initSdk show that start-up called them.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SplashActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.WelcomeActivity;

import com.melvanix.koodakeshegeftangiz.tel.other.FirstLaunchPrefs;
import com.melvanix.koodakeshegeftangiz.tel.other.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpRunsThroughMyAppAndTheStandIns() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Robolectric creates the manifest's application before the test body runs, so the Fabric
        // tag must already hold the line written by the stub Fabric.with.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
        Robolectric.setupActivity(WelcomeActivity.class);
        // get(0) throws if initSdk never logged, which turns a missing call into a test error.
        assertTrue(ShadowLog.getLogsForTag("CharkhoneSdkApp").get(0).msg.contains("stand-in"));
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        // Clearing the first-launch flag before setup makes WelcomeActivity forward to
        // SplashActivity and finish during setup.
        new FirstLaunchPrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Time on the paused main looper only moves through idleFor: nothing has started at 1900
        // ms, and BasicActivity has started after 100 ms more (2000 in total), which pins the
        // delay to that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(BasicActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityFadesIn() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(main).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void firstLaunchPagesThroughWelcomeToSplash() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        // Two dots mean two pages, so one Next click reaches the last page, where Next shows the
        // start label and Skip is hidden.
        assertEquals(2, dots.getChildCount());
        Button next = welcome.findViewById(R.id.btn_next);
        next.performClick();
        // Idling the main looper lets the posted page-change work update the buttons before they
        // are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(welcome.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        // On the last page Next opens SplashActivity instead of turning a page.
        next.performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
