// Stand-in for a renamed library internal (oc.b_2) whose hex-digit table j ShapeHelper.byteToHex reads.
package oc;

public final class b_2 {
    public static final char[] j = "0123456789abcdef".toCharArray();
}
