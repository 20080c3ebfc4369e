// Stands in for the crash-reporting library's log write: one stamped line in the core's log.
package crash;

public class LogTask implements Runnable {
    public final CrashCore core;
    public final long timestamp;
    public final String line;
    public final int kind;

    public LogTask(CrashCore core, long timestamp, String line, int kind) {
        this.core = core;
        this.timestamp = timestamp;
        this.line = line;
        this.kind = kind;
    }

    @Override
    public void run() {
        core.log.add(timestamp + " " + line);
    }
}
