// Stand-in for a helper of the ad SDK that the SDK's own files call: the analog values of the device
// (here the JVM's memory figures).
package com.facebook.ads.internal.m;

import java.util.HashMap;
import java.util.Map;

public class a {
    public static Map<String, Object> a() {
        Runtime runtime = Runtime.getRuntime();
        Map<String, Object> values = new HashMap<>();
        values.put("free_memory", runtime.freeMemory());
        values.put("total_memory", runtime.totalMemory());
        return values;
    }
}
