// Stand-in for the ad SDK (not rebuilt here): the interstitial listener; d is displayed, e dismissed.
package com.facebook.ads;

public interface m extends t {
    void e(a_2 ad);
}
