// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name s8.a_2 (InterstitialAd): b loads one; no ad is
// served, so every load reports no fill (code 3) to its callback.
package s8;

import android.content.Context;

public abstract class a_2 {
  public static void b(Context context, String adUnitId, i8.e_2 request, b_2 callback) {
    callback.C(new i8.j_2(3, "No fill."));
  }

  /** Sets the full-screen content callback. */
  public abstract void c(android.support.v4.media.b_2 callback);
}
