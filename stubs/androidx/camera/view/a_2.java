// Stand-in for a renamed CameraX view (PreviewStreamStateObserver) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package androidx.camera.view;

public class a_2 {
    public PreviewView.StreamState state;

    public void a(PreviewView.StreamState state) {
        this.state = state;
    }
}
