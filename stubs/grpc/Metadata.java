// Stand-in for a renamed gRPC (Metadata) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package grpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class Metadata {
    public final Map<Object, Object> values = new LinkedHashMap<>();

    public void put(Object key, Object value) {
        values.put(key, value);
    }
}
