package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the real service cannot be had here).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
