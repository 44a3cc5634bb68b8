// Stand-in for a renamed Firestore (stream) internal that the merged dispatchers in app.camera2 name; only what they use.
package ae;

public final class a_2 {
    private a_2() {
    }

    public static class c_2 {
        public Owner this$0 = new Owner();
    }

    public static class Owner {
        public Object last;

        public void f(Object event) {
            last = event;
        }
    }
}
