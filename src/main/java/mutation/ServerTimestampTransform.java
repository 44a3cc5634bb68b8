/*
 * Marks a field as a pending server timestamp. Locally, the field is replaced with a map that
 * holds a __type__ marker of "server_timestamp", the local write time, and the prior value when
 * one exists. When results are combined, combineValues keeps the computed value and drops the
 * previous one. A single shared INSTANCE is used because the transform holds no state.
 */
package mutation;

import proto.ProtoMessage;
import proto.Timestamp;

import values.FieldValue;
import values.MapValue;

import time.DocumentContext;

public final class ServerTimestampTransform implements ValueTransform {

    public static final ServerTimestampTransform INSTANCE = new ServerTimestampTransform();

    @Override
    public FieldValue computeBaseValue(FieldValue previousValue) {
        // Server timestamps need no base value.
        return null;
    }

    @Override
    public FieldValue computeTransformedValue(FieldValue previousValue, DocumentContext localWriteTime) {
        ProtoMessage.Builder typeBuilder = FieldValue.newBuilder();
        typeBuilder.copyOnWrite();
        FieldValue.setStringValue((FieldValue) typeBuilder.instance, "server_timestamp");
        FieldValue serverTimestamp = (FieldValue) typeBuilder.build();

        ProtoMessage.Builder timeBuilder = FieldValue.newBuilder();
        Timestamp.Builder timestampBuilder = Timestamp.newBuilder();
        timestampBuilder.setSeconds(localWriteTime.seconds);
        timestampBuilder.setNanos(localWriteTime.nanos);
        timeBuilder.copyOnWrite();
        FieldValue.setTimestampValue((FieldValue) timeBuilder.instance, timestampBuilder.build());
        FieldValue value = (FieldValue) timeBuilder.build();

        MapValue.Builder mapValueBuilder = MapValue.newBuilder();
        mapValueBuilder.putFields("__type__", serverTimestamp);
        mapValueBuilder.putFields("__local_write_time__", value);

        // Added only when a prior value exists, so a first write yields a two-entry map holding
        // just the type marker and the write time.
        if (previousValue != null) {
            mapValueBuilder.putFields("__previous_value__", previousValue);
        }

        FieldValue.Builder builderObj = FieldValue.newBuilder();
        builderObj.setMapValue(mapValueBuilder);

        return builderObj.build();
    }

    @Override
    public FieldValue combineValues(FieldValue previousValue, FieldValue computedValue) {
        // The previous value is ignored, and the computed value replaces it unchanged.
        return computedValue;
    }
}
