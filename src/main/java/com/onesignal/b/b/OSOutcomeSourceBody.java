package com.onesignal.b.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One outcome source body: the ids of the notifications and of the in-app messages it names.
 */
public class OSOutcomeSourceBody {

    private JSONArray notificationIds;
    private JSONArray inAppMessagesIds;

    /**
     * The arrays are kept, not copied, so later changes to them show in the JSON.
     */
    public OSOutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        // A null array is left out, while an empty one is written as [].
        if (notificationIds != null) {
            json.put("notification_ids", notificationIds);
        }

        if (inAppMessagesIds != null) {
            json.put("in_app_message_ids", inAppMessagesIds);
        }

        return json;
    }
}
