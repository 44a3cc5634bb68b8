package com.belnevel.interfaces.advert;

import com.belnevel.model.Advert;

/**
 * Events of the app's own advert on a profile.
 */
public interface AdvertInterface {

    void onAdvertAdLoaded(Advert advert);

    void onAdvertError();

    void onAdvertMediaDownloaded();

    void onAdvertLoggingImpression();

    void onAdvertAdClicked();
}
