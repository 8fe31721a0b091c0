/*
 * Shows the tutorial screen by inflating the fragment_tutorial layout; the view is left unattached
 * so that the fragment host can place it.
 */
package com.selnovik.programmerablecalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovik.programmerablecalculator.R;

/**
 *  This fragment is used to display tutorial information.
 */
public class TutorialFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }
}
