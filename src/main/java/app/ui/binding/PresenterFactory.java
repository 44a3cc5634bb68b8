/*
 * Builds VideoCallTracker implementations from one of two sets of held values, depending on which
 * constructor was used. One constructor stores five views. The other stores four singleton
 * instances plus a LocalCache. The field names do not describe what they hold. Both factory
 * methods cast fields to cache types, so they need the LocalCache constructor.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.belnevel.common.view.button.LoadingButton;

import app.presenter.VideoCallPresenter;
import app.video2.VideoCacheRepository;
import app.core.Cache;
import app.video.VideoCallTracker;
import app.base.LocalCache;
import callbacks.BooleanCallback;
import imaging.ImageLoader;
import memory.MemoryCache;
import navigation.NavigationTarget;

public final class PresenterFactory {
    // Holds either a set of views or cache sources, depending on the constructor used.
    public final Object repository;
    public final Object useCase;
    public final Object scheduler;
    public final Object logger;
    public final Object callbacks;

    /**
     * Stores the views in order: the first group, the button, the text field, the second group and
     * the view. The factory methods below cast these fields to Cache and LocalCache, so calling
     * them on such an instance would throw ClassCastException.
     */
    public PresenterFactory(ViewGroup group, LoadingButton button, TextInputEditText text, ViewGroup group1, View view) {
        this.repository = group;
        this.useCase = button;
        this.scheduler = text;
        this.logger = group1;
        this.callbacks = view;
    }

    /**
     * Fills the fields as follows: repository holds the MemoryCache singleton, useCase holds
     * ImageLoader, scheduler holds NavigationTarget, logger holds BooleanCallback, and callbacks
     * holds the given LocalCache.
     */
    public PresenterFactory(LocalCache repository) {
        MemoryCache useCase = MemoryCache.INSTANCE;
        ImageLoader scheduler = ImageLoader.INSTANCE;
        NavigationTarget logger = NavigationTarget.INSTANCE;
        BooleanCallback callbacks = BooleanCallback.INSTANCE;
        this.repository = useCase;
        this.useCase = scheduler;
        this.scheduler = logger;
        this.logger = callbacks;
        this.callbacks = repository;
    }

    /**
     * Passes all five fields to VideoCacheRepository in field order, so the four singletons must
     * be usable as Cache at runtime.
     */
    public final VideoCallTracker newAuthRepository() {
        return new VideoCacheRepository((Cache) this.repository, (Cache) this.useCase, (Cache) this.scheduler, (Cache) this.logger, (LocalCache) this.callbacks);
    }

    /**
     * Uses only the LocalCache held in callbacks.
     */
    public final VideoCallTracker newProfileRepository() {
        return new VideoCallPresenter((LocalCache) this.callbacks);
    }
}
