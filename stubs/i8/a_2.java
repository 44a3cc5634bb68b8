// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name i8.a_2 (AdError): an error code and message.
package i8;

public class a_2 {
  public final int a;
  public final String b;

  public a_2(int code, String message) {
    this.a = code;
    this.b = message;
  }
}
