/*
 * Takes an array of stack trace elements and returns an array in its place.
 */
package app.crash;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTraceElements);
}
