// Stand-in for the Tapjoy SDK: an error report.
package com.tapjoy;

public class TJError {
	public final String message;

	public TJError(String message) {
		this.message = message;
	}
}
