// Stand-in for Meta Audience Network (com.facebook.ads, not served here): a native ad that never loads;
// loadAd reports no fill, and its assets stay empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad that never loads in this stub, unlike the SDK: both loadAd forms post onError with
 * AdError.NO_FILL to the main Looper, isAdLoaded stays false, and the asset getters give null or
 * false.
 */
public abstract class NativeAdBase implements Ad {
    private AdListener adListener;
    private boolean destroyed;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        Fill.none(this, adListener);
    }

    public void loadAd(NativeLoadAdConfig config) {
        AdListener listener = ((NativeAdLoadConfigBuilder.Config) config).listener;
        Fill.none(this, listener != null ? listener : adListener);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public NativeAd.Image getAdIcon() {
        return null;
    }

    public NativeAd.Image getAdCoverImage() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView,
                                           List<View> clickableViews) {
    }

    @Override
    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    public interface NativeLoadAdConfig {
    }

    public static class NativeAdLoadConfigBuilder {
        private AdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            Config config = new Config();
            config.listener = listener;
            return config;
        }

        static final class Config implements NativeLoadAdConfig {
            AdListener listener;
        }
    }
}
