/*
 * Subclasses Glide's RequestBuilder so that each override calls the library method and casts the
 * result back to GlideRequestBuilder, keeping chained calls on this type at runtime. Only some
 * overrides declare GlideRequestBuilder as their return type, and others still return
 * RequestBuilder, so a chain may need a cast after those. Instances come from GlideRequests.as,
 * which passes in its own glide and context. Three helpers add behavior beyond the library:
 * overrideSize asks for a square target, r applies it at 75 pixels, and lockAndGet locks the
 * builder's options under a typed return.
 */
package app.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final RequestBuilder dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        // addListener appends to any listeners already set, while listener below replaces them.
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        // The library's Drawable overload also skips the disk cache for the loaded model.
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final RequestBuilder load(Object obj) {
        // Overload choice happens at compile time, so a value whose static type is Object comes
        // here even when it is a String or Uri.
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // The given options are merged into this builder's own, with the argument's values
        // winning.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // The copy has its own options, so one base builder can start several loads without them
        // affecting each other.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final RequestBuilder decode(Class<?> cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    /**
     * Returns the builder with its options locked, so later changes are applied to clones, and
     * types the result as GlideRequestBuilder.
     */
    public final GlideRequestBuilder lockAndGet() {
        // Same call as autoClone(), under a second name.
        return (GlideRequestBuilder) super.autoClone();
    }

    @Override
    public final RequestBuilder downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public final GlideRequestBuilder disallowHardwareConfig() {
        return (GlideRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) {
        // The thumbnail request runs alongside the main one, and its result is shown until the
        // main result arrives.
        return (GlideRequestBuilder) super.thumbnail(request);
    }

    @Override
    public final RequestBuilder lock() {
        // After lock, option changes on this builder throw instead of applying, unless autoClone
        // is set.
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    public final RequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public final RequestBuilder centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public final RequestBuilder circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    public final GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        // Requests a square size. For example, overrideSize(75) becomes override(75, 75). The upcast
        // does not change dispatch, so this override's override still runs.
        return (GlideRequestBuilder) ((BaseRequestOptions) this).override(size, size);
    }

    /**
     * Shortcut for a 75 by 75 target: it goes through overrideSize(75) and so reaches override(75,
     * 75).
     */
    public final RequestBuilder r() {
        return overrideSize(75);
    }

    @Override
    public final RequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final <Y> RequestBuilder set(Option<Y> option, Y value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final RequestBuilder signature(Key key) {
        // The key becomes part of the cache key, so a different signature loads afresh instead of
        // reusing a cached result.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public final RequestBuilder autoClone() {
        return (GlideRequestBuilder) super.autoClone();
    }
}
