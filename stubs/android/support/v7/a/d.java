/*
 * Stand-in for the support library's activity base, which no registry serves under this name.
 * It hands the work on to the platform Activity that the Android host runs.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

public class d extends Activity {

    /** The fragment manager; its a() begins a transaction. */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    /** Sets the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
