// Stand-in for a renamed Kotlin-internal provider type (ra.n2_2) that ShapeHelper.h reads.
package ra;

public interface n2_2 {
}
