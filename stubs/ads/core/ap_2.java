// Stand-in for the ad SDK's renamed JavaScript event handler (ads.core.ap_2).
package ads.core;

public interface ap_2 {
}
