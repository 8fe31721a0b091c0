/*
 * Ad stand-in: an ad request that carries nothing, with its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
