// Stand-in for the support library's activity base, which can't be had here: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /** The window's action bar, or null when the window has none. */
    public ActionBar getSupportActionBar() {
        // Reads the framework action bar, unlike AppCompat.
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
