/*
 * Stand-in for the support library's Fragment, which no registry serves as a jar.
 * It is the platform Fragment that the Android host runs.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** Sets the arguments. */
    public void g(Bundle args) {
        setArguments(args);
    }
}
