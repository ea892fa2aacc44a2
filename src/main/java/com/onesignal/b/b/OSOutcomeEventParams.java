/*
 * Holds one outcome event (its id, an optional source, a weight and a timestamp) and turns it into
 * the JSON object that carries it, with the source's own JSON nested under "sources". A weight or
 * timestamp of zero counts as unset and is left out of the JSON.
 */
package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

public class OSOutcomeEventParams {
    private String outcomeId;
    private long timestamp;
    private Float weight;
    private OSOutcomeSource outcomeSource;


    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource outcomeSource, float weight) {
        // Timestamp 0 means none, so the JSON has no "timestamp" until setTimestamp gives a
        // positive value.
        this(outcomeId, outcomeSource, weight, 0);
    }

    public OSOutcomeEventParams(String outcomeId, OSOutcomeSource outcomeSource, float weight, long timestamp) {
        this.outcomeId = outcomeId;
        this.outcomeSource = outcomeSource;
        this.weight = weight;
        this.timestamp = timestamp;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.outcomeId);

        if (outcomeSource != null) {
            json.put("sources", outcomeSource.toJSONObject());
        }

        // weight is only ever set from a float, so unboxing it here cannot meet null; 2.5 is
        // written, while 0 or a negative weight is dropped.
        if (this.weight > 0) {
            json.put("weight", this.weight);
        }

        if (this.timestamp > 0) {
            json.put("timestamp", this.timestamp);
        }

        return json;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public OSOutcomeSource getOutcomeSource() {
        return outcomeSource;
    }

    public Float getWeight() {
        return weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isUnattributed() {
        // An event is unattributed when it has no source, or a source with neither body; a body
        // holding empty id arrays still counts as attributed.
        return (outcomeSource == null || (outcomeSource.getDirectBody() == null && outcomeSource.getIndirectBody() == null));
    }

    @Override
    public String toString() {
        return "OSOutcomeEventParams{" +
                "outcomeId='" + outcomeId + '\'' +
                ", outcomeSource=" + outcomeSource +
                ", weight=" + weight +
                ", timestamp=" + timestamp +
                '}';
    }
}
