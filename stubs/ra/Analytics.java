// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package ra;

/** The log channels by level. */
public class Analytics {
    public Logger debug;
    public Logger info;
    public Logger verbose;
    public Logger error;
    public Logger errorMonitored;
    public Logger errorNotMonitored;
    public Logger warn;
    public Logger warnMonitored;
    public Logger warnNotMonitored;
}
