/*
 * Checks the JSON that OSOutcomeEventParams builds. A full event keeps its id, direct body, weight
 * and timestamp and leaves the unset keys out. An event with weight 0, built with the
 * three-argument constructor, writes neither weight nor timestamp.
 */
package com.onesignal.b.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class OutcomeEventTest {

    @Test
    public void eventWithDirectBodyWeightAndTimestamp() throws Exception {
        OSOutcomeSourceBody direct = new OSOutcomeSourceBody(new JSONArray().put("n1").put("n2"), null);
        JSONObject json = new OSOutcomeEventParams("purchase", new OSOutcomeSource(direct, null), 2.5f, 1700000000L).toJSONObject();

        assertEquals("purchase", json.getString("id"));
        JSONObject body = json.getJSONObject("sources").getJSONObject("direct");
        assertEquals("n2", body.getJSONArray("notification_ids").getString(1));
        // The null in-app array must leave its key out rather than write a null value.
        assertFalse(body.has("in_app_message_ids"));
        assertFalse(json.getJSONObject("sources").has("indirect"));
        // Delta 0 works because 2.5f is exactly representable as a double.
        assertEquals(2.5, json.getDouble("weight"), 0);
        assertEquals(1700000000L, json.getLong("timestamp"));
    }

    @Test
    public void noWeightAndNoTimestampLeaveThoseKeysOut() throws Exception {
        // The three-argument constructor sets timestamp 0, which toJSONObject treats as absent.
        JSONObject json = new OSOutcomeEventParams("open", new OSOutcomeSource(null, new OSOutcomeSourceBody(null, new JSONArray().put("m1"))), 0f).toJSONObject();

        assertEquals("m1", json.getJSONObject("sources").getJSONObject("indirect").getJSONArray("in_app_message_ids").getString(0));
        assertFalse(json.has("weight"));
        assertFalse(json.has("timestamp"));
    }
}
