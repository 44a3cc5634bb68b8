// Stand-in for a renamed gRPC (Metadata) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcMetadata {
    public final Map<String, String> values = new LinkedHashMap<>();

    public static class Key {
        public final String name;

        public Key(String name) {
            this.name = name;
        }
    }
}
