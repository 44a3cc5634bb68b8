// Ad service stand-in (AdMob, no ad served here): the Google Mobile Ads class the code names under its
// obfuscated name i8.c_2 (AdListener): every event is a no-op
// unless overridden; b is the failed load.
package i8;

public abstract class c_2 {
  public void a() {}

  public void b(j_2 error) {}

  public void c() {}

  public void e() {}

  public void f() {}

  public void onAdClicked() {}
}
