// Stand-in for the OneSignal push service (not served here): b(Context) gives a builder, a(...)
// take its options and a() starts it; no push server is reached, so nothing is kept.
package com.onesignal;

import android.content.Context;

public class br {
    public static Builder b(Context context) {
        return new Builder();
    }

    public enum n {
        None, InAppAlert, Notification
    }

    public static class Builder {
        public Builder a(n displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
        }
    }
}
