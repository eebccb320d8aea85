package com.ixtano.hc.u;

import org.json.JSONException;
import org.json.JSONObject;

public class HCJSONObject extends JSONObject {

    public HCJSONObject(String json) throws JSONException {
        super(json);
    }

    /** The string under key, or "" when it is missing. */
    public String getStringDef(String key) {
        return optString(key, "");
    }
}
