// Stand-in for the OneSignal push service (not served here): startInit(Context) gives a builder,
// whose calls take its options and init() starts it; no push server is reached, so nothing is kept.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void init() {
        }
    }
}
