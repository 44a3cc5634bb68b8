// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name ads.core.iw: the loading dialog shown before an
// interstitial; d is the dialog, m() dismisses it.
package ads.core;

import android.app.Activity;
import android.app.Dialog;

public class iw {
  public Dialog d;

  public iw(Activity activity) {
    d = new Dialog(activity);
  }

  public void m() {
    if (d != null && d.isShowing()) d.dismiss();
    d = null;
  }
}
