// Stand-in for a renamed CameraX view (TextureViewImplementation) internal that the merged dispatchers in app.camera2 name; only what they call.
package androidx.camera.view;

import java.util.concurrent.atomic.AtomicReference;

public class e_2 {
    /** The completer of the next frame. */
    public final AtomicReference<Object> k = new AtomicReference<>();
}
