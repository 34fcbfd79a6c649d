// Stand-in for a helper of the ad SDK that the SDK's own files call: JSON text of a map of values.
package com.facebook.ads.internal.z.b;

import org.json.JSONObject;

import java.util.Map;

public class l {
    public static String a(Map<String, ?> values) {
        return new JSONObject(values).toString();
    }
}
