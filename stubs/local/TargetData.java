// Stand-in for a renamed Firestore (TargetData) internal that the merged dispatchers (app.camera2, camera) name; only what they use.
package local;

public class TargetData {
    public final Object target;
    public final int targetId;
    public final long sequenceNumber;
    public final Object purpose;
    public final Object snapshotVersion;
    public final Object lastLimboFreeSnapshotVersion;
    public final Object resumeToken;

    public TargetData(Object target, int targetId, long sequenceNumber, Object purpose, Object snapshotVersion,
                      Object lastLimboFreeSnapshotVersion, Object resumeToken) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
    }
}
