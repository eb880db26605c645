// Stand-in for the outside bridge class that the app's build adds in this package; only the member
// this project calls, parsing with org.json.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleVideoBridge {

    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
