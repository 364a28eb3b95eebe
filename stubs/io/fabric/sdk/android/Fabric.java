// Stand-in for the crash-reporting set-up: there is no crash-reporting server here, so nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    /** Starts the given crash-reporting kits for the app. */
    public static void with(Context context, Crashlytics... kits) {
    }
}
