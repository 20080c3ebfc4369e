// Stands in for the injected service.
package service;

public class Backend {
}
