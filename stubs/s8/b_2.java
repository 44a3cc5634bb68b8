// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name s8.b_2 (InterstitialAdLoadCallback): C is the
// failed load, F the loaded ad.
package s8;

public abstract class b_2 {
  public void C(i8.j_2 error) {}

  public void F(Object ad) {}
}
