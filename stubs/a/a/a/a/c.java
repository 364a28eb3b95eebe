// Stand-in for the crash-reporting set-up: there is no crash-reporting server here, so nothing is sent.
package a.a.a.a;

import android.content.Context;

public class c {
    /** Starts the given crash-reporting kits for the app. */
    public static void a(Context context, com.crashlytics.android.a_2... kits) {
    }
}
