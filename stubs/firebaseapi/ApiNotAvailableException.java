// Stand-in for a renamed Firebase (FirebaseApiNotAvailableException) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package firebaseapi;

public class ApiNotAvailableException extends Exception {
}
