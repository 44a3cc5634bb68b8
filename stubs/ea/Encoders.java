// Stand-in for a renamed library internal (payload encoders) that app.support.AuthTaskHelper calls: writes the value's text as UTF-8.
package ea;

import java.nio.charset.StandardCharsets;

public final class Encoders {
    public static final ObjectEncoder encoder = (value, out) -> out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));

    private Encoders() {
    }
}
