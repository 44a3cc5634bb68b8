// Stand-in for a renamed CameraX (Config.Option) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package cameraimpl;

public class BasicOption<T> {
    public final String id;
    public final Class<?> type;
    public final Object token;

    public BasicOption(String id, Class<?> type, Object token) {
        this.id = id;
        this.type = type;
        this.token = token;
    }

    public String getId() {
        return id;
    }
}
