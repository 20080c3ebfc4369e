// Stands in for the injection library's provider, handed in by the generated component.
package di;

public interface InstanceSource {
    Object get();
}
