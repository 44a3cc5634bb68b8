// Stand-in for OkHttpClient.Builder's fields under a renamed package; HttpClient builds the served
// okhttp3.OkHttpClient from them.
package http;

import java.util.ArrayList;
import java.util.List;

public class HttpClientBuilder {
    public ArrayList<Object> interceptors = new ArrayList<>();
    public Object connectionPool;
    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;
    public int writeTimeoutMillis = 10_000;
    public List<HttpProtocol> protocols = List.of(HttpProtocol.HTTP_2, HttpProtocol.HTTP_1_1);
    public Object routeDatabase;
}
