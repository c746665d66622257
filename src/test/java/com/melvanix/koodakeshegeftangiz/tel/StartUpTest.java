package com.melvanix.koodakeshegeftangiz.tel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvanix.koodakeshegeftangiz.tel.pages.BasicActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.SplashActivity;
import com.melvanix.koodakeshegeftangiz.tel.pages.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstLaunchPagesThroughWelcomeToSplash() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        assertEquals(2, dots.getChildCount());
        Button next = welcome.findViewById(R.id.btn_next);
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(welcome.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
