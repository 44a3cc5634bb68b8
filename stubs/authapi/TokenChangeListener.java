// Stand-in for a renamed Firebase Auth internal (ID token listener) that auth.AuthBridge implements.
package authapi;

public interface TokenChangeListener {
    void onTokenChanged();
}
