package functions

/**
 * A function that takes no arguments.
 */
public interface Function0<out R> : Function<R> {
    /**
     * Takes no arguments; R is covariant, so results may be read as supertypes.
     */
    public operator fun invoke(): R
}
