// Stand-in for androidx.core's ContextCompat, which the code names as content.ContextResources:
// hands on to androidx.core.content.ContextCompat.
package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextResources {
  private ContextResources() {}

  public static int getColor(Context context, int id) {
    return ContextCompat.getColor(context, id);
  }
}
