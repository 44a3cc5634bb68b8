// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name i8.e_2 (AdRequest) and its builder a_2.
package i8;

public class e_2 {
  public e_2(a_2 builder) {}

  public static class a_2 {
    public a_2() {}
  }
}
