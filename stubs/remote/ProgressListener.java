// Stands in for Play services' binding-progress listener.
package remote;

import status.ConnectionStatus;

public interface ProgressListener {
    void onBindingResult(ConnectionStatus status);
}
