// Stands in for the core library's node provider on API 26 and above.
package access;

import app.library.ContentInfoWrapper;

/**
 * Adds nothing to the legacy provider, unlike the core library's API 26 provider, which also hands
 * extra-data requests for a node on to the compat provider.
 */
public class NodeProviderApi26 extends NodeProviderLegacy {
    public NodeProviderApi26(ContentInfoWrapper wrapper) {
        super(wrapper);
    }
}
