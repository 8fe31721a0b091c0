/*
 * Routes a PreferenceActivity's content-view, menu, title and lifecycle calls to an
 * AppCompatDelegate so that it can show a support ActionBar. The delegate is created on first use
 * and then reused for every forwarded call. In most lifecycle methods the framework's own handling
 * runs first and the delegate is told afterwards. onCreate is the exception: the delegate must be
 * set up before the activity inflates anything.
 */
package com.selnovik.programmerablecalculator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom {@link PreferenceActivity} that routes its content, menu and
 * lifecycle calls through {@link AppCompatDelegate}.
 */
@SuppressWarnings("Registered")
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

	private AppCompatDelegate delegate;

	/**
	 * Creates the delegate lazily on first use; a null callback means it reports no action-mode
	 * events back.
	 */
	private AppCompatDelegate getDelegate() {
		if (delegate == null) {
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}

	public ActionBar getSupportActionBar() {
		return getDelegate().getSupportActionBar();
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Installing the view factory and creating the delegate before super.onCreate lets the
		// delegate handle view inflation from the start.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}


	@Override
	protected void onPostResume() {
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// Copies the new title to the delegate so that the support ActionBar shows it.
		getDelegate().setTitle(title);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Content is routed through the delegate so that it sits under the AppCompat decor and its
		// ActionBar.
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

}
