// Stand-in for Retrofit.Builder's fields under a renamed package; rest.RestClient builds the served
// retrofit2.Retrofit from them.
package builder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class RestBuilder {
    public Object baseUrl;
    public List<Object> converterFactories = new ArrayList<>();
    public List<Object> callAdapterFactories = new ArrayList<>();
    public Object callFactory;
    public Executor callbackExecutor;
    public boolean validateEagerly;

    public RestBuilder(int unused) {
    }
}
