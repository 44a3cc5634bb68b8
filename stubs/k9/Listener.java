// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package k9;

public interface Listener {
    void transactBinder(Object client, Object callback);
}
