/*
 * Pairs the direct and indirect bodies of an outcome source, either of which may be null. It
 * writes each one under "direct" or "indirect" only when that body is set.
 */
package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

public class OSOutcomeSource {

    private OSOutcomeSourceBody directBody;
    private OSOutcomeSourceBody indirectBody;


    public OSOutcomeSource(OSOutcomeSourceBody directBody, OSOutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    /**
     * Both setters return this, so one chain can replace both bodies.
     */
    public OSOutcomeSource setDirectBody(OSOutcomeSourceBody directBody) {
        this.directBody = directBody;
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        // With both bodies null the result is an empty object, and OSOutcomeEventParams still
        // writes it under "sources".
        JSONObject json = new JSONObject();

        if (directBody != null) {
            json.put("direct", directBody.toJSONObject());
        }

        if (indirectBody != null) {
            json.put("indirect", indirectBody.toJSONObject());
        }

        return json;
    }

    public OSOutcomeSource setIndirectBody(OSOutcomeSourceBody indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    public OSOutcomeSourceBody getDirectBody() {
        return directBody;
    }

    public OSOutcomeSourceBody getIndirectBody() {
        return indirectBody;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
