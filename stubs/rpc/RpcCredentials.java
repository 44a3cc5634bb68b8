// Stand-in for a renamed gRPC (CallCredentials) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package rpc;

public final class RpcCredentials {
    private RpcCredentials() {
    }

    public interface MetadataApplier {
        void apply(RpcMetadata metadata);

        void fail(RpcStatus status);
    }
}
