// Stands in for the client library's route, as kept in a set of routes.
package http;

public class Endpoint {
}
