// Stand-in for a renamed ExoPlayer (Extractor) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package j6;

public interface h_2 {
}
