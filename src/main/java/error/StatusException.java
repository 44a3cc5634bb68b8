/*
 * Checked exception that carries an integer status code and a message that must be non-empty.
 */
package error;

import com.google.android.gms.common.internal.Preconditions;

public final class StatusException extends Exception {

    public StatusException(String message, int code) {
        super(message);
        // A null or empty message is rejected with an exception, after super has already run.
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        this.code = code;
    }

    public StatusException(String message, Throwable cause) {
        super(message, cause);
        Preconditions.checkNotEmpty(message, "Provided message must not be empty.");
        // Wrapping a cause always yields code 13.
        this.code = 13;
    }

    public final int code;


}
