// Stands in for the client library's logger: OkHttp's logging interceptor, writing to the Android log.
package logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LogInterceptor implements Interceptor {
    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("OkHttp", message));

    /** 0 none, 1 basic, 2 headers, 3 body. */
    public LogInterceptor(int level) {
        logging.setLevel(HttpLoggingInterceptor.Level.values()[level]);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
