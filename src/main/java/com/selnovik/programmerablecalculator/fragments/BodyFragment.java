/*
 * Shows the default screen by inflating the fragment_body layout; the view is not attached to the
 * container here because the fragment host adds it.
 */
package com.selnovik.programmerablecalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovik.programmerablecalculator.R;

/**
 *  This fragment is used to display the default view.
 */
public class BodyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body, container, false);
    }
}
