package com.evrorix.bgc;

import java.security.Permission;

/** Turns System.exit into a SecurityException and keeps its status, so a test JVM is never ended. */
public class ExitGuard extends SecurityManager {

	/**
	 * Null until an exit is tried; volatile because the exit may come from another thread than the
	 * test's.
	 */
	public volatile Integer status;

	public static ExitGuard install() {
		ExitGuard guard = new ExitGuard();
		System.setSecurityManager(guard);
		return guard;
	}

	public void uninstall() {
		System.setSecurityManager(null);
	}

	@Override
	public void checkExit(int status) {
		this.status = status;
		throw new SecurityException("exit " + status);
	}

	/**
	 * Every other permission passes, so installing the guard blocks only exits.
	 */
	@Override
	public void checkPermission(Permission permission) {}

	@Override
	public void checkPermission(Permission permission, Object context) {}
}
