// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name s8.a_2 (InterstitialAd): b loads one; the ad loaded is blank (it shows nothing and
// reports no event), handed to the callback's F.
package s8;

import android.content.Context;

public abstract class a_2 {
  public static void b(Context context, String adUnitId, i8.e_2 request, b_2 callback) {
    callback.F(new a_2() {
      @Override
      public void c(android.support.v4.media.b_2 fullScreenCallback) {}
    });
  }

  /** Sets the full-screen content callback. */
  public abstract void c(android.support.v4.media.b_2 callback);
}
