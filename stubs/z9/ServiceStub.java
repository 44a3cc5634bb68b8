// Stand-in for a renamed library internal that di.OverlayWrapper (a class merged from several library classes) names; only what it calls.
package z9;

import android.os.Binder;

import wa.TaskCallback;

/** The binder that a service call answers through. */
public class ServiceStub extends Binder {
    public final TaskCallback callback;

    public ServiceStub(TaskCallback callback) {
        this.callback = callback;
    }
}
