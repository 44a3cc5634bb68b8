// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name i8.g_2 (AdView): a blank view; a load reports no
// fill to its listener.
package i8;

import android.content.Context;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
  private c_2 listener;
  public String adUnitId;

  public g_2(Context context) {
    super(context);
  }

  public void setAdListener(c_2 listener) {
    this.listener = listener;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(e_2 request) {
    if (listener != null) listener.b(new j_2(3, "No fill."));
  }

  public void destroy() {}
}
