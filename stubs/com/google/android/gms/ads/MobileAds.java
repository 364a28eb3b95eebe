// Stand-in for Google's ads set-up: there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Sets the ads up for the app id. */
    public static void initialize(Context context, String appId) {
    }
}
