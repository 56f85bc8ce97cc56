// Stand-in for the Fyber SDK's request error.
package com.fyber.requesters;

public enum RequestError {
	NOT_STARTED, NO_OFFERS
}
