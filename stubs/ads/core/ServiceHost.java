// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package ads.core;

public interface ServiceHost {
    void recordElapsed(int code, long startMillis);

    void recordElapsedWithName(int code, long startMillis, String name);
}
