// Stand-in for a renamed arch-core (Function) internal that app.core.VariantAdapter names; only what it calls.
package o;

public interface a_2 {
    Object apply(Object value);
}
