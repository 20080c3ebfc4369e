// Stands in for the injection library's factory.
package di;

public interface InstanceFactory {
    Object get();
}
