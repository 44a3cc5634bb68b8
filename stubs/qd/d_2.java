// Stand-in for a renamed Firebase (encoder config) internal that app.core.VariantAdapter names; only what it uses.
package qd;

public final class d_2 {
}
