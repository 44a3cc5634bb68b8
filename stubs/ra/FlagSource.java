// Stand-in for a renamed library internal (flag source) that app.support.AuthTaskHelper reads.
package ra;

public final class FlagSource {
    public static final FlagSet instance = new FlagSet();

    private FlagSource() {
    }
}
