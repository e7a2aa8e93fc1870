package com.duapps.ad;

/**
 * Stand-in for the DU Ad Platform's native ad listener (an ad SDK, not rebuilt): how a DuNativeAd
 * reports its load, error and click.
 */
public interface DuAdListener {
    void onError(DuNativeAd ad, AdError error);

    void onAdLoaded(DuNativeAd ad);

    void onClick(DuNativeAd ad);
}
