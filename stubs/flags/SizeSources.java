// Stand-in for a renamed library internal that app.interaction.InMemoryCache (a memory cache merged with library classes) names; only what it calls.
package flags;

public final class SizeSources {
    public static final SizeSource source = new SizeSource() { };

    private SizeSources() {
    }
}
