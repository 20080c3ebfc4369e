// Stands in for the crash-reporting library's settings source: hands its result to each subscriber.
package net;

import listeners.CallbackAdapter;

public class ApiSource {
    public Object result;

    public void subscribe(CallbackAdapter adapter) {
        adapter.onResult(result);
    }
}
