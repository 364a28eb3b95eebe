// Stand-in for Facebook's banner: there is no ad server here, so the view stays empty and no ad loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * Ignores placement id and size, unlike the library.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Loads an ad: none ever loads. */
    public void loadAd() {
    }
}
