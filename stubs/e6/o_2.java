// Stand-in for a renamed ExoPlayer (playback info) internal that app.camera2.CallbackRouter names; only what it calls.
package e6;

public final class o_2 {
}
