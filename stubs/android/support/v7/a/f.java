/*
 * Stand-in for the support library's activity delegate, which no registry serves under this name.
 * Each member hands its work on to the platform activity's own window, action bar and menu
 * inflater; the lifecycle members need no work, as the platform activity already handles them.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class f {
    private final Activity activity;

    private f(Activity activity) {
        this.activity = activity;
    }

    /** Creates the delegate of an activity; the callback is not used. */
    public static f a(Activity activity, Object callback) {
        return new f(activity);
    }

    /** The window's action bar, or null when the theme gives none. */
    public a a() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    public MenuInflater b() {
        return new MenuInflater(activity);
    }

    public void b(int layoutResID) {
        activity.getWindow().setContentView(layoutResID);
    }

    public void a(View view) {
        activity.getWindow().setContentView(view);
    }

    public void a(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void b(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }

    public void e() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    public void g() {
    }

    public void a(Bundle savedInstanceState) {
    }

    public void b(Bundle savedInstanceState) {
    }

    public void a(Configuration newConfig) {
    }

    public void a(CharSequence title) {
    }

    public void c() {
    }

    public void d() {
    }

    public void f() {
    }
}
