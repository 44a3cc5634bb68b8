package app.ref;

/** A mutable int shared by the delete-account dialog's listeners: the reason chosen. */
public final class IntHolder {
    public int value;
}
