package com.selnovik.programmerablecalculator.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnovik.programmerablecalculator.R;

/**
 *  This fragment is used to display supported function list.
 */
public class SupportedFunctionsFragment extends Fragment {

    /**
     * Inflated without attaching to the container; the fragment manager inserts the returned view
     * itself, so attaching here would add it twice.
     */
    /**
     * Populate view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        return inflater.inflate(R.layout.fragment_supported_functions, container, false);
    }
}
