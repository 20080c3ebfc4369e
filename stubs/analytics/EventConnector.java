// Stands in for the analytics connector's interface.
package analytics;

public interface EventConnector {
}
