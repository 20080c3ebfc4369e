/*
 * Both roles read and write the token in the SharedPreferences held by prefs.delegate. The kind 0
 * interceptor only adds a header. The kind 1 interceptor calls api.getToken synchronously from
 * inside the chain, so api must not pass through it again, or a refused token call would recurse.
 */
package interceptor;

import android.content.SharedPreferences;

import api.FeedbackApi;
import app.library.ContentInfoWrapper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Kind 0 puts the saved token on each request; kind 1 answers a 401 by getting a new token
 * through the plain client, saving it and repeating the request once.
 */
public class ApiInterceptor implements Interceptor {
    public final ContentInfoWrapper prefs;
    public final FeedbackApi api;
    public final int kind;

    public ApiInterceptor(ContentInfoWrapper prefs, FeedbackApi api, int kind) {
        this.prefs = prefs;
        this.api = api;
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        SharedPreferences preferences = (SharedPreferences) prefs.delegate;
        Request request = chain.request();
        if (kind == 0) {
            String token = preferences.getString("token", null);
            // Without a saved token the request goes out unchanged.
            return chain.proceed(token == null ? request : request.newBuilder().header("Authorization", token).build());
        }
        Response response = chain.proceed(request);
        if (response.code() != 401) {
            return response;
        }
        ResponseBody answer = api.getToken().execute().body();
        // An empty token reply leaves the 401 for the caller.
        if (answer == null) {
            return response;
        }
        // OkHttp needs the first response closed before the chain proceeds again.
        response.close();
        String token = answer.string();
        preferences.edit().putString("token", token).apply();
        // The retry happens once; a second 401 is returned as it is.
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }
}
