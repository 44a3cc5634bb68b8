// Stand-in for a renamed mapping function (k9.l_2): apply() maps one value to another.
package k9;

public interface l_2 {
    Object apply(Object value);
}
