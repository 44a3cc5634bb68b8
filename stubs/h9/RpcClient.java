// Stand-in for a renamed library internal (RPC client) whose request counter app.support.AuthTaskHelper reads.
package h9;

public final class RpcClient {
    public static int counter;

    private RpcClient() {
    }
}
