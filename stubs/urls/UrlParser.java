// Stand-in for OkHttp's URL parsing under a renamed package: hands on to okhttp3.HttpUrl.get.
package urls;

import http.WebUrl;
import okhttp3.HttpUrl;

public final class UrlParser {
    private UrlParser() {
    }

    public static WebUrl parse(String url) {
        return new WebUrl(HttpUrl.get(url));
    }
}
