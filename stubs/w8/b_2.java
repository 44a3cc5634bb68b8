// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name w8.b_2 (NativeAd).
package w8;

public abstract class b_2 {
  public abstract void destroy();
}
