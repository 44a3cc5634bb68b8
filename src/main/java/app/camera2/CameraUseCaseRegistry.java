/*
 * Creates one CameraUseCaseSessionAdapter per camera id and keys them by id in useCases; all of
 * them share one CameraAdapter and the profile provider held in platform.
 */
package app.camera2;

import android.content.Context;

import app.core.CameraSetupException;
import cameraimpl.UseCaseRegistryContract;
import compat.CameraAdapter;
import helpers.Handlers;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class CameraUseCaseRegistry implements UseCaseRegistryContract
{
    public final HashMap<String, CameraUseCaseSessionAdapter> useCases;
    public final ProfileProvider platform;

    public CameraUseCaseRegistry(final Context context,
                                 final Object adapter,
                                 final Set<String> ids) throws CameraSetupException
    {
        this.useCases = new HashMap<>();

        this.platform = android.support.v4.media.c_2.a;

        // The given adapter is reused when it is a CameraAdapter; any other object, null included,
        // leads to a new one bound to the main handler.
        CameraAdapter cameraAdapter =
            adapter instanceof CameraAdapter
            ? (CameraAdapter) adapter
            : CameraAdapter.create(context,
                                   Handlers.getMainHandler());

        // A null context ends construction with NullPointerException no later than this check,
        // before any entry is added.
        Objects.requireNonNull(context);

        // An empty id set leaves useCases empty.
        for (final String id : ids)
        {
            useCases.put(id,
                         new CameraUseCaseSessionAdapter(context,
                                                         id,
                                                         cameraAdapter,
                                                         platform));
        }
    }
}
