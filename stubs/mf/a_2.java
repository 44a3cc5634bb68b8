// Stand-in for ZXing's BarcodeFormat (renamed mf.a_2).
package mf;

public enum a_2 {
    QR_CODE, DATA_MATRIX
}
