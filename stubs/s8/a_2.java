// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name s8.a_2 (InterstitialAd): b loads one; none is served, so the load reports no fill to
// the callback's C, unless a test's own testFill() gives the next load a blank ad (it shows nothing
// and reports no event, and counts its shows in shown), handed to the callback's F.
package s8;

import android.content.Context;

public abstract class a_2 {
  private static boolean fillNext;
  /** Test only: how many blank ads were shown. */
  public static int shown;

  /** Test only: the next load gives a blank ad. */
  public static void testFill() {
    fillNext = true;
  }

  public static void b(Context context, String adUnitId, i8.e_2 request, b_2 callback) {
    if (!fillNext) {
      callback.C(new i8.j_2(3, "No fill."));
      return;
    }
    fillNext = false;
    callback.F(new a_2() {
      @Override
      public void c(android.support.v4.media.b_2 fullScreenCallback) {}

      @Override
      public void e(android.app.Activity activity) {
        shown++;
      }
    });
  }

  /** Sets the full-screen content callback. */
  public abstract void c(android.support.v4.media.b_2 callback);

  /** Shows the ad over the activity. */
  public abstract void e(android.app.Activity activity);
}
