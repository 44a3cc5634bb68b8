// Stand-in for the ad placements enum the code names as androidx.activity.k_2 (an obfuscated
// name no androidx release has): a() gives its values, one per interstitial placement.
package androidx.activity;

public enum k_2 {
  ALL, NEARBY, LIKE, MESSAGE, MESSAGE_READ, PROFILE, NEARBY_CARD, PICKER_VIEW;

  public static k_2[] a() {
    return values();
  }
}
