/*
 * Platform hooks for banner ads and an interstitial ad taking a Runnable.
 */
package com.melbetia.war.game.Model;

public interface AdsController {
    public void showBannerAd();
    public void hideBannerAd();
    public void showInterstitialAd(Runnable then);
}
