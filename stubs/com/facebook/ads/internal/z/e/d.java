// Stand-in for a helper of the ad SDK that the SDK's own files call: gives the network client.
package com.facebook.ads.internal.z.e;

import android.content.Context;

public class d {
    private static final com.facebook.ads.internal.y.a.a a = new com.facebook.ads.internal.y.a.a();

    public static com.facebook.ads.internal.y.a.a a(Context context) {
        return a;
    }
}
