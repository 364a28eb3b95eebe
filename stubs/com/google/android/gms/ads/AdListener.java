// Stand-in for Google's ad listener: there is no ad server here, so no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {
    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }
}
