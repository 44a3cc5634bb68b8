// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package wa;

/** A task that is completed by setting its result. */
public class TaskSource {
    public static class Task {
        public Object result;
        public boolean complete;

        public void setResult(Object value) {
            result = value;
            complete = true;
        }
    }

    public final Task task = new Task();
}
