// Stand-in for Retrofit's Platform under a renamed package. The served retrofit2.Retrofit adds the platform's
// default call adapters and converters itself, so these lists stay empty.
package platform;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class PlatformDefaults {
    public List<Object> defaultCallAdapterFactories(Executor executor) {
        return Collections.emptyList();
    }

    public List<Object> defaultConverterFactories() {
        return Collections.emptyList();
    }
}
