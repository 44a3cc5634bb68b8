package mutation;

import values.FieldValue;

import time.DocumentContext;

public interface ValueTransform {

    /**
     * Implementations may return null when no base value is needed, as ServerTimestampTransform
     * does.
     */
    FieldValue computeBaseValue(FieldValue previousValue);

    // Returns the new value for a field after this transform has been applied. Includes information
    // that is only available locally.
    FieldValue computeTransformedValue(FieldValue previousValue, DocumentContext localWriteTime);

    // Returns the new value for a field after this transform has been applied.
    FieldValue combineValues(FieldValue previousValue, FieldValue computedValue);
}
