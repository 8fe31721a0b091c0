/*
 * Stand-in for the support library's fragment manager, which no registry serves as a jar.
 * It hands the work on to the platform FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public t a() {
        return new t(manager.beginTransaction());
    }
}
