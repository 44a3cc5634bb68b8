// Stand-in for a renamed Kotlin-internal factory (ga.na_2): b.h() gives the factory, R() a new concurrent map.
package ga;

import java.util.concurrent.ConcurrentHashMap;

public final class na_2 {
    public static final na_2 b = new na_2();

    public na_2 h() {
        return this;
    }

    public Object R() {
        return new ConcurrentHashMap<>();
    }

    public Object T() {
        return new ConcurrentHashMap<>();
    }
}
