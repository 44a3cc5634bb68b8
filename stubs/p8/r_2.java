// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package p8;

/** The flag store: d.c.a(key) reads a value (none is served here, so the key itself). */
public final class r_2 {
    public static final r_2 d = new r_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(Object key) {
            return String.valueOf(key);
        }
    }
}
