// Stand-in for a renamed gRPC (ConnectivityState) internal that the merged dispatchers in app.camera2 name; only what they use.
package tn;

public class j0_2 {
}
