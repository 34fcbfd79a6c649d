// Stand-in for a helper of the ad SDK that the SDK's own files call: an image held as base64 text, by key.
package com.facebook.ads.internal.z.c;

import com.facebook.ads.internal.z.b.y;

import java.util.Map;

public class b {
    private final Map<y, String> a;

    public b(Map<y, String> values) {
        this.a = values;
    }

    public String a(y key) {
        return a.get(key);
    }
}
