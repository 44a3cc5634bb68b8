/*
 * Exposes an Integer LiveData zoom state, a string id and an int-based rotation lookup.
 */
package app.core;

import androidx.lifecycle.LiveData;

public interface CameraStateSource
{
    LiveData<Integer> getZoomState();

    String getCameraId();

    int getSensorRotation(final int p0);
}
