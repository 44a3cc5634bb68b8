// Stand-in for a renamed Firebase internal (API not available exception) that auth.AuthProvider fails with.
package errors;

public class AuthUnavailableException extends Exception {
    public AuthUnavailableException(String message) {
        super(message);
    }
}
