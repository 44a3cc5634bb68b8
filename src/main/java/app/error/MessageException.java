/*
 * A BaseException that is built from a single message string.
 */
package app.error;

import app.exceptions.BaseException;

public final class MessageException extends BaseException {
    public MessageException(String str) {
        super(str);
    }
}
