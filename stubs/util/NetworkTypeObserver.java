// Stand-in for a renamed ExoPlayer (NetworkTypeObserver) internal that app.camera2.MainRunnable (a merged dispatcher) names; only what it uses.
package util;

public class NetworkTypeObserver {
    public int networkType;

    public int getNetworkType() {
        return networkType;
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
