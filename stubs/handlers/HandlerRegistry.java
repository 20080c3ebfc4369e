// Stands in for the crash-reporting library's breadcrumb registry.
package handlers;

import crash.LogHandler;

public interface HandlerRegistry {
    void setHandler(LogHandler handler);
}
