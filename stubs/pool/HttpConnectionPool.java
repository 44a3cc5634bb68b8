// Stand-in for OkHttp's ConnectionPool under a renamed package: a served okhttp3.ConnectionPool that keeps
// idle connections alive for one unit of the given TimeUnit.
package pool;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public final class HttpConnectionPool {
    public final ConnectionPool pool;

    public HttpConnectionPool(TimeUnit unit) {
        pool = new ConnectionPool(5, 1, unit);
    }
}
