// Stand-in for the OneSignal push service (not served here): b(Context) gives a builder, a(...)
// set its options and a() starts it; no push server is reached.
package com.onesignal;

import android.content.Context;

public class br {
    private static Builder started;

    public static Builder b(Context context) {
        return new Builder(context);
    }

    public enum n {
        None, InAppAlert, Notification
    }

    public static class Builder {
        final Context context;
        n displayOption = n.InAppAlert;
        boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(n displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            this.unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenNotificationsAreDisabled;
            return this;
        }

        public void a() {
            started = this;
        }
    }
}
