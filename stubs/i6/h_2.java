// Stand-in for a renamed ExoPlayer (MediaCodec callback) internal that the merged dispatchers in app.camera2 name; only what they use.
package i6;

public class h_2 {
    public void l(Object first, Object second) {
    }

    public static class a_2 {
        public Object a;
        public Object b;
    }
}
