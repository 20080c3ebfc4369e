// Stands in for the wrapper the injection library puts around each service.
package service;

public class BackendWrapper {
    public final Backend backend;

    public BackendWrapper(Backend backend) {
        this.backend = backend;
    }
}
