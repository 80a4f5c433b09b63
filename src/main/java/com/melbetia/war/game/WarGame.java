/*
 * Game entry point that opens SubScreen on create and forwards ad requests to an optional platform
 * AdsController.
 */
package com.melbetia.war.game;

import com.badlogic.gdx.Game;
import com.melbetia.war.game.Model.AdsController;
import com.melbetia.war.game.Screens.SubScreen;

public class WarGame extends Game {
    public AdsController adsController;

    public WarGame(AdsController adsController) {
        this.adsController = adsController;
    }

    @Override
    public void create() {
        this.setScreen(new SubScreen(this));
    }

    /**
     * With no controller supplied, every ad call does nothing.
     */
    public void showBannerAds() {
        if (adsController != null)
            adsController.showBannerAd();
    }

    public void hideBannerAds() {
        if (adsController != null)
            adsController.hideBannerAd();
    }

    public void showInterAds() {
        if (adsController != null)
            adsController.showInterstitialAd(new Runnable() {
                @Override
                public void run() {
                    // The callback handed to the interstitial only prints a line.
                    System.out.println("Interstitial app closed");
                }
            });
    }
}
