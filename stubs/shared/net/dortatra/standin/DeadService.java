/*
 * Stand-in for a "SWRootService" whose process has died: every call on it throws RemoteException,
 * as a binder call to a dead service does.
 */
package net.dortatra.standin;

import android.os.RemoteException;

import java.lang.reflect.Proxy;

public final class DeadService {
	private DeadService() {
	}

	public static <T> T of(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			throw new RemoteException("service died");
		}));
	}
}
