// Stands in for the client library's HTTP client: the OkHttp client built from a HttpClientBuilder.
package http;

import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        client = builder.builder.build();
    }
}
