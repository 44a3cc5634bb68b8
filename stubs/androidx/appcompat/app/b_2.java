// Stand-in for appcompat's AlertDialog and its Builder, which the code names as
// androidx.appcompat.app.b_2 and b_2.a_2 (obfuscated names no release has): hands on to them.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {
  protected b_2(Context context) {
    super(context);
  }

  public static class a_2 extends AlertDialog.Builder {
    public a_2(Context context) {
      super(context);
    }

    public a_2(Context context, int themeResId) {
      super(context, themeResId);
    }
  }
}
