package com.selnovik.programmerablecalculator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.a.a;
import android.support.v7.a.f;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Custom {@link PreferenceActivity} that routes its content, menu and
 * lifecycle calls through {@link f}.
 */
@SuppressWarnings("Registered")
public abstract class DelegatePreferenceActivity extends PreferenceActivity {

	/**
	 * One instance per activity, created on first use by getDelegate and reused by every override.
	 */
	private f delegate;

	private f getDelegate() {
		if (delegate == null) {
			delegate = f.a(this, null);
		}
		return delegate;
	}

	public a getSupportActionBar() {
		return getDelegate().a();
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().b(view, params);
	}

	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().b();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().e();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().a(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both delegate calls come before super.onCreate. The other lifecycle hooks call super
		// first and the delegate after.
		getDelegate().g();
		getDelegate().a(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().f();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().b(savedInstanceState);
	}


	@Override
	protected void onPostResume() {
		super.onPostResume();
		getDelegate().d();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().c();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		getDelegate().a(title);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Content is set only through the delegate. PreferenceActivity's own setContentView is
		// never called.
		getDelegate().b(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		getDelegate().a(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().a(view, params);
	}

}
