/*
 * Robolectric tests of the other roles ContentInfoWrapper takes, depending on its constructor:
 * version summaries, event JSON, building and reading content info, an accessibility node
 * provider, Play services connection callbacks and an instance factory. Each test builds a wrapper
 * in one role and checks either the platform-facing object it exposes or the handler it forwards
 * to.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import access.NodeInfo;
import access.NodeProviderApi26;
import connect.ConnectionFailureHandler;
import connect.ConnectionStateHandler;
import content.ContentPayload;
import di.InstanceSource;
import input.PlatformContentInfo;
import remote.RemoteClient;
import service.Backend;
import service.BackendWrapper;
import status.ConnectionStatus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {
    @Test
    public void versionsCompareByBothFieldsAndJoinInOrder() {
        LibraryVersion core = new LibraryVersion("core", "1.2");
        // Equality and hash code use both name and version, so an equal copy counts as the same
        // element in a set.
        assertEquals(core, new LibraryVersion("core", "1.2"));
        assertEquals(core.hashCode(), new LibraryVersion("core", "1.2").hashCode());
        assertNotEquals(core, new LibraryVersion("core", "1.3"));
        assertNotEquals(core, new LibraryVersion("kotlin", "1.2"));
        Set<LibraryVersion> versions = new LinkedHashSet<>(List.of(core, new LibraryVersion("kotlin", "1.9")));
        // The duplicate is dropped and the LinkedHashSet keeps insertion order, so the join lists
        // core before kotlin.
        versions.add(new LibraryVersion("core", "1.2"));
        // Each entry prints as name/version, with entries joined by one space; an empty set gives
        // an empty string.
        assertEquals("core/1.2 kotlin/1.9", LibraryVersionSummary.joinVersions(versions));
        assertEquals("", LibraryVersionSummary.joinVersions(new LinkedHashSet<>()));
    }

    @Test
    public void eventsPrintAsJson() throws Exception {
        Bundle params = new Bundle();
        params.putInt("level", 3);
        // The event prints as an object holding the name and a parameters object built from the
        // bundle, with an int staying a JSON number.
        assertEquals("{\"name\":\"win\",\"parameters\":{\"level\":3}}", ContentInfoWrapper.toJsonEvent("win", params));
    }

    @Test
    public void contentInfoIsBuiltAndReadThroughTheWrapper() {
        ClipData clip = ClipData.newPlainText("logo", "Lakers");
        Uri link = Uri.parse("https://example.com/logo");
        Bundle extras = new Bundle();
        // This constructor makes a builder holding the clip and the source; the setters add flags,
        // extras and a link before build.
        ContentInfoWrapper builder = new ContentInfoWrapper(clip, ContentInfo.SOURCE_CLIPBOARD);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setExtras(extras);
        builder.setLinkUri(link);
        ContentPayload payload = builder.build();
        // The payload keeps the built wrapper in compat and prints as ContentInfoCompat{...}
        // around the platform object.
        ContentInfoWrapper info = (ContentInfoWrapper) payload.compat;
        assertEquals("ContentInfoCompat{" + info.getWrapped() + "}", payload.toString());
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(link, info.getWrapped().getLinkUri());
        // Wrapping a null ContentInfo fails at once with NullPointerException.
        assertThrows(NullPointerException.class, () -> new ContentInfoWrapper((ContentInfo) null));

        Uri content = Uri.parse("content://logos/1");
        // The three-argument constructor puts a PlatformContentInfo in delegate, keeping the
        // content and link URIs.
        ContentInfoWrapper input = new ContentInfoWrapper(content, new ClipDescription("logo", new String[] {"image/png"}), link);
        assertEquals(content, ((PlatformContentInfo) input.delegate).info.getContentUri());
        assertEquals(link, ((PlatformContentInfo) input.delegate).info.getLinkUri());
    }

    @Test
    public void accessibilityCallsReachTheWrapper() {
        AccessibilityNodeInfo node = new AccessibilityNodeInfo();
        // Kind 8 puts a NodeProviderApi26 in delegate that forwards each provider call to these
        // overridable methods.
        ContentInfoWrapper wrapper = new ContentInfoWrapper(8) {
            @Override
            public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                return virtualViewId == 4 ? new NodeInfo(node) : null;
            }

            @Override
            public NodeInfo findFocus(int focus) {
                return new NodeInfo(focus == AccessibilityNodeInfo.FOCUS_INPUT ? node : null);
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                return virtualViewId == 4 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) wrapper.delegate;
        assertTrue(provider instanceof NodeProviderApi26);
        // The provider unwraps the NodeInfo, so the same platform node comes back, and a null
        // result stays null.
        assertSame(node, provider.createAccessibilityNodeInfo(4));
        assertNull(provider.createAccessibilityNodeInfo(5));
        assertSame(node, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        assertTrue(provider.performAction(4, AccessibilityNodeInfo.ACTION_CLICK, null));
        // Without overrides the wrapper's methods give null, so the provider does too.
        assertNull(((AccessibilityNodeProvider) new ContentInfoWrapper(8).delegate).createAccessibilityNodeInfo(4));
    }

    @Test
    public void playServicesCallbacksReachTheirHandlers() {
        List<String> calls = new ArrayList<>();
        class Handler implements ConnectionStateHandler, ConnectionFailureHandler {
            public void onConnected() {
                calls.add("connected");
            }

            public void onConnectionSuspended(int cause) {
                calls.add("suspended " + cause);
            }

            public void onConnectionFailed(ConnectionStatus status) {
                calls.add("failed " + status.errorCode);
            }
        }
        // Given a handler object, the wrapper forwards the connected, suspended and failed calls
        // to it with their arguments.
        ContentInfoWrapper handler = new ContentInfoWrapper(0, new Handler());
        handler.onConnected();
        handler.onSuspended(2);
        handler.onFailure(new ConnectionStatus(7));

        RemoteClient client = new RemoteClient();
        client.scopes.add("games");
        ContentInfoWrapper binding = new ContentInfoWrapper(0, client);
        // A failing result with no failureListener set is dropped, which is why code 3 never
        // appears in calls.
        binding.onBindingResult(new ConnectionStatus(3));
        client.failureListener = status -> calls.add("listener " + status.errorCode);
        binding.onBindingResult(new ConnectionStatus(5));
        // A failing result does not request scopes.
        assertNull(client.requestedScopes);
        // Code 0 counts as success and sets requestedScopes to the client's scopes.
        binding.onBindingResult(new ConnectionStatus(0));
        assertEquals(Set.of("games"), client.requestedScopes);
        assertEquals(List.of("connected", "suspended 2", "failed 7", "listener 5"), calls);
    }

    @Test
    public void injectionWrapsEachNewBackend() {
        ContentInfoWrapper factory = new ContentInfoWrapper(0, (InstanceSource) Backend::new);
        // Each get builds a new Backend and wraps it, so two calls never share one.
        BackendWrapper first = (BackendWrapper) factory.get(), second = (BackendWrapper) factory.get();
        assertNotSame(first.backend, second.backend);
    }
}
