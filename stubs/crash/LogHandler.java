// Stands in for the crash-reporting library's breadcrumb handler.
package crash;

public class LogHandler {
    public final CrashCore core;

    public LogHandler(CrashCore core) {
        this.core = core;
    }
}
