// Stand-in for the ad SDK's event-session callback (renamed ads.core.k20) that the merged ShapeHelper implements.
package ads.core;

public interface k20 {
    void a_6(Object value);
}
