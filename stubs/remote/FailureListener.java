// Stands in for Play services' connection-failure listener.
package remote;

import status.ConnectionStatus;

public interface FailureListener {
    void onFailure(ConnectionStatus status);
}
