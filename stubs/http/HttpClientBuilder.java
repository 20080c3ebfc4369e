// Stands in for the client library's OkHttp builder.
package http;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientBuilder {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public void addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
    }
}
