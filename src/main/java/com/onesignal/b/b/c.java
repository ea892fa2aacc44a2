package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

public class c {

    private d a;
    private d b;


    public c(d directBody, d indirectBody) {
        this.a = directBody;
        this.b = indirectBody;
    }

    public c a(d directBody) {
        this.a = directBody;
        return this;
    }

    public JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();

        if (a != null) {
            json.put("direct", a.a());
        }

        if (b != null) {
            json.put("indirect", b.a());
        }

        return json;
    }

    public c b(d indirectBody) {
        this.b = indirectBody;
        return this;
    }

    public d b() {
        return a;
    }

    public d c() {
        return b;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + a +
                ", indirectBody=" + b +
                '}';
    }
}
