package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager
{
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every builder made here is a GlideRequestBuilder sharing this manager's glide and
        // context. The casts in asDrawable, asBitmap and load depend on that.
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Options are always handed on as GlideOptions. Any other type is first merged into a
        // fresh GlideOptions through applyOptions.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().applyOptions(options));
        }
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        // The library's Bitmap request goes through as(), so it is a GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }
}
