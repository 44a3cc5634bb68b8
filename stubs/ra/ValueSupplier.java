// Stand-in for a renamed library internal (value supplier) that app.support.AuthTaskHelper implements.
package ra;

public interface ValueSupplier {
    Object provideValue();
}
