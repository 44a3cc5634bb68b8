// Stand-in for a renamed Firebase (OptionalProvider) internal that the merged dispatchers in app.camera2 name; only what they use.
package wc;

/** A provider given once: the pending handler (a) gets it when it arrives (b). */
public class v_2 {
    public Handler a;
    public Object b = u_2.a;

    public interface Handler {
        void c(Object provider);
    }
}
