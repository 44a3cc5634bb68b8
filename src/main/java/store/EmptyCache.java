package store;

/**
 * A cache that keeps nothing: every read is a miss.
 */
public class EmptyCache implements cache.Cache {
    public static final EmptyCache INSTANCE = new EmptyCache();

    @Override
    public Object get(String id) {
        return null;
    }

    @Override
    public void put(String id, Object list) {
    }

    @Override
    public void clear() {
    }
}
