package com.belnevel.presenter.advert;

import android.app.Activity;
import android.view.View;

import com.belnevel.interfaces.advert.AdvertInterface;

import java.util.List;

/**
 * The app's own advert on a profile. Adverts are an ad service, which this build does not have:
 * loadAdvert reports no fill (onAdvertError), so the screen falls back to its other ad.
 */
public class PresenterAdvert {

    private final Activity activity;
    private AdvertInterface advertListener;

    public PresenterAdvert(Activity activity) {
        this.activity = activity;
    }

    public void setAdvertListener(AdvertInterface advertListener) {
        this.advertListener = advertListener;
    }

    public void loadAdvert() {
        if (advertListener != null) {
            advertListener.onAdvertError();
        }
    }

    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (advertListener != null) advertListener.onAdvertAdClicked();
            });
        }
    }
}
