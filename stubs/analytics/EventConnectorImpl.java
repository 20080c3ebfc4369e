// Stands in for the analytics connector: analytics can't be had, so it keeps the events it is given.
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventConnectorImpl implements EventConnector {
    public final List<String> events = new CopyOnWriteArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        events.add(origin + " " + name + " " + params);
    }
}
