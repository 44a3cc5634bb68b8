// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package a0;

public class ImageLoader {
    /** The shared default instance (the list factories pass it along). */
    public static final ImageLoader DEFAULT = new ImageLoader();
}
