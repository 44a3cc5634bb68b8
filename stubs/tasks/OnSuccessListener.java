// Stand-in for a renamed Play services Tasks (OnSuccessListener) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
