package network;

import rest.RestClient;

/**
 * Holds the REST client that GlobalApplication builds once; the app's API accessors create their
 * services from it.
 */
public final class ApiClient {
    public static String name = "ApiClient";

    public static RestClient retrofit;

    private ApiClient() {
    }
}
