// Stand-in for a renamed Kotlin-internal factory interface (ra.m2_2) that the merged ShapeHelper implements.
package ra;

public interface m2_2 {
    Object h();
}
