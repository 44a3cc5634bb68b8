// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package ra;

/** One log channel: a message with up to three arguments. */
public interface Logger {
    void log(String message);

    void log(String message, Object first);

    void log(String message, Object first, Object second);

    void log(String message, Object first, Object second, Object third);
}
