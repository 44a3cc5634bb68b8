// Stand-in for OkHttpClient.Builder's fields under a renamed package; HttpClient builds the served
// okhttp3.OkHttpClient from them.
package http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Protocol;

public class HttpClientBuilder {
    public ArrayList<Object> interceptors = new ArrayList<>();
    public Object connectionPool;
    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;
    public int writeTimeoutMillis = 10_000;
    public List<Protocol> protocols = List.of(Protocol.HTTP_2, Protocol.HTTP_1_1);
    public Object routeDatabase;
}
