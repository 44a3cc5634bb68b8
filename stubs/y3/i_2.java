// Stand-in for Glide's Options (renamed y3.i_2): the encoder options, none are read.
package y3;

public final class i_2 {
}
