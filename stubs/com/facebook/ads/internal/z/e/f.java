// Stand-in for a helper of the ad SDK that the SDK's own files call: the URL loader's result.
package com.facebook.ads.internal.z.e;

import com.facebook.ads.internal.y.a.n;

public class f {
    private final n a;

    public f(n response) {
        this.a = response;
    }

    public n a() {
        return a;
    }
}
