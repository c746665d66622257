/*
 * Shows the activity_main layout when created and swaps the default window transition for the
 * fade_in and fade_out animations.
 */
package com.melvanix.koodakeshegeftangiz.tel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
