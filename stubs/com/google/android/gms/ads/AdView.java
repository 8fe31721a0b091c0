/*
 * Ad stand-in: a plain, empty view in the place of the ad banner. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, not ViewGroup as the real AdView does, so it can hold no child views.
 */
public class AdView extends View {
    /**
     * The attributes go only to View; the real AdView also reads its ad size and ad unit id from
     * them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes an ad request and loads nothing. */
    public void loadAd(AdRequest request) {
    }
}
