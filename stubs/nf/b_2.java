// Stand-in for ZXing's BitMatrix (renamed nf.b_2).
package nf;

public final class b_2 {
}
