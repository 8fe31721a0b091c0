/*
 * Shows the calculator screen by inflating the fragment_calculator_body layout, using the
 * container for layout parameters without attaching the view to it.
 */
package com.selnovik.programmerablecalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovik.programmerablecalculator.R;

/**
 *  This fragment is used to display calculator view.
 */
public class CalculatorBodyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculator_body, container, false);
    }
}
