// Stands in for the core library's node provider: hands the platform's calls to the wrapper.
package access;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.library.ContentInfoWrapper;

/**
 * Only node creation, focus lookup and actions reach the wrapper, whereas the core library's
 * provider also passes searches for nodes by text on.
 */
public class NodeProviderLegacy extends AccessibilityNodeProvider {
    public final ContentInfoWrapper wrapper;

    public NodeProviderLegacy(ContentInfoWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return unwrap(wrapper.createAccessibilityNodeInfo(virtualViewId));
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        return unwrap(wrapper.findFocus(focus));
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return wrapper.performAction(virtualViewId, action, arguments);
    }

    private static AccessibilityNodeInfo unwrap(NodeInfo node) {
        return node == null ? null : node.info;
    }
}
