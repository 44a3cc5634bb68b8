// Stand-in for an asynchronous call adapter factory under a renamed package. The app's services return
// retrofit2.Call, which the served Retrofit's default adapter serves, so this factory adapts no other type.
package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class AsyncCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
