// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

public final class hj_2 {
    public static final String a = "ad_unit_primary";

    private hj_2() {
    }
}
