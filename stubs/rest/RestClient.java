// Stand-in for Retrofit under a renamed package: builds the served retrofit2.Retrofit from the parts the
// Application assembled, and creates the service interfaces through it.
package rest;

import java.util.List;
import java.util.concurrent.Executor;

import http.HttpClient;
import http.WebUrl;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RestClient {
    public final Retrofit retrofit;

    public RestClient(HttpClient callFactory, WebUrl baseUrl, List<?> converterFactories,
                      List<?> callAdapterFactories, Executor callbackExecutor, boolean validateEagerly) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl.url)
                .callFactory(callFactory)
                .callbackExecutor(callbackExecutor)
                .validateEagerly(validateEagerly);
        for (Object factory : converterFactories) {
            // Drops any BuiltInConverters passed in, since the Builder adds its own. Retrofit's
            // own constructor keeps the lists exactly as given.
            if (factory instanceof Converter.Factory && !(factory instanceof BuiltInConverters)) {
                builder.addConverterFactory((Converter.Factory) factory);
            }
        }
        for (Object factory : callAdapterFactories) {
            if (factory instanceof CallAdapter.Factory) {
                builder.addCallAdapterFactory((CallAdapter.Factory) factory);
            }
        }
        retrofit = builder.build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
