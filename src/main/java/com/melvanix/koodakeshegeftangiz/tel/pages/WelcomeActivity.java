/*
 * Runs a first-launch introduction of two slides in a ViewPager, with a row of dots and next/skip
 * buttons, then hands over to SplashActivity. onCreate initializes CharkhoneSdkApp, checks
 * FirstLaunchPrefs and, when this is not the first launch, goes straight to finishWelcome.
 * pageChangeListener keeps the dots and the button label in step with the page shown. Pressing
 * next on the last slide, or pressing skip, ends in finishWelcome, which records that the
 * introduction was seen.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.other.FirstLaunchPrefs;
import com.melvanix.koodakeshegeftangiz.tel.video.LayoutPagerAdapter;

import net.jhoobin.jhub.CharkhoneSdkApp;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LayoutPagerAdapter pagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dotViews;
    private int[] layouts;
    private Button skipButton, nextButton;
    private FirstLaunchPrefs prefManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // getSecrets passes the R.array.secrets string array to the SDK. This runs before the
        // first-launch check, so it happens on every launch.
        CharkhoneSdkApp.initSdk(getApplicationContext(), getSecrets());


        prefManager = new FirstLaunchPrefs(this);

        // On later launches the slides are skipped: finishWelcome stores false again and opens
        // SplashActivity.
        if (!prefManager.isFirstTimeLaunch()) {
            finishWelcome();
            finish();
        }

        // The system UI flags here and the status bar colour set later apply only on API 21 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lay out the content behind the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }


        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);


        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2
        };

        // adding bottom dots
        addDots(0);

        // making notification bar transparent
        makeStatusBarTransparent();

        // The same layouts array sets the number of dots in addDots and the last-page tests in
        // pageChangeListener and the next button.
        pagerAdapter = new LayoutPagerAdapter(getApplicationContext(), layouts);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setVisibility(View.INVISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWelcome();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // past the last page the welcome screen is finished
                int current = getItem(+1);
                // With two slides, on page 0 current is 1, which is below 2, so the pager moves
                // on; on page 1 current is 2, so finishWelcome runs.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    finishWelcome();
                }
            }
        });
    }

    /**
     * Reads the string array resource that is passed to CharkhoneSdkApp.initSdk.
     */
    public String[] getSecrets() {
        return getResources().getStringArray(R.array.secrets);
    }

    /**
     * Rebuilds every dot on each call: it clears dotsLayout, adds one size-35 bullet per slide,
     * then gives the dot at currentPage the active colour. Both colour arrays are indexed by
     * currentPage, so each needs at least layouts.length entries.
     */
    private void addDots(int currentPage) {
        dotViews = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dotViews[i]);
        }

        // Guards the final index when layouts is empty.
        if (dotViews.length > 0)
            dotViews[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the current page plus an offset, e.g. getItem(+1) on page 0 gives 1; the result is
     * not limited to the page count.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Only onPageSelected(int position) does work: it redraws the dots and sets the button labels
     * for that position. The other two overrides are empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dots are redrawn on every page change, whether it comes from a swipe or from the
            // next button calling setCurrentItem.
            addDots(position);
            // switching the next button text between next and start
            if (position == layouts.length - 1) {
                // last page
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The flag is written before SplashActivity opens, so later launches skip the slides even if
     * the user leaves during the splash.
     */
    private void finishWelcome() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
        finish();
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
