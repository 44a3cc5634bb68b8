// Stand-in for a renamed CameraX (ImageSaver) internal that the merged dispatchers in app.camera2 name; only what they use.
package y;

import java.io.File;
import java.util.concurrent.Executor;

public class z0_2 {
    public final Output c = new Output();
    public Executor d = Runnable::run;
    public b_2 error;

    public void a(b_2 type, String message, Exception exception) {
        error = type;
    }

    public static final class Output {
        public File a;
    }

    public enum b_2 {
        FILE_IO_FAILED
    }
}
