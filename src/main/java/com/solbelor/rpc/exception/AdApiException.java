/*
 * Checked exception built only around a cause, so its message comes from that cause.
 */
package com.solbelor.rpc.exception;

public class AdApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public AdApiException(Throwable cause) {
		super(cause);
	}
}
