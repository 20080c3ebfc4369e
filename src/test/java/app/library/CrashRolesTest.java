/*
 * Robolectric tests of ContentInfoWrapper in its crash roles: passing analytics events into the
 * crash log, reporting app exceptions, and sending or holding crash reports depending on whether
 * settings are available. Work runs on the core's common worker, so the tests wait on its queue
 * before checking.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import analytics.EventConnectorImpl;
import crash.Awaiter;
import crash.CrashController;
import crash.CrashCore;
import crash.LogHandler;
import model.Settings;
import net.ApiSource;
import support.ControllerRef;
import tasks.Tasks;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashRolesTest {
    private static Bundle params() {
        Bundle params = new Bundle();
        params.putInt("level", 3);
        return params;
    }

    @Test
    public void breadcrumbsGoToTheCoreLogInOrder() throws Exception {
        CrashCore core = new CrashCore();
        ContentInfoWrapper registry = new ContentInfoWrapper(0, false);
        // An event sent before any handler is set is dropped, so the log later holds only two
        // lines.
        registry.onEvent("dropped", params());
        registry.setHandler(new LogHandler(core));
        // Queued ahead of the event, this shows that the event is logged on the same worker, in
        // submit order.
        core.workers.common.submit(() -> core.log.add("before"));
        registry.onEvent("win", params());
        Awaiter.await(core.workers.common.tail);
        assertEquals(2, core.log.size());
        assertEquals("before", core.log.get(0));
        String[] line = core.log.get(1).split(" ", 2);
        // Each line is a number from 0 to 4999, a space, then "$A$:" and the event JSON.
        assertTrue(Long.parseLong(line[0]) >= 0 && Long.parseLong(line[0]) < 5000);
        assertEquals("$A$:" + ContentInfoWrapper.toJsonEvent("win", params()), line[1]);
    }

    @Test
    public void appExceptionsAreLoggedOnTheAnalyticsConnector() {
        EventConnectorImpl analytics = new EventConnectorImpl();
        new ContentInfoWrapper(0, analytics).onAppException(params());
        // The connector records one entry: "clx _ae " followed by the bundle's text.
        assertEquals(List.of("clx _ae " + params()), analytics.events);
    }

    @Test
    public void uncaughtExceptionsAreRecordedThenReportedOnceSettingsArrive() {
        CrashController controller = new CrashController();
        // A supplier that returns settings lets the report go out at once, with one analytics
        // event.
        new ContentInfoWrapper(0, controller).handleUncaughtException(() -> Tasks.forResult(new Settings()), new Thread("game"), new IllegalStateException("boom"));
        assertEquals(1, controller.reportCoordinator.sent.size());
        assertTrue(controller.reportCoordinator.sent.get(0).endsWith(" game: java.lang.IllegalStateException: boom"));
        assertEquals(1, controller.analytics.events.size());

        CrashController unset = new CrashController();
        // Null settings keep the crash pending and send nothing.
        new ContentInfoWrapper(0, unset).handleUncaughtException(() -> Tasks.forResult(null), new Thread("game"), new IllegalStateException("boom"));
        assertEquals(1, unset.reportCoordinator.pending.size());
        assertTrue(unset.reportCoordinator.sent.isEmpty() && unset.analytics.events.isEmpty());
    }

    private static CrashController settle(Object settings) throws InterruptedException {
        CrashController controller = new CrashController();
        controller.reportCoordinator.pending.add("crash");
        ApiSource source = new ApiSource();
        source.result = settings;
        new ContentInfoWrapper(source, new ControllerRef(controller));
        // Awaiting an empty task on the common worker lets the work queued before it finish first.
        Awaiter.await(controller.workers.common.submit(() -> {}));
        return controller;
    }

    @Test
    public void controllerSettingsReportAndMarkTheReportsHandled() throws InterruptedException {
        CrashController settled = settle(new Settings());
        assertEquals(List.of("crash"), settled.reportCoordinator.sent);
        assertEquals(1, settled.analytics.events.size());
        List<Boolean> handled = new java.util.ArrayList<>();
        // The callback runs before whenDone returns because reportsHandled is already complete.
        settled.reportsHandled.whenDone(() -> handled.add(true));
        assertEquals(List.of(true), handled);

        CrashController unset = settle(null);
        // With null settings reportsHandled has not completed, so this callback does not run.
        unset.reportsHandled.whenDone(() -> handled.add(false));
        assertEquals(List.of(true), handled);
        assertTrue(unset.reportCoordinator.sent.isEmpty() && unset.analytics.events.isEmpty());
    }
}
