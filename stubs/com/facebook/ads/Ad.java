// Stand-in for the ad SDK (not rebuilt here): the ad that the listeners' callbacks receive.
package com.facebook.ads;

public interface Ad {
}
