/*
 * Stand-in for the support library's fragment transaction, which no registry serves under this
 * name. It hands the work on to the platform FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public t a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** Replaces the container's fragment. */
    public t b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public t a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits the transaction. */
    public int a() {
        return transaction.commit();
    }
}
