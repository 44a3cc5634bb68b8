// Stand-in for a renamed Kotlin-internal string helper (a4): starts a message with a prefix, a number and a suffix.
package a4;

public final class StringBuilderFactory {
    public static StringBuilder create(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
