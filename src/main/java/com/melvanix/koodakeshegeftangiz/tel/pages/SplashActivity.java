/*
 * Shows the splash layout with a fade-in, then after splashDelay milliseconds opens BasicActivity
 * and closes itself.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.melvanix.koodakeshegeftangiz.tel.R;

public class SplashActivity extends AppCompatActivity {

	private final int splashDelay = 2000; // 2 seconds

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_in);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, BasicActivity.class);
				startActivity(intent);
				// finish() keeps the splash out of the back stack, so Back from BasicActivity does
				// not return here.
				finish();
	        }
		}, splashDelay);
	}

}
