/*
 * Keeps a single first-launch flag in a preferences file, written with setFirstTimeLaunch and read
 * back with isFirstTimeLaunch.
 */
package com.melvanix.koodakeshegeftangiz.tel.other;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstLaunchPrefs {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int prefsMode = 0;

    public FirstLaunchPrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("charkhoneh-welcome",prefsMode);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean b){
        editor.putBoolean("IsFirstTimeLaunch",b);
        editor.commit();
    }

    public boolean isFirstTimeLaunch(){
        // Returns true until a value has been stored, so a fresh install counts as a first launch.
        return prefs.getBoolean("IsFirstTimeLaunch",true);
    }
}
