// Stands in for Play services' ConnectionCallbacks.
package connect;

public interface ConnectionStateHandler {
    void onConnected();

    void onConnectionSuspended(int cause);
}
