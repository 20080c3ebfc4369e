// Stands in for the client library's connection pool: an OkHttp pool.
package connection;

import okhttp3.ConnectionPool;

public class SocketPool {
    public final ConnectionPool pool = new ConnectionPool();
}
