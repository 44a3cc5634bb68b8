package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;

import n4.h_2;
import n4.m_2;

import q4.g_2;

public final class GlideRequests extends k_2
{
    public GlideRequests(com.bumptech.glide.c_2 glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> j_2<ResourceType> a(Class<ResourceType> cls) {
        // Every builder made here is a GlideRequestBuilder sharing this manager's a and b. The
        // casts in asDrawable, d, m and n depend on that.
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final j_2 g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final void q(g_2 options) {
        // Options are always handed on as GlideOptions. Any other type is first merged into a
        // fresh GlideOptions through applyOptions.
        if (options instanceof GlideOptions) {
            super.q(options);
        } else {
            super.q(new GlideOptions().applyOptions(options));
        }
    }

    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final GlideRequestBuilder<Bitmap> d() {
        // Builds a Bitmap request, then applies k_2.k on top.
        return (GlideRequestBuilder<Bitmap>) a(Bitmap.class).a(k_2.k);
    }

    @Override
    public final GlideRequestBuilder<Drawable> m(Integer num) {
        return (GlideRequestBuilder) super.m(num);
    }

    @Override
    public final GlideRequestBuilder<Drawable> n(String str) {
        return (GlideRequestBuilder) super.n(str);
    }
}
