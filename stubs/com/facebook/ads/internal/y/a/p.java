// Stand-in for a helper of the ad SDK that the SDK's own files call: the parameters of a POST.
package com.facebook.ads.internal.y.a;

import java.util.HashMap;
import java.util.Map;

public class p {
    final Map<String, String> a = new HashMap<>();

    public void a(Map<String, String> params) {
        a.putAll(params);
    }
}
