// Stand-in for the ad SDK's banner view (shrunk names kept); it serves no ads and calls no network.
package com.google.android.gms.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity) {
        super(activity);
    }

    /**
     * Ignores the size here; the real AdView keeps it.
     */
    public void setAdSize(e adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Measures as a banner: as wide as it may be, 50dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    /** Loads a banner for the request: the stand-in has none to show. */
    public void a(b_2 request) {
    }
}
