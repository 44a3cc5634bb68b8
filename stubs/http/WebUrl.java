// Stand-in for OkHttp's HttpUrl under a renamed package: wraps the served okhttp3.HttpUrl.
package http;

import java.util.List;

import okhttp3.HttpUrl;

public final class WebUrl {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public final HttpUrl url;
    public final List<String> pathSegments;

    public WebUrl(HttpUrl url) {
        this.url = url;
        this.pathSegments = url.pathSegments();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
