package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the crash-reporting host (not served): it takes the kits and starts none;
 * no crash report leaves the device.
 */
public class Fabric {

    /**
     * Fabric.with itself initializes each given kit.
     */
    public static Fabric with(Context context, Object... kits) {
        Log.i("Fabric", "stand-in: " + kits.length + " kit(s) given, crash reporting is off");
        return new Fabric();
    }
}
