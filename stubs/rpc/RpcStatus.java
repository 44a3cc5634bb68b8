// Stand-in for a renamed gRPC (Status) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package rpc;

public class RpcStatus {
    public static final RpcStatus FAILED = new RpcStatus(null);
    public final Throwable cause;

    private RpcStatus(Throwable cause) {
        this.cause = cause;
    }

    public RpcStatus withCause(Throwable cause) {
        return new RpcStatus(cause);
    }
}
