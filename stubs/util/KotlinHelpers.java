// Stand-in for Kotlin's runtime helpers (Intrinsics, CollectionsKt) under a renamed package.
package util;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static StringBuilder concat(Object value, String prefix) {
        return new StringBuilder(prefix).append(value);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... values) {
        return Arrays.asList(values);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
