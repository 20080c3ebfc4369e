// Stands in for Play services' client: Play services can't be had, so it only keeps the scopes it is asked for.
package remote;

import java.util.HashSet;
import java.util.Set;

public class RemoteClient {
    public FailureListener failureListener;
    public final Set<String> scopes = new HashSet<>();
    public Set requestedScopes;

    public Set<String> getScopes() {
        return scopes;
    }

    public void requestService(Object accountAccessor, Set scopes) {
        requestedScopes = scopes;
    }
}
