// Stand-in for the ad SDK's renamed JavaScript event session (ads.core.ur).
package ads.core;

public interface ur {
}
