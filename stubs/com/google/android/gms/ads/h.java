// Stand-in for Google's ads set-up: there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    /** Sets the ads up for the app id. */
    public static void a(Context context, String appId) {
    }
}
