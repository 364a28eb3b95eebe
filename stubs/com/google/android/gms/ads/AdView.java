// Stand-in for Google's ad banner: there is no ad server here, so the view stays empty and no ad loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request: none ever loads. */
    public void loadAd(AdRequest request) {
    }

    /**
     * Size is ignored here, unlike the library.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad loads, so the listener is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** Releases the ad: the stand-in holds none. */
    public void destroy() {
    }
}
