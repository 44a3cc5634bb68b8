// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name i8.j_2 (LoadAdError).
package i8;

public class j_2 extends a_2 {
  public j_2(int code, String message) {
    super(code, message);
  }
}
