// Stand-in for a renamed Firebase (Function) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package be;

public interface i_2 {
    Object apply(Object value);
}
