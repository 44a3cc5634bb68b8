/*
 * Turns a CaptureConfig into a camera2 CaptureRequest. Each DeferrableSurface is resolved to its
 * configured Surface, and a request builder is created from the device with the config's template
 * type. Camera control options are copied onto it as CaptureRequest keys, then rotation, JPEG
 * quality, targets and the tag are set. applyOptions can also be used on its own to copy options
 * onto any request builder.
 */
package app.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import app.core.Logger;
import camera.CameraControlDelegate;
import cameraimpl.BasicOption;
import cameraimpl.CaptureConfig;
import cameraimpl.Config;
import cameraimpl.DeferrableSurface;
import options.OptionsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CaptureRequestBuilder {

    /**
     * Each option's id is used as the CaptureRequest.Key; a key that the builder rejects with
     * IllegalArgumentException is logged and skipped, so the remaining options are still applied.
     */
    public static void applyOptions(CaptureRequest.Builder captureRequestBuilder, Config config) {
        CameraControlDelegate cameraControlOptions = CameraControlDelegate.Builder.from(config).build();
        Iterator it = ((Set<Config.Option>) OptionsUtil.listOptions(cameraControlOptions)).iterator();
        while (it.hasNext()) {
            Config.Option option = (Config.Option) it.next();
            CaptureRequest.Key key = (CaptureRequest.Key) option.getId();
            try {
                captureRequestBuilder.set(key, OptionsUtil.retrieveValue(cameraControlOptions, option));
            } catch (IllegalArgumentException unused) {
                Logger.warn("CaptureRequestBuilder", "CaptureRequest.Key is not supported: " + key, null);
            }
        }
    }

    public static CaptureRequest buildRequest(CaptureConfig captureConfig, CameraDevice cameraDevice, Map<DeferrableSurface, Surface> map) throws CameraAccessException {
        // A null device and an empty surface list both give null rather than a request.
        if (cameraDevice == null) {
            return null;
        }
        List surfaces = captureConfig.getSurfaces();
        ArrayList arrayList = new ArrayList();
        Iterator it = surfaces.iterator();
        while (it.hasNext()) {
            // Every surface of the config must be in the map; one missing surface aborts the whole
            // request.
            Surface surface = (Surface) map.get((DeferrableSurface) it.next());
            if (surface == null) {
                throw new IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap");
            }
            arrayList.add(surface);
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        CaptureRequest.Builder createCaptureRequest = cameraDevice.createCaptureRequest(captureConfig.templateType);
        applyOptions(createCaptureRequest, captureConfig.implementationOptions);
        Config config = captureConfig.implementationOptions;
        BasicOption option = CaptureConfig.OPTION_ROTATION;
        // This is set after applyOptions, so it replaces any JPEG_ORIENTATION already copied from
        // the generic options.
        if (config.containsOption(option)) {
            createCaptureRequest.set(CaptureRequest.JPEG_ORIENTATION, (Integer) captureConfig.implementationOptions.retrieveOption(option));
        }
        Config config2 = captureConfig.implementationOptions;
        BasicOption option2 = CaptureConfig.OPTION_JPEG_QUALITY;
        if (config2.containsOption(option2)) {
            // The Integer quality is narrowed to a byte: 95 stays 95, while 200 would wrap to -56.
            createCaptureRequest.set(CaptureRequest.JPEG_QUALITY, (byte) ((Integer) captureConfig.implementationOptions.retrieveOption(option2)).intValue());
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            createCaptureRequest.addTarget((Surface) it2.next());
        }
        createCaptureRequest.setTag(captureConfig.tag);
        return createCaptureRequest.build();
    }
}
