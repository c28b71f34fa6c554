// Stand-in for the ad SDK's interstitial ad (shrunk name kept): it serves no ads and calls no
// network; a load reports d() to the listener on the main looper, and showing draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welleza.puzzle.activity.AdListener;

public class f {
    private AdListener listener;
    private boolean loaded;

    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request; the listener set by then hears of it on the main looper. */
    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad: the stand-in has nothing to show. */
    public void b() {
    }
}
