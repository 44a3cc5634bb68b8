package functions

/**
 * A function that takes 1 argument.
 */
public interface Function1<in P1, out R> : Function<R> {
    /**
     * P1 is contravariant, so a handler of a wider type fits.
     */
    public operator fun invoke(p1: P1): R
}
