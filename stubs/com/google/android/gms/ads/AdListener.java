// Stand-in for the ad service's AdListener: play-services-ads is not served and no ad server exists here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
