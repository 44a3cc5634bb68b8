// Stand-in for a renamed supplier interface (se.j_2): q() gives a new value.
package se;

public interface j_2 {
    Object q();
}
