// Stand-in for the support library's action bar, which can't be had here: hands on to the framework's.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Hides the action bar. */
    public void b() {
        actionBar.hide();
    }
}
