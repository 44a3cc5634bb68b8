// Stand-in for OkHttp's Protocol under a renamed package; maps each value to the served okhttp3.Protocol.
package http;

import okhttp3.Protocol;

public enum HttpProtocol {
    HTTP_1_0(Protocol.HTTP_1_0), HTTP_1_1(Protocol.HTTP_1_1), SPDY_3(Protocol.HTTP_1_1),
    HTTP_2(Protocol.HTTP_2), H2_PRIOR_KNOWLEDGE(Protocol.H2_PRIOR_KNOWLEDGE);

    public final Protocol protocol;

    HttpProtocol(Protocol protocol) {
        this.protocol = protocol;
    }
}
