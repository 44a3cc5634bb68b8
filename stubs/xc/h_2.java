// Stand-in for a renamed Firebase (delegating executor task) internal that the merged dispatchers in app.camera2 name; only what they use.
package xc;

public class h_2 {
    public Object result;

    public void v(Object value) {
        result = value;
    }

    public interface b_2 {
    }

    public static class a implements b_2 {
        public final h_2 this$0 = new h_2();
        public Exception error;

        public void a(Exception e) {
            error = e;
        }
    }
}
