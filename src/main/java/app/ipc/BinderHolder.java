/*
 * Minimal IInterface that pairs an IBinder with its descriptor string; asBinder returns the stored
 * binder as given.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderHolder implements IInterface {
	public final IBinder binder;
	public final String descriptor;

	public BinderHolder(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
