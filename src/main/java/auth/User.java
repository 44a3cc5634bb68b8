/*
 * Value type for a user identified by a possibly null uid, with equality and hashing on the uid
 * alone. EMPTY holds a null uid, so any new User(null) equals it and hashes to 0.
 */
package auth;

public final class User {
    public static final User EMPTY;
    public final String uid;

    static {
        EMPTY = new User(null);
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b;
        if (this == o) {
            b = true;
        } else if (o == null || User.class != o.getClass()) {
            b = false;
        } else {
            final User user = (User) o;
            final String uid = this.uid;
            // Null-safe comparison: two null uids are equal, while a null and a non-null uid are
            // not.
            if (uid != null) {
                b = uid.equals(user.uid);
            } else {
                b = (user.uid == null);
            }
        }
        return b;
    }

    @Override
    public final String toString() {
        return "User(uid:" + this.uid + ")";
    }

    @Override
    public final int hashCode() {
        final String uid = this.uid;
        int hashCode;
        if (uid != null) {
            hashCode = uid.hashCode();
        } else {
            hashCode = 0;
        }
        return hashCode;
    }

    public User(final String uid) {
        this.uid = uid;
    }
}
