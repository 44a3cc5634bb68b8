// Stand-in for ML Kit face detection (com.google.mlkit.vision, not served here): an image to analyse, here raw
// frame bytes with their size and rotation.
package com.google.mlkit.vision.common;

import java.nio.ByteBuffer;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17, IMAGE_FORMAT_YV12 = 842094169;

    private final ByteBuffer buffer;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(ByteBuffer buffer, int width, int height, int rotationDegrees) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromByteBuffer(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return new InputImage(buffer, width, height, rotationDegrees);
    }

    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
