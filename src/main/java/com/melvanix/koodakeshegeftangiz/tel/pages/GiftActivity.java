/*
 * Shows the static gift layout with a fade transition and nothing else.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melvanix.koodakeshegeftangiz.tel.R;

public class GiftActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        // fade_in animates this screen and fade_out animates the one it covers.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
