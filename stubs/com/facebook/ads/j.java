// Stand-in for the ad SDK (not rebuilt here): an interstitial that loads when asked and, shown, is at
// once displayed and dismissed; no network and no real ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private m listener;
    private boolean loaded;

    public j(Context context, String placementId) {
    }

    public void a(m listener) {
        this.listener = listener;
    }

    /** Loads: reports loaded on the main thread, and is then loaded. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a(j.this);
                }
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    /** Shows: reports displayed, then dismissed, on the main thread; it is no longer loaded. */
    public void c() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.d(j.this);
                    listener.e(j.this);
                }
            }
        });
    }
}
