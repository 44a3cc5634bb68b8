/*
 * Subclasses Glide's RequestOptions so that each overridden option method calls the library method
 * and casts the result to GlideOptions. Glide's option methods return the receiver, or a clone of
 * it once autoClone is set, so the result keeps this runtime class and the casts succeed for
 * instances created as GlideOptions. Most overrides still declare RequestOptions as their return
 * type, so callers who need a GlideOptions must cast. applyOptions is the one member whose
 * declared type is GlideOptions.
 */
package app.glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

public final class GlideOptions extends RequestOptions
{
    @Override
    public final RequestOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Typed entry point for a(options). GlideRequests.setRequestOptions uses it to turn options of any other class
     * into a GlideOptions.
     */
    public final GlideOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * apply copies the options set on the argument onto this instance, and values in the argument
     * replace values already set here.
     */
    @Override
    public final RequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final RequestOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public final RequestOptions decode(Class<?> cls) {
        return (GlideOptions) super.decode(cls);
    }

    @Override
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final RequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final RequestOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * The frame time is in microseconds and picks which video frame is decoded.
     */
    @Override
    public final RequestOptions frame(long frame) {
        return (GlideOptions) super.frame(frame);
    }

    @Override
    public final RequestOptions lock() {
        // After lock, further option changes throw, unless autoClone is also set.
        return (GlideOptions) super.lock();
    }

    @Override
    public final RequestOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final RequestOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final RequestOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public final RequestOptions override(int width, int height) {
        // The width and height are target sizes in pixels for the decoded image.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final RequestOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final RequestOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final <Y> RequestOptions set(Option<Y> option, Y value) {
        // The value is stored under the option's key and replaces any earlier value for that
        // option.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final RequestOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final RequestOptions autoClone() {
        // autoClone locks this instance and makes each later change work on a clone, so the locked
        // original stays as it is.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final RequestOptions disallowHardwareConfig() {
        // This keeps decoded bitmaps out of the hardware config, so their pixels can be read back.
        return (GlideOptions) super.disallowHardwareConfig();
    }
}
