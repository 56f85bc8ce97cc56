/*
 * A no-argument, no-result callback interface with a single method, call.
 */
package com.solbelor.util;

public interface Callback {
	void call();
}
