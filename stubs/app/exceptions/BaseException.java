// Stand-in for a renamed Firebase base exception (FirebaseException) that app.error.MessageException extends; only what it uses.
package app.exceptions;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
