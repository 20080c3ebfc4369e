// Stands in for the crash-reporting library's workers.
package crash;

import worker.SerialWorker;

public class Workers {
    public final SerialWorker common = new SerialWorker();
}
