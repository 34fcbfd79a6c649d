// Stand-in for the ad SDK (not rebuilt here): the banner listener.
package com.facebook.ads;

public interface t {
    /** Loaded. */
    void a(a_2 ad);

    /** Failed. */
    void a(a_2 ad, c adError);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
