// Stand-in for a renamed ExoPlayer (Format) internal that app.core.ClassCallbackDispatcher names; only what it uses.
package e6;

public class u0_2 {
}
