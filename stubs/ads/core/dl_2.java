// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

public final class dl_2 {
    public static final dl_2 a = new dl_2();

    /** The secondary ad unit (none is served here). */
    public Object f() {
        return "";
    }
}
