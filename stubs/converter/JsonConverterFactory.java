// Stands in for the client library's converter: bodies through Gson, ResponseContent bodies as text.
package converter;

import com.google.gson.Gson;

import http.ResponseContent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverterFactory extends Converter.Factory {
    private final Converter.Factory gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseContent.class) {
            return body -> new ResponseContent(body.string());
        }
        return gson.responseBodyConverter(type, annotations, retrofit);
    }
}
