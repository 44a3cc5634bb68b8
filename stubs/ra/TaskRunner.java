// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package ra;

public interface TaskRunner {
    void onStart();

    void onStop();
}
