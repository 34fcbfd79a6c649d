// Stand-in for a helper of the ad SDK that the SDK's own files call: the keys of an ad's values.
package com.facebook.ads.internal.z.b;

public enum y {
    b
}
