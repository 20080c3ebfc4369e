// Stands in for the client library's call callback.
package net;

public interface ApiCallback {
    void onResponse(ApiCall call, ApiResponse response);

    void onError(ApiCall call, Throwable error);
}
