// Stands in for Play services' connection callbacks.
package remote;

public interface ConnectionEvents {
    void onConnected();

    void onSuspended(int cause);
}
