// Stand-in for a renamed gRPC (CallCredentials) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package grpc;

public final class CallCredentials {
    private CallCredentials() {
    }

    public interface MetadataApplier {
        void apply(Metadata headers);
    }
}
