// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package z9;

public final class ServiceDescriptor {
    public static int flag;
}
