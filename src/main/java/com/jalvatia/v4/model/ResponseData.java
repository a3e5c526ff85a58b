package com.jalvatia.v4.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {
    public JSONObject json;

    public ResponseData() {
    }

    public ResponseData(JSONObject json) {
        this.json = json;
    }

    public static ResponseData fromJson(String text) {
        try {
            return new ResponseData(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }
}
