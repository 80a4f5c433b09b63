package com.melbetia.war.game.desktop;

import com.melbetia.war.game.Model.AdsController;

/**
 * Stand-in for the ad service, which is not rebuilt here (on a phone an ad network's SDK stands
 * behind AdsController). It prints each call and runs the interstitial's callback at once, as if
 * the ad had been closed.
 */
public class ConsoleAdsController implements AdsController {
    @Override
    public void showBannerAd() {
        System.out.println("Ads: banner shown");
    }

    @Override
    public void hideBannerAd() {
        System.out.println("Ads: banner hidden");
    }

    @Override
    public void showInterstitialAd(Runnable then) {
        System.out.println("Ads: interstitial shown");
        then.run();
    }
}
