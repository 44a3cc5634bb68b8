// Stand-in for Firebase's ComponentFactory (renamed wc.f): builds a component from its container.
package wc;

public interface f {
    Object r(c_2 container);
}
