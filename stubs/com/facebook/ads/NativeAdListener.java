// Stand-in for the ad SDK (not rebuilt here): the banner listener.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
