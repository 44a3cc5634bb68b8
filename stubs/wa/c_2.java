// Stand-in for a renamed Play services Tasks (OnCanceledListener); hands on to the served listener type internal that the merged dispatchers in app.camera2 name; only what they call.
package wa;

import com.google.android.gms.tasks.OnCanceledListener;

public interface c_2 extends OnCanceledListener {
    void c();

    @Override
    default void onCanceled() {
        c();
    }
}
