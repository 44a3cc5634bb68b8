// Stand-in for a renamed Kotlin-internal holder (ra.o2_2) whose shared provider b ShapeHelper.h reads.
package ra;

public final class o2_2 {
    public static final n2_2 b = new n2_2() { };
}
