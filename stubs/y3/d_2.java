// Stand-in for Glide's Encoder (renamed y3.d_2 in the merged ShapeHelper): writes data to a file.
package y3;

public interface d_2 {
    boolean k(Object data, java.io.File file, i_2 options);
}
