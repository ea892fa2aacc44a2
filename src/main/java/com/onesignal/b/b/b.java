package com.onesignal.b.b;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    private String a;
    private long d;
    private Float c;
    private c b;


    public b(String outcomeId, c outcomeSource, float weight) {
        this(outcomeId, outcomeSource, weight, 0);
    }

    public b(String outcomeId, c outcomeSource, float weight, long timestamp) {
        this.a = outcomeId;
        this.b = outcomeSource;
        this.c = weight;
        this.d = timestamp;
    }

    public JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.a);

        if (b != null) {
            json.put("sources", b.a());
        }

        if (this.c > 0) {
            json.put("weight", this.c);
        }

        if (this.d > 0) {
            json.put("timestamp", this.d);
        }

        return json;
    }

    public void a(long timestamp) {
        this.d = timestamp;
    }

    public String b() {
        return a;
    }

    public c c() {
        return b;
    }

    public Float d() {
        return c;
    }

    public long e() {
        return d;
    }

    public boolean f() {
        return (b == null || (b.b() == null && b.c() == null));
    }

    @Override
    public String toString() {
        return "OSOutcomeEventParams{" +
                "outcomeId='" + a + '\'' +
                ", outcomeSource=" + b +
                ", weight=" + c +
                ", timestamp=" + d +
                '}';
    }
}
