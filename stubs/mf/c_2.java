// Stand-in for ZXing's Writer (renamed mf.c_2): encodes contents in a barcode format.
package mf;

public interface c_2 {
    nf.b_2 c(String contents, a_2 format, java.util.Map hints);
}
