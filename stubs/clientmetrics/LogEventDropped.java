// Stand-in for a renamed DataTransport (LogEventDropped) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package clientmetrics;

public final class LogEventDropped {
    private LogEventDropped() {
    }

    public enum Reason {
        MAX_RETRIES_REACHED
    }
}
