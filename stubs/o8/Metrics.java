// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package o8;

public class Metrics {
    /** Receives how long an operation took, in milliseconds. */
    public interface Tracker {
        void reportDuration(int code, long millis);

        void reportDurationWithName(int code, long millis, String first, String second, String name);
    }

    public Tracker tracker;
}
