// Stands in for the crash-reporting library's core: its start time, its worker and its log.
package crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();
    public final List<String> log = new CopyOnWriteArrayList<>();
}
