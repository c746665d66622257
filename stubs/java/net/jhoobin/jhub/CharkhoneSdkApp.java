package net.jhoobin.jhub;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the store SDK (not served): initSdk only keeps the context and the app's secrets.
 * No purchase or subscription is ever granted through it.
 */
public class CharkhoneSdkApp {

    private static Context context;
    private static String[] secrets;

    public static void initSdk(Context appContext, String[] appSecrets) {
        context = appContext;
        secrets = appSecrets;
        Log.i("CharkhoneSdkApp", "store SDK stand-in: initialised with " + appSecrets.length + " secret(s)");
    }
}
