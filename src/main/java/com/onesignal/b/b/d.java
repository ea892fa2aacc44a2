package com.onesignal.b.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One outcome source body: the ids of the notifications and of the in-app messages it names.
 */
public class d {

    private JSONArray a;
    private JSONArray b;

    public d(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.a = notificationIds;
        this.b = inAppMessagesIds;
    }

    public JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();

        if (a != null) {
            json.put("notification_ids", a);
        }

        if (b != null) {
            json.put("in_app_message_ids", b);
        }

        return json;
    }
}
