// Stand-in for a renamed Firestore (SQLite store) internal that app.core.ClassCallbackDispatcher names; only what it calls.
package wd;

public interface g0_2 {
    /** Decodes one stored row from its type and bytes. */
    Object k(int type, byte[] bytes);
}
