/*
 * Ad stand-in: the ads set-up, which does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Takes the context and the app's ad id and starts nothing. */
    public static void initialize(Context context, String appId) {
    }
}
