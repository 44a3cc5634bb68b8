// Stand-in for a renamed ExoPlayer (subtitle decoder factory) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package q7;

public interface j_2 {
    /** The default factory: this stand-in has no subtitle decoders, so it supports no format. */
    j_2 a = new j_2() {
        @Override
        public boolean b(e6.u0_2 format) {
            return false;
        }

        @Override
        public Object a(e6.u0_2 format) {
            throw new IllegalArgumentException("No subtitle decoder for this format");
        }
    };

    boolean b(e6.u0_2 format);

    Object a(e6.u0_2 format);
}
