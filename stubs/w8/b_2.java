// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name w8.b_2 (NativeAd), with its loaded-ad listener (c_2) and image (b_3).
package w8;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class b_2 extends NativeAd {
  public abstract void destroy();

  /** Told when a native ad has loaded (the stand-in never loads one). */
  public interface c_2 extends NativeAd.OnNativeAdLoadedListener {
    void i(b_2 nativeAd);

    @Override
    default void onNativeAdLoaded(NativeAd nativeAd) {
      if (nativeAd instanceof b_2) i((b_2) nativeAd);
    }
  }

  /** An image of a native ad: its drawable (b) and address. */
  public static class b_3 extends NativeAd.Image {
    public Drawable b;
    public Uri uri;

    public Drawable a() {
      return b;
    }

    @Override
    public Drawable getDrawable() {
      return b;
    }

    @Override
    public Uri getUri() {
      return uri;
    }
  }
}
