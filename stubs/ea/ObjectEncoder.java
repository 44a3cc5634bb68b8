// Stand-in for a renamed library internal (object encoder) that app.support.AuthTaskHelper calls; only what it calls.
package ea;

import java.io.IOException;
import java.io.OutputStream;

public interface ObjectEncoder {
    void encode(Object value, OutputStream out) throws IOException;
}
