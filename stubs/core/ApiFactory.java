// Stands in for Retrofit's builder as the app's client library wraps it; hands on to Retrofit 2.
package core;

import android.os.Handler;
import android.os.Looper;

import api.FeedbackApi;
import http.HttpClient;
import net.ApiCall;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiFactory {
    public final int kind;
    public List converterFactories = new ArrayList();
    public HttpClient client;
    private String baseUrl;
    private Retrofit retrofit;

    public ApiFactory(int kind) {
        this.kind = kind;
    }

    public void baseUrl(String url) {
        baseUrl = url;
    }

    /** A built factory whose calls answer on the main looper. */
    public ApiFactory build() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client.client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).addCallAdapterFactory(ApiCall.FACTORY);
        for (Object factory : converterFactories) {
            builder.addConverterFactory((Converter.Factory) factory);
        }
        ApiFactory built = new ApiFactory(kind);
        built.retrofit = builder.build();
        return built;
    }

    public FeedbackApi createApi() {
        return retrofit.create(FeedbackApi.class);
    }
}
