// Stand-in for a helper of the ad SDK that the SDK's own files call: an HTTP response.
package com.facebook.ads.internal.y.a;

public class n {
    private final int a;
    private final String b;

    n(int status, String body) {
        this.a = status;
        this.b = body;
    }

    public int a() {
        return a;
    }

    public String b() {
        return b;
    }
}
