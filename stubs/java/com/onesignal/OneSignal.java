package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OneSignal push (the served 3.16.1 needs Google Play services, which are not
 * served): startInit gives the builder; init() ends the set-up and subscribes to nothing.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        /**
         * OneSignal's own init starts the SDK and registers the device for push; this one only
         * logs the two options.
         */
        public void init() {
            Log.i("OneSignal", "push stand-in: no push service, in focus " + displayOption
                    + ", unsubscribe when disabled " + unsubscribeWhenDisabled);
        }
    }
}
