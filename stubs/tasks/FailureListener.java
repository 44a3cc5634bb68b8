// Stand-in for a renamed Play services Tasks (OnFailureListener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
