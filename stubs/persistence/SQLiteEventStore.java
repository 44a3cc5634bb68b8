// Stand-in for a renamed DataTransport (SQLiteEventStore) internal that the merged dispatchers app.camera2.TaggedCallback/TaggedDispatcher name; only what they use.
package persistence;

public class SQLiteEventStore {
    public int dropped;

    public void recordLogEventDropped(long count, clientmetrics.LogEventDropped.Reason reason, String logSource) {
        dropped += count;
    }

    public interface Function {
        Object apply(Object value);
    }
}
