// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name android.support.v4.media.b_2
// (FullScreenContentCallback): clicked, dismissed, failed to show, impression, shown.
package android.support.v4.media;

public abstract class b_2 {
  public void A() {}

  public void B() {}

  public void D(i8.a_2 error) {}

  public void E() {}

  public void G() {}
}
