// Stand-in for Firebase's ComponentContainer (renamed wc.c_2).
package wc;

public interface c_2 {
}
