// Stand-in for a renamed ad SDK internal that di.ComponentHolder (a class merged from several library classes) names; only what it uses.
package ads.core;

public class u01 {
    public final Listener b = new Listener();

    /** Told when an ad request is done (the stand-in serves no ads). */
    public static class Listener {
        public void b(qa1 request, ga1 response, cx0 error) {
        }
    }
}
