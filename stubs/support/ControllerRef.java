// Stands in for the crash-reporting library's reference to its controller.
package support;

public class ControllerRef {
    public Object controller;

    public ControllerRef(Object controller) {
        this.controller = controller;
    }
}
