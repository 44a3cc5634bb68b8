package app.glide;

import a4.n_2;

import h4.k_2;

import q4.g_2;

import y3.f;
import y3.h_2;

/**
 * Each override casts the inherited result to GlideOptions so chained calls stay typed to this
 * class. The cast throws ClassCastException if the inherited call ever returns another type.
 */
public final class GlideOptions extends g_2
{
    @Override
    public final q4.a_2 C() {
        return (GlideOptions) super.C();
    }

    /**
     * Typed entry point for a(options). GlideRequests.q uses it to turn options of any other class
     * into a GlideOptions.
     */
    public final GlideOptions applyOptions(q4.a_2<?> options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public final q4.a_2 a(q4.a_2 options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public final q4.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final q4.a_2 c_4() {
        return (GlideOptions) super.c_4();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Goes through c_4() rather than super.clone(), so clone() and c_4() always give the same
        // result.
        return (GlideOptions) super.c_4();
    }

    @Override
    public final q4.a_2 d(Class cls) {
        return (GlideOptions) super.d(cls);
    }

    @Override
    public final q4.a_2 e(n_2 strategy) {
        return (GlideOptions) super.e(strategy);
    }

    @Override
    public final q4.a_2 f(k_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    public final q4.a_2 g(y3.b_2 format) {
        return (GlideOptions) super.g(format);
    }

    @Override
    public final q4.a_2 h(long frame) {
        return (GlideOptions) super.h(frame);
    }

    @Override
    public final q4.a_2 k() {
        // Unlike the other overrides, this does not call the superclass. It only sets the
        // inherited flag t and returns this same instance.
        t = true;
        return this;
    }

    @Override
    public final q4.a_2 l() {
        return (GlideOptions) super.l();
    }

    @Override
    public final q4.a_2 m() {
        return (GlideOptions) super.m();
    }

    @Override
    public final q4.a_2 o() {
        return (GlideOptions) super.o();
    }

    @Override
    public final q4.a_2 s(int width, int height) {
        return (GlideOptions) super.s(width, height);
    }

    @Override
    public final q4.a_2 t() {
        return (GlideOptions) super.t();
    }

    @Override
    public final q4.a_2 u() {
        return (GlideOptions) super.u();
    }

    @Override
    public final <Y> q4.a_2 w(h_2<Y> option, Y value) {
        return (GlideOptions) super.w(option, value);
    }

    @Override
    public final q4.a_2 x(f key) {
        return (GlideOptions) super.x(key);
    }

    @Override
    public final q4.a_2 y() {
        return (GlideOptions) super.y();
    }

    @Override
    public final q4.a_2 z() {
        return (GlideOptions) super.z();
    }
}
