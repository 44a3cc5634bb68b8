// Stand-in for the Badges library's exception (com.github.arturogutierrez, not served here).
package com.github.arturogutierrez;

public class BadgesNotSupportedException extends Exception {
    public BadgesNotSupportedException(String message) {
        super(message);
    }
}
