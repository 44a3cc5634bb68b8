// Stand-in for kotlinx.coroutines' undispatched-marker key (package-private in the library) that
// app.support.AuthTaskHelper looks up in a coroutine context.
package pp;

import kotlin.coroutines.CoroutineContext;

public final class UndispatchedKey implements CoroutineContext.Key<CoroutineContext.Element> {
    public static final UndispatchedKey INSTANCE = new UndispatchedKey();

    private UndispatchedKey() {
    }
}
