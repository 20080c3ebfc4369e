// Stands in for Play services' OnConnectionFailedListener.
package connect;

import status.ConnectionStatus;

public interface ConnectionFailureHandler {
    void onConnectionFailed(ConnectionStatus status);
}
