/*
 * Shows the about screen by inflating the fragment_about layout, using the container only for
 * layout parameters and leaving the fragment host to attach the view.
 */
package com.selnovik.programmerablecalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovik.programmerablecalculator.R;

/**
 *  This fragment is used to display "about" information.
 */
public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
