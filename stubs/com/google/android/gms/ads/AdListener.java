// Stand-in for Google Mobile Ads: the listener that InterstitialAd tells when its ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
