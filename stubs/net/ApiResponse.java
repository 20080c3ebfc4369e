// Stands in for the client library's response: the raw answer, its body, and its error body as text.
package net;

import http.ResponseContent;

import java.io.IOException;

import okhttp3.Response;

public class ApiResponse {
    public final Response raw;
    public final Object body;
    public final ResponseContent errorBody;

    ApiResponse(retrofit2.Response<?> response) throws IOException {
        raw = response.raw();
        body = response.body();
        errorBody = response.errorBody() == null ? null : new ResponseContent(response.errorBody().string());
    }
}
