// Stand-in for the ad SDK's ad request builder (shrunk name kept).
package com.google.android.gms.ads;

public class d {
    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
