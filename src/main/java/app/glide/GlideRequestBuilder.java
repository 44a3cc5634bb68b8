package app.glide;

import a4.n_2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;

import q4.f;
import q4.g_2;

import y3.h_2;

/**
 * Overrides cast the inherited result to GlideRequestBuilder so chains keep this type. A different
 * return type fails with ClassCastException.
 */
public final class GlideRequestBuilder<TranscodeType> extends j_2<TranscodeType>
{
    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, k_2 requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final q4.a_2 C() {
        return (GlideRequestBuilder) super.C();
    }

    @Override
    public final j_2 D(f listener) {
        return (GlideRequestBuilder) super.D(listener);
    }

    @Override
    public final j_2 M(Drawable drawable) {
        // Only the Drawable overload adds g_2.E(n_2.a) on top of the loaded model. N, P and Q call
        // R alone.
        return (GlideRequestBuilder) R(drawable).a(g_2.E(n_2.a));
    }

    @Override
    public final j_2 N(Uri uri) {
        // N, P and Q bypass the superclass overloads and go straight to R with the model.
        return (GlideRequestBuilder) R(uri);
    }

    @Override
    public final j_2 O(Integer num) {
        return (GlideRequestBuilder) super.O(num);
    }

    @Override
    public final j_2 P(Object obj) {
        return (GlideRequestBuilder) R(obj);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> Q(String str) {
        return (GlideRequestBuilder) R(str);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> a(q4.a_2<?> options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> c_4() {
        return (GlideRequestBuilder) super.c_4();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to c_4(), so clone() and c_4() return the same kind of object.
        return c_4();
    }

    @Override
    public final q4.a_2 d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> e(n_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> L(f<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.L(listener);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> s(int width, int height) {
        return (GlideRequestBuilder) super.s(width, height);
    }

    @Override
    public final GlideRequestBuilder t() {
        return (GlideRequestBuilder) super.t();
    }

    public final GlideRequestBuilder lockAndGet() {
        // Same call as y(), under a second name.
        return (GlideRequestBuilder) super.y();
    }

    @Override
    public final q4.a_2 f(h4.k_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final GlideRequestBuilder z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> T(j_2<TranscodeType> request) {
        return (GlideRequestBuilder) super.T(request);
    }

    @Override
    public final q4.a_2 k() {
        // Sets t and returns this without calling the superclass, as GlideOptions.k() does.
        t = true;
        return this;
    }

    @Override
    public final q4.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final q4.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final q4.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    public final GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        // Requests a square size. For example, overrideSize(75) becomes s(75, 75). The upcast does
        // not change dispatch, so this override's s still runs.
        return (GlideRequestBuilder) ((q4.a_2) this).s(size, size);
    }

    @Override
    public final q4.a_2 r() {
        // Always asks for a 75 by 75 size.
        return overrideSize(75);
    }

    @Override
    public final q4.a_2 u() {
        return (GlideRequestBuilder) super.u();
    }

    @Override
    public final <Y> q4.a_2 w(h_2<Y> option, Y value) {
        return (GlideRequestBuilder) super.w(option, value);
    }

    @Override
    public final q4.a_2 x(y3.f key) {
        return (GlideRequestBuilder) super.x(key);
    }

    @Override
    public final q4.a_2 y() {
        return (GlideRequestBuilder) super.y();
    }
}
