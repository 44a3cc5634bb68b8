// Stand-in for ML Kit face detection (com.google.mlkit.vision, not served here): a detector that finds one face,
// centred and half the frame in size, in any image whose pixels are not all zero, and none in an
// empty or blank image. h(image) is the name the callers use for process(image).
package com.google.mlkit.vision.face.internal;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceDetectorImpl {
    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        int width = image.getWidth(), height = image.getHeight();
        if (width > 0 && height > 0 && hasContent(image.getByteBuffer())) {
            faces.add(new Face(new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4)));
        }
        return Tasks.forResult(faces);
    }

    public Task<List<Face>> h(InputImage image) {
        return process(image);
    }

    private static boolean hasContent(ByteBuffer buffer) {
        if (buffer == null) return false;
        for (int i = 0; i < buffer.limit(); i++) {
            if (buffer.get(i) != 0) return true;
        }
        return false;
    }
}
