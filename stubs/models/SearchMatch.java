// Stand-in for a renamed ML Kit (detected face) internal that camera.CallbackDispatcher (a merged dispatcher) names; only what it uses.
package models;

public class SearchMatch {
}
